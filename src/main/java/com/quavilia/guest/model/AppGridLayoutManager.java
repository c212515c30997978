package com.quavilia.guest.model;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager used by the cartoon grids; CartoonClassAdapter sets its span sizes.
 */
public class AppGridLayoutManager extends GridLayoutManager {
    public AppGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
