/*
 * Shows a 3-column grid of cartoons filtered by one category tab and one sort tab, and loads it
 * page by page through CartoonIndexPresenter.loadCountByCategory. The tabs are built lazily. While
 * selectedType is null, initView or onUserVisible call buildTabs(true), which picks the first
 * configured category and the first sort type and then requests page 1. Tab clicks, the footer's
 * next button and reload all share selectedCategory, selectedType and page. Each of them passes
 * through refuseWhileRequesting first, so a click made while a request is running is dropped with
 * a toast.
 */
package com.quavilia.guest.cartoon.fragment;

import android.CartoonIndexContract;
import android.CartoonIndexPresenter;
import android.Router;
import android.AppConfig;
import android.DisplayUtils;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.quavilia.guest.base.BaseFragment;
import com.quavilia.guest.cartoon.activity.DetailsBaseActivity;
import com.quavilia.guest.cartoon.adapter.CartoonClassAdapter;
import com.quavilia.guest.cartoon.bean.CartoonData;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.cartoon.bean.ClassType;
import com.quavilia.guest.model.AppGridLayoutManager;
import com.quavilia.guest.widgets.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter answers through showLoading, showCount, showCartoons and showError. showIndex is
 * part of the same view contract but does nothing here.
 */
public class CartoonCategoryFragment extends BaseFragment<CartoonIndexPresenter> implements CartoonIndexContract.CartoonView {

    public CartoonClassAdapter classAdapter;

    public AppGridLayoutManager gridLayoutManager;

    public FlexboxLayout categoryTabs;

    public FlexboxLayout sortTabs;

    public LoadingView loadingView;

    /**
     * Stays empty until buildTabs picks the first configured category. The footer's next button
     * does nothing while it is empty.
     */
    public String selectedCategory = "";

    /**
     * Null means the tabs have not been built yet, and initView and onUserVisible use that as
     * their trigger. buildTabs sets it to the first sort type, and a sort tab click replaces it
     * with a new copy.
     */
    public ClassType selectedType = null;

    /**
     * Pages count from 1. requestCartoons resets page to 1, a footer click increments it, and a
     * non -2 error decrements it. pageSize 18 fills 6 rows of the 3-column grid.
     */
    public int page = 1, pageSize = 18;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    /**
     * Created in initView, so it is null before initView runs. Every request from this fragment,
     * and the busy check, use this instance.
     */
    public CartoonIndexPresenter classPresenter;

