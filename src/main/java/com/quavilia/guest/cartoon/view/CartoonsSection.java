/*
 * Builds one home-feed section from an inflated layout. The constructor wires a RecyclerView to
 * the layout manager and adapter returned by the subclass's factory methods, and adds click
 * handlers for items and for "more". setBooks then fills the section from a CartoonIndex: the
 * title, whether "more" shows, a row of category tags, a gradient background and the adapter's
 * data. The index kept by setBooks is later read by the "more" click.
 */
package com.quavilia.guest.cartoon.view;

import android.Router;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.activity.CategoryBaseActivity;
import com.quavilia.guest.cartoon.activity.DetailsBaseActivity;
import com.quavilia.guest.cartoon.activity.RecommendsBaseActivity;
import com.quavilia.guest.cartoon.bean.CartoonIndex;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.cartoon.bean.ItemStyle;

/**
 * One section of the home feed: title, category tags and "more" over a list of cartoons drawn by
 * the subclass's adapter, on the section's style colours.
 */
public abstract class CartoonsSection extends LinearLayout {
    /**
     * Made once by createAdapter in the constructor, so setBooks only swaps its data.
     */
    public final BaseQuickAdapter<CartoonItem, BaseViewHolder> adapter;
    /**
     * Null until setBooks runs; while it is null the "more" click does nothing.
     */
    public CartoonIndex index;

    public CartoonsSection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_cartoons_section, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.section_recycler);
        recyclerView.setNestedScrollingEnabled(false);
        // Called from this constructor, before a subclass's constructor body and field
        // initialisers run, so implementations may only use the given context.
        recyclerView.setLayoutManager(createLayoutManager(context));
        adapter = createAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cartoon comes from the clicked view's tag, not from position. A view whose
                // tag is not a CartoonItem is ignored, so the adapter has to set that tag.
                if (view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();
                    openCartoon(getContext(), item.getJump_url(), item.getId());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.section_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), RecommendsBaseActivity.class);
                intent.putExtra("type", index.getType());
                intent.putExtra("title", index.getTitle());
                getContext().startActivity(intent);
            }
        });
    }

    public abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    public abstract BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter();

    /**
     * A non-empty jump_url goes to the Router, otherwise the details screen opens with "id".
     */
    public static void openCartoon(Context context, String jumpUrl, String id) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            Router.open(jumpUrl);
            return;
        }
        Intent intent = new Intent(context, DetailsBaseActivity.class);
        // NEW_TASK lets the screen start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Null or empty gives fallback. Any other value goes to Color.parseColor, which throws
     * IllegalArgumentException on a malformed value such as "#12345".
     */
    private static int color(String value, int fallback) {
        return TextUtils.isEmpty(value) ? fallback : Color.parseColor(value);
    }

    /**
     * Needs a non-null index, because its getters are called without a check. Each call replaces
     * the title, the tags, the background and the data of the call before it.
     */
    public void setBooks(CartoonIndex index) {
        this.index = index;
        ItemStyle style = index.getStyle() == null ? new ItemStyle() : index.getStyle();
        TextView title = (TextView) findViewById(R.id.section_title);
        title.setText(index.getTitle());
        title.setTextColor(color(style.getTabColor(), Color.parseColor("#333333")));
        TextView more = (TextView) findViewById(R.id.section_more);
        // Only the exact string "1" shows "more"; null or any other value hides it.
        more.setVisibility("1".equals(index.getIs_more()) ? VISIBLE : GONE);
        more.setTextColor(color(style.getMoreColor(), Color.parseColor("#999999")));

        LinearLayout categorys = (LinearLayout) findViewById(R.id.section_categorys);
        // Cleared first so the tags of an earlier call are not kept next to the new ones.
        categorys.removeAllViews();
        if (index.getCategorys() != null) {
            for (final String category : index.getCategorys()) {
                TextView tag = new TextView(getContext());
                tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                tag.setTextColor(color(style.getCategoryColor(), Color.parseColor("#666666")));
                // 8dp of right padding separates the tags; at density 2.0 that is 16px.
                tag.setPadding(0, 0, (int) (8 * getResources().getDisplayMetrics().density), 0);
                tag.setText(category);
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CategoryBaseActivity.class);
                        intent.putExtra("title", category);
                        getContext().startActivity(intent);
                    }
                });
                categorys.addView(tag);
            }
        }

        // A gradient needs both end colours. If either one is empty, the background is removed
        // rather than left over from an earlier call.
        if (TextUtils.isEmpty(style.getStartColor()) || TextUtils.isEmpty(style.getEndColor())) {
            setBackground(null);
        } else {
            setBackground(new GradientDrawable(orientation(style.getAngle()),
                    new int[]{Color.parseColor(style.getStartColor()), Color.parseColor(style.getEndColor())}));
        }
        adapter.setNewData(index.getList());
    }

    /**
     * The angle as in a gradient drawable: 0 left to right, 90 bottom to top, and so on.
     */
    private static GradientDrawable.Orientation orientation(String angle) {
        // Compares the exact strings "0", "90" and "180"; anything else, such as null or "270",
        // falls through to top to bottom.
        if ("0".equals(angle)) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        } else if ("90".equals(angle)) {
            return GradientDrawable.Orientation.BOTTOM_TOP;
        } else if ("180".equals(angle)) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        }
        return GradientDrawable.Orientation.TOP_BOTTOM;
    }
}
