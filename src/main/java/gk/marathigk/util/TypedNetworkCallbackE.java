package gk.marathigk.util;

import com.config.config.ConfigManager;

import java.lang.reflect.Type;

/**
 * Keeps the target Type with the callback and hands each completed request unchanged to
 * NetworkUtil.handleTypedResponseE.
 */
public final class TypedNetworkCallbackE implements ConfigManager.OnNetworkCall {
    public final Type type;
    public final NetworkUtil.OnNetworkCall callback;

    public TypedNetworkCallbackE(Type tQ, NetworkUtil.OnNetworkCall c) {
        type = tQ;
        callback = c;
    }

    @Override
    public final void onComplete(boolean success, String response) {
        NetworkUtil.handleTypedResponseE(type, callback, success, response);
    }
}
