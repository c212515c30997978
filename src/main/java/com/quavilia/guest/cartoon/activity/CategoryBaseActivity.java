/*
 * Shows a three-column grid of cartoons for the title passed in the launching intent, narrowed by
 * one of two tabs whose labels come from configured strings. onCreate finishes at once when the
 * title is empty. onInitView creates the presenter, the loading view and the adapter, and
 * onInitData builds the tabs, whose first build starts a load that needs that presenter. The
 * presenter answers through showLoading, showCartoons, showCount and showError. Each page replaces
 * the grid, and a footer added on page 1 asks for the next page. loadCartoons, the footer and
 * showError share the page field, and requests are refused while the presenter reports one
 * running.
 */
package com.quavilia.guest.cartoon.activity;

import android.content.Intent;
import android.Router;
import android.graphics.Color;
import android.CartoonIndexContract;
import android.AppConfig;
import android.os.Bundle;
import android.CartoonIndexPresenter;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;
import com.quavilia.guest.cartoon.adapter.CartoonClassAdapter;
import com.quavilia.guest.cartoon.bean.CartoonData;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.cartoon.bean.ClassType;
import com.quavilia.guest.model.AppGridLayoutManager;
import com.quavilia.guest.widgets.LoadingView;
import com.quavilia.guest.widgets.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class CategoryBaseActivity extends BaseActivity<CartoonIndexPresenter> implements CartoonIndexContract.CartoonView {
    public LoadingView listLoadingView;
    public FlexboxLayout tabLayout;
    public CartoonClassAdapter adapter;
    /**
     * Null until the first buildTabs picks the first tab; a tab tap replaces it with a new copy of
     * the tapped type.
     */
    public ClassType currentType = null;
    public String title;
    /**
     * One-based page number: reset to 1 by loadCartoons, raised by the footer before its request,
     * and lowered again by showError when a request fails.
     */
    public int page = 1;
    public AppGridLayoutManager layoutManager;

    /**
     * While a request runs, a new request or a tab change is refused with the configured error
     * toast, and nothing is queued.
     */
    private boolean refuseWhileRequesting() {
        if (presenter == null || presenter.isRequesting()) {
            Toast.makeText(getActivityContext(), AppConfig.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Clears the adapter first, so the size check in showLoading sees an empty list and shows the
     * full loading view. It then restarts at page 1 for the given type.
     */
    private void loadCartoons(String title, ClassType type) {
        if (refuseWhileRequesting()) return;
        if (adapter != null) {
            adapter.setNewData(null);
        }
        page = 1;
        presenter.loadCountByType(type.getData_type(), title, page);
    }

    //build tabs
    private void buildTabs(boolean loadData) {
        // Without the tabs view in the layout nothing is built and no load starts.
        if (findViewById(R.id.tabs1) == null) return;
        if (tabLayout == null) tabLayout = findViewById(R.id.tabs1);
        // Rebuilding after a tap would otherwise add a second pair of tabs next to the old ones.
        tabLayout.removeAllViews();
        List<ClassType> classTypes = new ArrayList<>();
        // The tabs carry data types "1" and "2"; that value is what loadCountByType receives for
        // the selected tab.
        classTypes.add(new ClassType("1", AppConfig.getInstance().getStrings().getTab_new()));
        classTypes.add(new ClassType("2", AppConfig.getInstance().getStrings().getTab_hot()));
        if (currentType == null) {
            currentType = classTypes.get(0);
        }
        for (int i = 0; i < classTypes.size(); i++) {
            ClassType type = classTypes.get(i);
            TextView textView = new TextView(tabLayout.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Selection is matched by name, not by data type: after tapping the second tab,
            // currentType has the tab_hot name, so that tab gets #FF7800 and the selected
            // background, while the first gets #666666.
            textView.setTextColor(Color.parseColor(currentType != null && TextUtils.equals(currentType.getName(), type.getName()) ? "#FF7800" : "#666666"));
            textView.setText(type.getName());
            textView.setGravity(Gravity.CENTER);
            // The tag carries the ClassType so the click listener can read which tab was tapped.
            textView.setTag(type);
            textView.setBackground(ContextCompat.getDrawable(getActivityContext(), (currentType != null && TextUtils.equals(currentType.getName(), type.getName())) ? R.drawable.bg_tabs_margin_selected : R.drawable.bg_tabs_margin_noimal));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassType clickedType = (ClassType) v.getTag();
                    // While a page loads the tap is refused, as loadCartoons refuses it, and the
                    // selection stays with the list that is loading.
                    if (refuseWhileRequesting()) return;
                    currentType = null;
                    currentType = new ClassType(clickedType.getData_type(), clickedType.getName());
                    // Passing false only redraws the highlight; the single load for the new type
                    // comes from the next line.
                    buildTabs(false);
                    loadCartoons(title, currentType);
                }
            });
            tabLayout.addView(textView);
        }
        // Only the first build, from onInitData, loads here; rebuilds from a tap pass false.
        if (loadData) loadCartoons(title, currentType);
    }

    @Override
    public void onInitData() {
        buildTabs(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is required for every request, so an intent without one closes the screen
        // before the layout is set.
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_category);
    }

    @Override
    public void onInitView() {
        ToolBar titleView = findViewById(R.id.title_view);
        titleView.setTitle(title);
        titleView.setListener(new ToolBar.ToolBarListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                onBackPressed();
            }
        });
        presenter = new CartoonIndexPresenter();
        presenter.attachView(this);
        listLoadingView = new LoadingView(getActivityContext());
        listLoadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CategoryBaseActivity.this.onRefresh();
            }
        });
        listLoadingView.showLoading();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new AppGridLayoutManager(getActivityContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CartoonClassAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are acted on only when the clicked view's tag is a CartoonItem. A
                // non-empty jump URL goes to Router; otherwise the details screen opens with the
                // item's id and cover.
                if (view.getTag() != null && view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();
                    if (!TextUtils.isEmpty(item.getJump_url())) {
                        Router.open(item.getJump_url());
                        return;
                    }
                    Intent intent = new Intent(getActivityContext(), DetailsBaseActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("cover", item.getCover());
                    getActivityContext().startActivity(intent);
                }
            }
        });
        // The loading view is the adapter's empty view, so it shows only while the adapter holds
        // no items.
        adapter.setEmptyView(listLoadingView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored title changes: the toolbar keeps its old text and no load starts until
        // the next refresh or tab tap.
        title = intent.getStringExtra("title");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadCartoons(title, currentType);
    }

    @Override
    public void showCartoons(List<CartoonItem> items) {
        if (isFinishing()) return;
        if (listLoadingView != null) listLoadingView.hide();
        if (adapter != null) {
            // The footer is added once. A later page-1 result finds a footer already present and
            // adds no second one.
            if (1 == page && adapter.getFooterLayoutCount() == 0) {
                View footerView = View.inflate(getActivityContext(), R.layout.view_class_more_layout, null);
                TextView textView = footerView.findViewById(R.id.tv_more);
                textView.setText(AppConfig.getInstance().getStrings().getText_next());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap raises page before requesting, e.g. 1 to 2; if that request
                        // fails, showError lowers it back to 1.
                        if (currentType == null || TextUtils.isEmpty(title)) return;
                        if (presenter != null && !presenter.isRequesting()) {
                            page++;
                            presenter.loadCountByType(currentType.getData_type(), title, page);
                        } else
                            Toast.makeText(getActivityContext(), AppConfig.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
                    }
                });
                adapter.addFooterView(footerView);
            }
            // setNewData replaces rather than appends, so each page shows alone, and the scroll to
            // position 0 puts its first item in view.
            adapter.setNewData(items);
            if (layoutManager != null) layoutManager.scrollToPositionWithOffset(0, 0);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showIndex(CartoonData data) {
    }

    @Override
    public void showCount(String count) {
        ((TextView) findViewById(R.id.tv_total)).setText(String.format(AppConfig.getInstance().getStrings().getText_total_cartoon(), count));
    }

    @Override
    public void showError(int errorType, String msg) {
        if (isFinishing()) return;
        if (listLoadingView != null) {
            // Type -2 means no data: load-more ends and the empty message shows. Any other type is
            // a failure, so the page raised before the request is undone.
            if (errorType == -2) {
                if (adapter != null) adapter.loadMoreEnd();
                listLoadingView.showEmpty(msg);
            } else {
                if (adapter != null) adapter.loadMoreFail();
                page--;
                listLoadingView.showError(msg);
            }
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing()) return;
        // The full loading view shows only over an empty list, so a footer request keeps the
        // current page visible.
        if (listLoadingView != null && adapter != null && adapter.getData().size() == 0) {
            listLoadingView.showLoading();
        }
    }
}
