package gk.marathigk.util;

import com.config.config.ConfigManager;

import java.lang.reflect.Type;

/**
 * Keeps the target Type with the callback and hands each completed request unchanged to
 * NetworkUtil.handleTypedResponseA.
 */
public final class TypedNetworkCallbackA implements ConfigManager.OnNetworkCall {
    public final Type type;
    public final NetworkUtil.OnNetworkCall callback;

    public TypedNetworkCallbackA(Type t, NetworkUtil.OnNetworkCall cb) {
        type = t;
        callback = cb;
    }

    @Override
    public final void onComplete(boolean success, String response) {
        NetworkUtil.handleTypedResponseA(type, callback, success, response);
    }
}