    @Override
    public void initView() {
        classPresenter = new CartoonIndexPresenter();
        classPresenter.attachView(this);
        // Set as the adapter's empty view, so it covers the grid whenever the grid has no items.
        // Its retry button reruns reload.
        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        loadingView.reset();

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        gridLayoutManager = new AppGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        classAdapter = new CartoonClassAdapter(null);

        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getTag() == null) {
                    return;
                }
                if (view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();
                    // A non-empty jump_url is routed and takes precedence over opening the details
                    // screen.
                    if (!TextUtils.isEmpty(item.getJump_url())) {
                        Router.open(item.getJump_url());
                        return;
                    }

                    Intent intent = new Intent(getContext(), DetailsBaseActivity.class);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                    // Context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("cover", item.getCover());
                    getContext().startActivity(intent);
                }
            }
        });

        classAdapter.setEmptyView(loadingView);

        recyclerView.setAdapter(classAdapter);

        // The first page shown was made visible before its view existed, when buildTabs could not
        // run: build the tabs and load now.
        if (getUserVisibleHint() && selectedType == null) {
            buildTabs(true);
        }
    }

    @Override
    public void initData() {
        View view = findView(R.id.view_status);
        view.getLayoutParams().height = DisplayUtils.getInstance().getStatusBarHeight(getContext());

        TextView textView = (TextView) findView(R.id.tv_title);
        textView.setText(AppConfig.getInstance().getStrings().getClass_title());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void reload() {
        super.reload();
        // Requests page 1 again with the current category and sort.
        requestCartoons(selectedCategory, selectedType);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Acts only until the tabs exist. After that, becoming visible keeps the current list.
        if (selectedType == null) {
            buildTabs(true);
        }
    }

    @Override
    public void showIndex(CartoonData data) {

    }

    @Override
    public void showCartoons(List<CartoonItem> cartoons) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (classAdapter != null) {
            // The footer is decided on page 1 only. A full page, such as 18 of 18 items, adds the
            // footer. A shorter one, such as 12, removes it. Later pages leave the footer as it
            // is.
            if (1 == page) {
                if (cartoons.size() >= pageSize) {
                    // Prevents a second footer from stacking up on each reload of a full first
                    // page.
                    if (classAdapter.getFooterLayoutCount() == 0) {
                        View rootView = View.inflate(getContext(), R.layout.view_class_more_layout, null);
                        TextView tvMore = (TextView) rootView.findViewById(R.id.tv_more);
                        tvMore.setText(AppConfig.getInstance().getStrings().getText_next());

                        tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (selectedType == null || TextUtils.isEmpty(selectedCategory)) {
                                    return;
                                }

                                if (refuseWhileRequesting()) return;

                                // page is advanced before the request is sent, and showError steps
                                // it back if the request fails.
                                page++;
                                classPresenter.loadCountByCategory(selectedType.getData_type(), selectedCategory, page, pageSize);
                            }
                        });
                        classAdapter.addFooterView(rootView);
                    }

                } else {
                    classAdapter.removeAllFooterView();
                }
            }
            // setNewData replaces the shown items, so the next page takes the place of the
            // previous one instead of being appended.
            classAdapter.setNewData(cartoons);

            if (gridLayoutManager != null) {
                // Scrolls back to the first row so each new page starts at the top.
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    /**
     * While a request runs, a new request or a tab change is refused with the configured error
     * toast, and nothing is queued.
     */
    private boolean refuseWhileRequesting() {
        // A null presenter counts as busy, so a click that arrives before initView gets the toast
        // and does not dereference null.
        if (classPresenter == null || classPresenter.isRequesting()) {
            Toast.makeText(getContext(), AppConfig.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * sort is dereferenced, so callers must pass a selectedType that buildTabs has already set.
     */
    private void requestCartoons(String category, ClassType sort) {
        if (refuseWhileRequesting()) return;

        // 清空列表后从第一页加载
        if (classAdapter != null) {
            // An empty list makes showLoading's size check pass, so the loading view appears for
            // the new request.
            classAdapter.setNewData(null);
        }

        page = 1;
        classPresenter.loadCountByCategory(sort.getData_type(), category, page, pageSize);
    }


    @Override
    public void showCount(String total) {
        TextView tvTotal = (TextView) findView(R.id.tv_total);
        // Inserts the total reported by the presenter into the configured text template.
        tvTotal.setText(String.format(AppConfig.getInstance().getStrings().getText_total_cartoon(), total));
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        if (loadingView != null) {
            // Code -2 shows the empty message and keeps page unchanged. Any other code shows the
            // error, whose retry button calls reload.
            if (errorCode == -2) {
                loadingView.showEmpty(errorMsg);
            } else {
                //加载出错 前一页－1
                page--;
                loadingView.showError(errorMsg);
            }
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            // The loading view only replaces an empty grid. Items that are already shown stay
            // visible while loading.
            if (classAdapter != null && classAdapter.getData().size() == 0) {
                loadingView.showLoading();
            }
        }
    }

    /**
     * Rebuilds both tab rows from scratch on each call, keeping the current selections. Tab clicks
     * pass false because they send their own request afterwards.
     */
    private void buildTabs(boolean loadData) {
        // When the container is not found, the method neither builds nor loads, and selectedType
        // stays null so a later initView or onUserVisible tries again.
        if (findView(R.id.tabs1) == null) {
            return;
        }
        if (categoryTabs == null) {
            categoryTabs = (FlexboxLayout) findView(R.id.tabs1);
        }
        categoryTabs.removeAllViews();

        List<String> categorys = AppConfig.getInstance().getSettings().getIndex_category_config();
        // With a null or empty config, no category tabs are added and selectedCategory stays
        // empty. The sort row is still built and the request is still sent.
        if (categorys != null && categorys.size() > 0) {

            // Keeps an earlier choice across rebuilds and falls back to the first category only
            // when none was made.
            if (TextUtils.isEmpty(selectedCategory)) {
                selectedCategory = categorys.get(0);
            }

            for (int i = 0; i < categorys.size(); i++) {
                String kind = categorys.get(i);

                TextView tvKind = new TextView(categoryTabs.getContext());
                tvKind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                // The selected tab gets orange text and the selected background. The others get
                // grey text and the normal background.
                String fontColor = TextUtils.equals(selectedCategory, kind) ? "#FF7800" : "#666666";
                tvKind.setTextColor(Color.parseColor(fontColor));
                tvKind.setText(kind);
                tvKind.setGravity(Gravity.CENTER);
                tvKind.setTag(kind);

                Drawable drawable = ContextCompat.getDrawable(getContext(), TextUtils.equals(selectedCategory, kind) ? R.drawable.bg_tabs_margin_selected : R.drawable.bg_tabs_margin_noimal);
                tvKind.setBackground(drawable);

                tvKind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String tab = (String) view.getTag();
                        // A busy refusal happens before the selection changes, so the highlighted
                        // tab keeps matching the list on screen.
                        if (refuseWhileRequesting()) return;
                        selectedCategory = tab;
                        buildTabs(false);

                        requestCartoons(selectedCategory, selectedType);
                    }
                });

                categoryTabs.addView(tvKind);
            }
        }

        if (sortTabs == null) {
            sortTabs = (FlexboxLayout) findView(R.id.tabs2);
        }
        sortTabs.removeAllViews();

        // The two sort types are recreated on each call. They are matched to selectedType by name
        // because selectedType holds a copy, not one of these objects.
        List<ClassType> types = new ArrayList<>();
        types.add(new ClassType("1", "最新"));
        types.add(new ClassType("2", "人气"));
        if (selectedType == null) {
            selectedType = types.get(0);
        }

        for (int i = 0; i < types.size(); i++) {
            ClassType type = types.get(i);
            TextView tvKind = new TextView(sortTabs.getContext());
            tvKind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            String fontColor = (selectedType != null && TextUtils.equals(selectedType.getName(), type.getName())) ? "#FF7800" : "#666666";
            tvKind.setTextColor(Color.parseColor(fontColor));
            tvKind.setText(type.getName());
            tvKind.setGravity(Gravity.CENTER);
            tvKind.setTag(type);

            Drawable drawable = ContextCompat.getDrawable(getContext(), (selectedType != null && TextUtils.equals(selectedType.getName(), type.getName())) ? R.drawable.bg_tabs_margin_selected : R.drawable.bg_tabs_margin_noimal);
            tvKind.setBackground(drawable);

            tvKind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClassType type = (ClassType) view.getTag();
                    if (refuseWhileRequesting()) return;

                    selectedType = null;
                    selectedType = new ClassType(type.getData_type(), type.getName());
                    buildTabs(false);

                    requestCartoons(selectedCategory, selectedType);
                }
            });

            sortTabs.addView(tvKind);
        }

        if (loadData) {
            requestCartoons(selectedCategory, selectedType);
        }
    }

}
