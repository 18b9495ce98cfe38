// Stand-in for the closed com.login library: the signed-in user's model; the app only declares
// a field of this type.
package com.login.model;

public class LoginUser {
}
