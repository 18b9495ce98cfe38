package gk.marathigk.util;

import com.config.config.ConfigManager;

import java.lang.reflect.Type;

/**
 * Keeps the target Type with the callback and hands each completed request unchanged to
 * NetworkUtil.handleTypedResponseB.
 */
public final class TypedNetworkCallbackB implements ConfigManager.OnNetworkCall {
    public final Type type;
    public final NetworkUtil.OnNetworkCall callback;

    public TypedNetworkCallbackB(Type tt, NetworkUtil.OnNetworkCall cb) {
        type = tt;
        callback = cb;
    }

    @Override
    public final void onComplete(boolean success, String response) {
        NetworkUtil.handleTypedResponseB(type, callback, success, response);
    }
}
