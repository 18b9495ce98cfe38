package com.landelio.listeners;

import android.widget.RelativeLayout;

/**
 * The host app fills the given holder with its rating view.
 */
public interface MCQRatingListener {
    void setRatingView(RelativeLayout ratingHolder);
}
