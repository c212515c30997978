/*
 * Shows the user's followed cartoons in a 3-column grid with pull-to-refresh, above a
 * recommendations view that loads once. The presenter is created in onViewCreated. reload asks it
 * for follows unless a request is already running. Results arrive in showFollows or showError, and
 * both stop the spinner and call refreshRecommends. The fragment registers with StatsTracker and
 * reloads whenever onMessageReceived fires. Only the tab at pageIndex 0 loads as soon as its view
 * exists. Other tabs load when they become visible with an empty list.
 */
package com.quavilia.guest.cartoon.fragment;

import android.CartoonFollowContract;
import android.CartoonFollowPresenter;
import android.Router;
import android.DisplayUtils;
import android.StatsTracker;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseFragment;
import com.quavilia.guest.cartoon.activity.DetailsBaseActivity;
import com.quavilia.guest.cartoon.adapter.CartoonFollowAdapter;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.cartoon.view.RecommendsView;
import com.quavilia.guest.model.AppGridLayoutManager;
import com.quavilia.guest.widgets.LoadingView;

import java.util.List;

public class CartoonFollowFragment extends BaseFragment<CartoonFollowPresenter> implements CartoonFollowContract.CartoonView {
    public RecommendsView recommendsView;

    public SwipeRefreshLayout swipeRefreshLayout;

    public CartoonFollowAdapter followAdapter;

    public LoadingView loadingView;

    public CartoonFollowFragment() {
    }

    /**
     * pageIndex 0 makes onViewCreated load at once. Any other index waits for onUserVisible.
     */
    @SuppressLint("ValidFragment")
    public CartoonFollowFragment(int pageIndex, String pageTitle) {
        this.pageIndex = pageIndex;
        this.pageTitle = pageTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_collect;
    }

    /**
     * Looks up the view on first use. The class "1" load runs only while the view has no data, so
     * later follow results do not fetch recommendations again.
     */
    private void refreshRecommends() {
        // 加载推荐
        if (recommendsView == null) {
            recommendsView = (RecommendsView) findView(R.id.recommend);
        }
        if (!recommendsView.hasData()) {
            recommendsView.loadClass("1");
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void showFollows(List<CartoonItem> cartoons) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (followAdapter != null) {
            // setNewData replaces the grid's items with the new follow list.
            followAdapter.setNewData(cartoons);
        }

        refreshRecommends();
    }

    @Override
    public void initData() {
        View view = findView(R.id.view_status);
        view.getLayoutParams().height = DisplayUtils.getInstance().getStatusBarHeight(getContext());

        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swiper_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner's start and end offsets are given in pixels, 0 and 150, with scaling
        // enabled.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 150);
        swipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new AppGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));

        followAdapter = new CartoonFollowAdapter(null);
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getTag() == null) {
                    return;
                }
                if (view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();
                    if (!TextUtils.isEmpty(item.getJump_url())) {
                        Router.open(item.getJump_url());
                        return;
                    }

                    Intent intent = new Intent(getContext(), DetailsBaseActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("cover", item.getCover());
                    getContext().startActivity(intent);
                }
            }
        });

        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // The empty, error and loading states use full width and a fixed height of 195dp converted
        // to pixels.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getInstance().dpToPx(195.0F));
        loadingView.setLayoutParams(layoutParams);

        followAdapter.setEmptyView(loadingView);

        recyclerView.setAdapter(followAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a spinner left over from before only when no request is running, so a refresh
        // that is still live keeps its spinner.
        if (presenter != null && !presenter.isRequesting()) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering with StatsTracker is what lets onMessageReceived trigger reloads.
        StatsTracker.getInstance().addObserver(this);
        presenter = new CartoonFollowPresenter();
        presenter.attachView(this);
        if (pageIndex == 0) {
            // 首页第一个tab被选中
            reload();
        }
    }

    @Override
    public void reload() {
        super.reload();

        // A trigger that arrives during a running request is dropped, not queued. The running
        // request's result still updates the grid.
        if (presenter != null && !presenter.isRequesting()) {
            presenter.loadFollows();
        }
    }

    @Override
    public void onMessageReceived() {
        super.onMessageReceived();
        reload();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        if (presenter != null && !presenter.isRequesting()) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            // Reloads only an empty grid. A filled grid stays until pull-to-refresh or a message
            // arrives.
            if (followAdapter != null && followAdapter.getData().size() == 0) {
                reload();
            }
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        if (loadingView != null) {
            // Code -2 clears the grid so the empty message becomes visible. Other codes keep any
            // items already shown and show the error with a retry button.
            if (errorCode == -2) {
                loadingView.showEmpty(errorMsg);

                if (followAdapter != null) {
                    followAdapter.setNewData(null);
                }
            } else {
                loadingView.showError(errorMsg);
            }
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Recommendations load after a failed request as well.
        refreshRecommends();
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            if (followAdapter != null && followAdapter.getData().size() == 0) {
                loadingView.showLoading();
            }
        }
    }
}
