// Stand-in for the closed com.helper library: parses the wrapped server answer
// {"data": ..., "line_id": "...", "pdf_path": "..."}.
package com.helper.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class BaseNetworkManager {

    private static final String KEY_LINE_ID = "line_id";
    private static final String KEY_PDF_PATH = "pdf_path";
    private static final Gson gson = new Gson();

    public interface ParserConfigData<T> {
        void onSuccess(T data, String lineId, String pdfPath);

        void onFailure(Exception e);
    }

    /**
     * Parses the member named key of the JSON object body into type and hands it over with the
     * object's "line_id" and "pdf_path" strings (null when missing). Bad JSON goes to onFailure.
     */
    public static <T> void parseConfigData(String body, String key, Type type, ParserConfigData<T> callback) {
        T data;
        String lineId;
        String pdfPath;
        try {
            JsonElement root = body == null ? JsonNull.INSTANCE : JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                throw new JsonParseException("Not a JSON object");
            }
            JsonObject object = root.getAsJsonObject();
            data = gson.fromJson(object.get(key), type);
            lineId = getString(object, KEY_LINE_ID);
            pdfPath = getString(object, KEY_PDF_PATH);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(data, lineId, pdfPath);
    }

    private static String getString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
