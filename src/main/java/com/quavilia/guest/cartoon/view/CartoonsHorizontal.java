/*
 * Shows a CartoonsSection's cartoons in one horizontally scrolling row and draws each one with
 * CartoonsHorizontalAdapter. The base constructor calls both factory methods while it builds the
 * section, so they run before this class's constructor body and must not use its state.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.cartoon.adapter.CartoonsHorizontalAdapter;
import com.quavilia.guest.cartoon.bean.CartoonItem;

/**
 * Horizontal row of cartoons.
 */
public class CartoonsHorizontal extends CartoonsSection {
    public CartoonsHorizontal(Context context) {
        this(context, null);
    }

    public CartoonsHorizontal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter() {
        // Created with null data; the section's setBooks supplies the cartoons later.
        return new CartoonsHorizontalAdapter(null);
    }
}
