/*
 * Places a CartoonsSection's cartoons in a vertical grid and draws each one with
 * CartoonsVerticalGridAdapter. Both factory methods run from the base constructor before this
 * class's constructor body, and each call builds a new object for that section.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.cartoon.adapter.CartoonsVerticalGridAdapter;
import com.quavilia.guest.cartoon.bean.CartoonItem;

/**
 * Two-column grid of cartoons.
 */
public class CartoonsVerticalGrid extends CartoonsSection {
    public CartoonsVerticalGrid(Context context) {
        this(context, null);
    }

    public CartoonsVerticalGrid(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Two spans per row, filled row by row, so five cartoons leave one alone in the last row.
        return new GridLayoutManager(context, 2);
    }

    @Override
    public BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter() {
        return new CartoonsVerticalGridAdapter(null);
    }
}
