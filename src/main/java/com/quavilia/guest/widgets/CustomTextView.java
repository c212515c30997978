/*
 * Keeps five style values and rebuilds the whole background after each setter. updateBackground
 * wraps two GradientDrawables from shape in a StateListDrawable: one filled with the selected
 * colour, one with the normal colour, both with the same radius and stroke. Every setter rereads
 * all five values, so the order of the calls does not change the final look.
 */
package com.quavilia.guest.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text chip drawn on a rounded, stroked background; the selected state has its own fill colour.
 */
public class CustomTextView extends AppCompatTextView {
    public int backGroundColor;
    public int backGroundSelectedColor;
    public int radius;
    public int stroke;
    public int strokeColor;

    public CustomTextView(Context context) {
        this(context, null);
    }

    /**
     * Until a setter runs, the background from XML or the theme stays in place. The fields start
     * at 0, so the first setter builds drawables in which every unset colour is 0, which is fully
     * transparent.
     */
    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackGroundColor(int color) {
        backGroundColor = color;
        updateBackground();
    }

    public void setBackGroundSelectedColor(int color) {
        backGroundSelectedColor = color;
        updateBackground();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updateBackground();
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateBackground();
    }

    private GradientDrawable shape(int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setCornerRadius(radius);
        // A stroke width of 0 draws no border, so a chip whose stroke is never set gets a plain
        // fill.
        drawable.setStroke(stroke, strokeColor);
        return drawable;
    }

    private void updateBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // The selected entry must come before the empty state set. StateListDrawable uses the
        // first entry that matches, and the empty set matches every state, so in the other order
        // the selected colour would never show.
        drawable.addState(new int[]{android.R.attr.state_selected}, shape(backGroundSelectedColor));
        drawable.addState(new int[]{}, shape(backGroundColor));
        setBackground(drawable);
    }
}
