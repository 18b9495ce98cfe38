// Stand-in for the closed com.adssdk library: base activity of paged screens; it shows no
// interstitial.
package com.adssdk;

public class PageAdsAppCompactActivity extends AdsAppCompactActivity {
}
