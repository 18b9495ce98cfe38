// Stand-in for the closed com.adssdk library: told when a native ad has been cached.
package com.adssdk.util;

public interface AdsCallBack {
    void onNativeAdsCache();
}
