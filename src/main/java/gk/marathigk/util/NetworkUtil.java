/*
 * Each public request fills a small map of query values, names its endpoint and sends it through
 * ConfigManager.getData under the one host key. A TypedNetworkCallback carries the target Type and
 * the caller's OnNetworkCall back into handleTypedResponse, which either parses the body with
 * ConfigManager's Gson or reports failure. Numeric ids become decimal text by appending an empty
 * string, so catId 12 is sent as id=12.
 */
package gk.marathigk.util;

import com.config.config.ConfigManager;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Content server requests (endpoints and query names as in ApiEndpointInterface) whose JSON
 * answer is parsed into the given type. The result comes on the main thread.
 */
public class NetworkUtil {

    private static final String HOST = "translater_host";

    /**
     * handleTypedResponse returns right after calling one of these, so a completed request reaches
     * only one of the two.
     */
    public interface OnNetworkCall<T> {
        void onResponse(T data);

        void onFailure();
    }

    /**
     * The long maxContentId becomes decimal text the same way, so 450L goes out as
     * max_content_id=450.
     */
    public static <T> void getPreviousContentCatId(int catId, long maxContentId, Type type, OnNetworkCall<T> callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", catId + "");
        params.put("max_content_id", maxContentId + "");
        ConfigManager.getInstance().getData(0, HOST, "get-previous-content-by-cat-id", params, new TypedNetworkCallback(type, callback));
    }

    /**
     * Here id carries the package name rather than a number, with the parent category id sent
     * beside it.
     */
    public static <T> void getCatData(String packageName, int parentId, Type type, OnNetworkCall<T> callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", packageName);
        params.put("parent_id", parentId + "");
        ConfigManager.getInstance().getData(0, HOST, "get-home-data", params, new TypedNetworkCallback(type, callback));
    }

    public static <T> void getArticle(String id, Type type, OnNetworkCall<T> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("id", id);
        ConfigManager.getInstance().getData(0, HOST, "get-content-by-id", params, new TypedNetworkCallback(type, callback));
    }

    public static <T> void getBooksPdfNames(int subjectId, int maxContentId, Type type, OnNetworkCall<T> callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", subjectId + "");
        params.put("max_content_id", maxContentId + "");
        ConfigManager.getInstance().getData(0, HOST, "get-ncrt-content", params, new TypedNetworkCallback(type, callback));
    }

    public static <T> void getSubjectTitles(int classId, Type type, OnNetworkCall<T> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("id", classId + "");
        ConfigManager.getInstance().getData(0, HOST, "get-sub-cats-titles-with-ids", params, new TypedNetworkCallback(type, callback));
    }

    /**
     * As in getCatData, id is the package name; the Type decides what shape the answer is parsed
     * into.
     */
    public static <T> void getImpListIds(String packageName, Type type, OnNetworkCall<T> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("id", packageName);
        ConfigManager.getInstance().getData(0, HOST, "get-important-update-ids", params, new TypedNetworkCallback(type, callback));
    }

    /**
     * A failed call or a body that is not JSON of the type goes to onFailure; otherwise the parsed
     * body (null for an empty one) goes to onResponse.
     */
    @SuppressWarnings("unchecked")
    static void handleTypedResponse(Type type, OnNetworkCall callback, boolean success, String response) {
        // A failed call never reaches Gson, so no error body is parsed.
        if (!success) {
            callback.onFailure();
            return;
        }
        Object data;
        // JsonSyntaxException, thrown for malformed text or a body of the wrong shape, extends
        // JsonParseException and is caught here; any other exception from Gson passes out of this
        // method.
        try {
            data = ConfigManager.getGson().fromJson(response, type);
        } catch (JsonParseException e) {
            callback.onFailure();
            return;
        }
        // The raw callback takes the object unchecked, so a caller whose T does not match type
        // only finds out when it uses the value.
        callback.onResponse(data);
    }
}
