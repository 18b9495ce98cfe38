package gk.marathigk.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout that, like WrapContentLinearLayoutManager, survives a list changed off
 * the main thread.
 */
public class CustomLinearLayoutManager extends WrapContentLinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }
}
