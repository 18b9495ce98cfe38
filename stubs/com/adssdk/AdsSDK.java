// Stand-in for the closed com.adssdk library: keeps the calls the app makes and shows no ad.
package com.adssdk;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.adssdk.util.AdsCallBack;

public class AdsSDK {

    private static AdsSDK instance;

    private final AdsNative adsNative = new AdsNative();

    /**
     * Native ads are never loaded, so the cache stays empty.
     */
    public static class AdsNative {
        public boolean isNativeAdCache() {
            return false;
        }
    }

    public AdsSDK(Context context, boolean debug, String packageName) {
        instance = this;
    }

    /**
     * The last constructed instance, or null before the first.
     */
    public static AdsSDK getInstance() {
        return instance;
    }

    public static void setAdsEnable(Context context, boolean enable) {
        // No ads to enable.
    }

    public void setPageCount(int pageCount) {
        // No interstitials to space out.
    }

    public AdsNative getAdsNative() {
        return adsNative;
    }

    public void setAdsCallBack(String key, AdsCallBack callBack) {
        // Never called back: no native ad is ever cached.
    }

    public void removeAdsCallBack(String key) {
        // Nothing is kept by setAdsCallBack.
    }

    public void setAdoptiveBannerAdsOnView(RelativeLayout layout, Activity activity) {
        // No banner: the layout is left as it is.
    }
}
