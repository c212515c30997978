package com.quavilia.guest.model;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager used by the app's vertical and horizontal lists.
 */
public class AppLinerLayoutManager extends LinearLayoutManager {
    public AppLinerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
