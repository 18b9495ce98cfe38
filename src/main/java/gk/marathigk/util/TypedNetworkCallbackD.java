package gk.marathigk.util;

import com.config.config.ConfigManager;

import java.lang.reflect.Type;

/**
 * Keeps the target Type with the callback and hands each completed request unchanged to
 * NetworkUtil.handleTypedResponseD.
 */
public final class TypedNetworkCallbackD implements ConfigManager.OnNetworkCall {
    public final Type type;
    public final NetworkUtil.OnNetworkCall callback;

    public TypedNetworkCallbackD(Type tK, NetworkUtil.OnNetworkCall c) {
        type = tK;
        callback = c;
    }

    @Override
    public final void onComplete(boolean success, String response) {
        NetworkUtil.handleTypedResponseD(type, callback, success, response);
    }
}
