/*
 * Ties a fragment's lifecycle to the AppAnalytics singleton. onCreate adds screen tags and
 * registers the fragment's simple class name as its tag. onStart reports the current screen.
 * onDestroy removes the stored tag and the screen tags. currentTag keeps the last value passed to
 * addTag, so a subclass that calls addTag later changes which tag onDestroy removes.
 */
package com.pelvivik.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseAnalyticsFragment extends Fragment {
    private String currentTag;

    private void removeTag(Context context, String currentTag) {
        this.currentTag = currentTag;
        AppAnalytics.getInstance(c()).removeTag(currentTag);
        AppAnalytics.getInstance(c()).removeScreenTags(context);
    }

    public void addTag(String currentTag) {
        this.currentTag = currentTag;
        AppAnalytics.getInstance(c()).addTag(currentTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppAnalytics.getInstance(c()).addScreenTags(getContext());
        getAppAnalytics();
        addTag(getClass().getSimpleName());
    }

    public AppAnalytics getAppAnalytics() {
        return AppAnalytics.getInstance(c());
    }

    @Override
    public void onDestroy() {
        // This passes the value stored by the latest addTag call, not necessarily the class name
        // added in onCreate.
        removeTag(c(), currentTag);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance(c()).setCurrentScreen(c());
    }
}
