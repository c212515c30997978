/*
 * A horizontal strip of equal-width Tab views built from a list of MainTab entries, with the
 * selected index kept in currentPosition. bindTabs rebuilds the children and the tabs list and
 * highlights the tab at the given position. A click reports the previous and clicked indexes to
 * the listener and updates currentPosition, but does not change any highlight. The highlight moves
 * only through setCurrentPosition.
 */
package com.quavilia.guest.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavilia.guest.index.entity.MainTab;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    public TabSelectedListener tabSelectedListener;
    /**
     * Tab views in the order they were added, so each list index matches its tag; stays null until
     * bindTabs gets a non-empty list.
     */
    public List<Tab> tabs;
    public int currentPosition;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void bindTabs(List<MainTab> tabList, int currentPosition) {
        // With a null or empty list the strip ends up empty, while tabs keeps its earlier entries.
        removeAllViews();
        this.currentPosition = currentPosition;
        if (tabList != null && tabList.size() > 0) {
            if (tabs == null) {
                tabs = new ArrayList<>();
            }
            tabs.clear();
            for (int i = 0; i < tabList.size(); i++) {
                // MATCH_PARENT with weight 1 splits the width evenly, e.g. four tabs each take a
                // quarter.
                LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                p.weight = 1;
                final MainTab tab = tabList.get(i);
                Tab tabView = new Tab(getContext());
                tabs.add(tabView);
                // The tag carries the index so the shared click handler knows which tab was
                // pressed.
                tabView.setTag(i);
                tabView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int toPosition = (int) v.getTag();
                        if (tabSelectedListener != null)
                            tabSelectedListener.onTabSelected(TabView.this.currentPosition, toPosition);
                        TabView.this.currentPosition = toPosition;
                    }
                });
                addView(tabView, p);
                tabView.setTab(tab);
                // Only the matching tab is highlighted; a position outside the list leaves none
                // selected.
                if (i == currentPosition) {
                    tabView.setTabSelected(true);
                }
            }
        }
    }

    public void setCurrentPosition(int toPosition) {
        // A position at or beyond the tab count is ignored, e.g. 4 with four tabs changes nothing.
        if (tabs != null && tabs.size() > toPosition) {
            // The old index is checked separately because bindTabs stores its position without a
            // range check.
            if (tabs.size() > currentPosition)
                tabs.get(currentPosition).setTabSelected(false);
            tabs.get(toPosition).setTabSelected(true);
            currentPosition = toPosition;
        }
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public interface TabSelectedListener {
        void onTabSelected(int fromPosition, int toPosition);
    }
}
