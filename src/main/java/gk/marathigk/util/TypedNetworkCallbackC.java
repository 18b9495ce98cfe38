package gk.marathigk.util;

import com.config.config.ConfigManager;

import java.lang.reflect.Type;

/**
 * Keeps the target Type with the callback and hands each completed request unchanged to
 * NetworkUtil.handleTypedResponseC.
 */
public final class TypedNetworkCallbackC implements ConfigManager.OnNetworkCall {
    public final Type tt;
    public final NetworkUtil.OnNetworkCall callback;

    public TypedNetworkCallbackC(Type t, NetworkUtil.OnNetworkCall c) {
        tt = t;
        callback = c;
    }

    @Override
    public final void onComplete(boolean success, String response) {
        NetworkUtil.handleTypedResponseC(tt, callback, success, response);
    }
}
