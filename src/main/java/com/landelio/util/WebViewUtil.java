package com.landelio.util;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public class WebViewUtil {

    /**
     * The same settings as the bookmark screen's setEnableDefaultWebViewSettings: scripts on,
     * pinch zoom without the on-screen buttons.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void enableSettings(WebView... webViews) {
        for (WebView webView : webViews) {
            if (webView != null) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
            }
        }
    }
}
