/*
 * Declares a public class with no fields, constructors or methods.
 */
package gk.marathigk.network;

public class RetrofitServiceGenerator {

}
