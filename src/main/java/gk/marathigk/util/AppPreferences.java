package gk.marathigk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.config.config.ConfigManager;

/**
 * The app's settings, kept in the default shared preferences.
 */
public class AppPreferences {

    private static final String BASE_URL = "base_url";
    private static final String CATEGORY_LOADED = "category_loaded";
    private static final String DAY_MODE = "day_mode";
    private static final String FONT_SIZE = "font_size";
    private static final String ZOOM_SIZE = "zoom_size";
    private static final String DESC_OVERLAY = "desc_overlay";
    private static final String PDF_PATH = "pdf_path";
    private static final String PLAY_LEVEL = "play_level_";
    private static final String IMP_UPDATES = "imp_updates";

    private static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPref(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Defaults to the content server setting (content.server.url).
     */
    public static String getBaseUrl(Context context) {
        return getPref(context).getString(BASE_URL, ConfigManager.getBaseUrl());
    }

    public static void setBaseUrl(Context context, String baseUrl) {
        getPref(context).edit().putString(BASE_URL, baseUrl).apply();
    }

    public static boolean isCategoryLoaded(Context context) {
        return getPref(context).getBoolean(CATEGORY_LOADED, false);
    }

    public static boolean isDayMode(Context context) {
        return getPref(context).getBoolean(DAY_MODE, true);
    }

    public static int getFontSize(Context context) {
        return getPref(context).getInt(FONT_SIZE, 16);
    }

    public static void setFontSize(Context context, int fontSize) {
        getPref(context).edit().putInt(FONT_SIZE, fontSize).apply();
    }

    /**
     * The article web view's text zoom in percent.
     */
    public static int getZoomSize(Context context) {
        return getPref(context).getInt(ZOOM_SIZE, 100);
    }

    public static void setZoomSize(Context context, int zoomSize) {
        getPref(context).edit().putInt(ZOOM_SIZE, zoomSize).apply();
    }

    public static void setDescOverlay(Context context, boolean show) {
        getPref(context).edit().putBoolean(DESC_OVERLAY, show).apply();
    }

    /**
     * The PDF base URL, ending in "/"; until the server sends one (setPdfPath), the content
     * server's pdf/ path.
     */
    public static String getPdfPathUrl(Context context) {
        return getPref(context).getString(PDF_PATH, ConfigManager.getBaseUrl() + "pdf/");
    }

    /**
     * A null path removes the stored one, so the default applies again.
     */
    public static void setPdfPath(Context context, String pdfPath) {
        getPref(context).edit().putString(PDF_PATH, pdfPath).apply();
    }

    /**
     * The highest unlocked quiz level of a category; 1 until one is stored.
     */
    public static int getPlayLevel(Context context, int catId) {
        return getPref(context).getInt(PLAY_LEVEL + catId, 1);
    }

    /**
     * The important-update ids as Arrays.toString text, e.g. "[3, 7, 9]"; "" when none are stored.
     */
    public static String getImpUpdates(Context context) {
        return getPref(context).getString(IMP_UPDATES, "");
    }

    public static void setImpUpdates(Context context, String impUpdates) {
        getPref(context).edit().putString(IMP_UPDATES, impUpdates).apply();
    }

    /**
     * The base URL put before relative user-image paths: the content server's images/ path.
     */
    public static String getUserImageUrl(Context context) {
        return ConfigManager.getBaseUrl() + "images/";
    }
}
