package gk.marathigk.util;

import com.config.config.ConfigManager;

import java.lang.reflect.Type;

/**
 * Keeps the target Type with the callback and hands each completed request unchanged to
 * NetworkUtil.handleTypedResponse.
 */
public final class TypedNetworkCallback implements ConfigManager.OnNetworkCall {
    public final Type type;
    public final NetworkUtil.OnNetworkCall callback;

    public TypedNetworkCallback(Type type, NetworkUtil.OnNetworkCall callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onComplete(boolean success, String response) {
        NetworkUtil.handleTypedResponse(type, callback, success, response);
    }
}
