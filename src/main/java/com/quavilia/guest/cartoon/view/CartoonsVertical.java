/*
 * Lists a CartoonsSection's cartoons in one vertical column and draws each one with
 * CartoonsVerticalAdapter. The base constructor calls both factory methods, so they run before
 * this class's constructor body, and each call builds a new object for that section.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.cartoon.adapter.CartoonsVerticalAdapter;
import com.quavilia.guest.cartoon.bean.CartoonItem;

/**
 * Ranked list of cartoons (TOP n with stars).
 */
public class CartoonsVertical extends CartoonsSection {
    public CartoonsVertical(Context context) {
        this(context, null);
    }

    public CartoonsVertical(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter() {
        // Created with null data; setBooks supplies the rows later.
        return new CartoonsVerticalAdapter(null);
    }
}
