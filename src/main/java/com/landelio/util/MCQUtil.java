package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.adssdk.AdsSDK;
import com.helper.util.BaseUtil;
import com.landelio.MCQSdk;

public class MCQUtil {

    /**
     * Shows the shared progress dialog (the one BaseUtil keeps), so hideDialog also closes a
     * dialog the host app opened.
     */
    public static void showDialog(Context context, String message) {
        BaseUtil.showDialog(context, message, true);
    }

    public static void hideDialog() {
        BaseUtil.hideDialog();
    }

    public static boolean isEmptyOrNull(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isDayMode() {
        return MCQSdk.getInstance().isDayMode();
    }

    /**
     * The colour resource as a colour int.
     */
    public static int getColor(int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Puts the host's banner ad into the holder; adType is not used by the banner.
     */
    public static void initAds(RelativeLayout adHolder, Activity activity, int adType) {
        if (AdsSDK.getInstance() != null && adHolder != null) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(adHolder, activity);
        }
    }

    /**
     * The color resource as CSS text for question HTML, e.g. "#10266F".
     */
    public static String getColor(Context context, int colorRes) {
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
    }

    public static CharSequence fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Drops the paragraph that wraps a whole value and the space around it, so "<p>B</p>\n" gives
     * "B" and an answer letter compares as a letter.
     */
    public static String removePadding(String html) {
        String value = html.trim();
        if (value.startsWith("<p>") && value.endsWith("</p>")) {
            value = value.substring(3, value.length() - 4).trim();
        }
        return value;
    }
}
