// Stand-in for the closed com.config library: the app's HTTP client. Every host alias resolves
// to one base URL, the Java system property "content.server.url" (read at each call).
package com.config.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ConfigManager {

    private static final String BASE_URL_PROPERTY = "content.server.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static final String[] HOST_ALIASES = {"translater_host", "login_host"};

    private static final Gson gson = new Gson();
    private static final OkHttpClient client = new OkHttpClient();
    private static ConfigManager instance;

    public boolean isSecurityCodeEnc;
    private boolean configLoaded;
    private final NetworkMonitor networkMonitor = new NetworkMonitor();

    public interface OnNetworkCall {
        void onComplete(boolean isSuccess, String data);

        default void onFailure(retrofit2.Call call, Throwable t) {
        }

        default void onResponse(retrofit2.Call call, retrofit2.Response response) {
        }
    }

    public static class NetworkMonitor {

        private OnConfigLoaded listener;

        public interface OnConfigLoaded {
            boolean onConfigLoaded(boolean success);
        }

        public void setOnConfigLoadedList(OnConfigLoaded listener) {
            this.listener = listener;
        }

        private void notifyConfigLoaded(boolean success) {
            if (listener != null) {
                listener.onConfigLoaded(success);
            }
        }
    }

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * The security code and encrypted id are not needed: nothing here asks for a remote config.
     */
    public static ConfigManager getInstance(Context context, String securityCode, String uuidEncrypt, boolean debug) {
        return getInstance();
    }

    /**
     * The base URL from the system property, always ending in "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static Gson getGson() {
        return gson;
    }

    public ConfigManager setSecurityCodeEnc(boolean securityCodeEnc) {
        isSecurityCodeEnc = securityCodeEnc;
        return this;
    }

    public void setSecurityCodeEnc(String uuidEncrypt) {
        // Nothing to sign: the requests carry no security code.
    }

    /**
     * Nothing here collects statistics.
     */
    public ConfigManager setEnableStatistics(boolean enableStatistics) {
        return this;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    /**
     * The config is the fixed alias map, so loading only marks it loaded and tells the monitor's
     * listener on the main thread.
     */
    public void loadConfig() {
        configLoaded = true;
        new Handler(Looper.getMainLooper()).post(() -> networkMonitor.notifyConfigLoaded(true));
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public Map<String, String> getHostAlias() {
        String baseUrl = getBaseUrl();
        Map<String, String> aliases = new HashMap<>(HOST_ALIASES.length);
        for (String alias : HOST_ALIASES) {
            aliases.put(alias, baseUrl);
        }
        return aliases;
    }

    /**
     * GETs endpoint on the alias's host with params as the query. callback gets (true, body) on
     * a 2xx answer with a body, otherwise (false, error message), always on the main thread.
     * Only GET is offered, whatever callType says.
     */
    public void getData(int callType, String hostAlias, String endpoint, Map<String, String> params, OnNetworkCall callback) {
        String baseUrl = hostAlias == null ? null : getHostAlias().get(hostAlias);
        if (baseUrl == null) {
            deliver(callback, false, "Unknown host alias: " + hostAlias);
            return;
        }
        HttpUrl url = HttpUrl.parse(baseUrl + endpoint);
        if (url == null) {
            deliver(callback, false, "Bad URL: " + baseUrl + endpoint);
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        deliver(callback, true, body.string());
                    } else {
                        deliver(callback, false, "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    deliver(callback, false, e.getMessage());
                }
            }
        });
    }

    private static void deliver(OnNetworkCall callback, boolean isSuccess, String data) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(isSuccess, data));
        }
    }
}
