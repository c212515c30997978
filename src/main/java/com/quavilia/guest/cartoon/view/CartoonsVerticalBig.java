/*
 * Lists a CartoonsSection's cartoons in one vertical column and draws each one with
 * CartoonsVerticalBigAdapter. Both factory methods run from the base constructor before this
 * class's constructor body, so they use only their argument, and each call builds a new object.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.cartoon.adapter.CartoonsVerticalBigAdapter;
import com.quavilia.guest.cartoon.bean.CartoonItem;

/**
 * List of cartoons with big covers.
 */
public class CartoonsVerticalBig extends CartoonsSection {
    public CartoonsVerticalBig(Context context) {
        this(context, null);
    }

    public CartoonsVerticalBig(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter() {
        // Starts with null data until the section's setBooks fills it.
        return new CartoonsVerticalBigAdapter(null);
    }
}
