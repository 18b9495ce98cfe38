// Stand-in for the closed com.adssdk library: base activity of ad-showing screens; it shows no ad.
package com.adssdk;

import androidx.appcompat.app.AppCompatActivity;

public class AdsAppCompactActivity extends AppCompatActivity {
}
