/*
 * Shows the cartoon index as a vertical list with pull-to-refresh. The list is filled by
 * CartoonIndexPresenter.loadIndex through showIndex. showCount and showCartoons are part of the
 * shared view contract but do nothing here. The presenter is created in onViewCreated. The tab at
 * pageIndex 0 loads immediately, and other tabs load when they become visible while empty. Leaving
 * the tab or pausing releases adapter resources, and resuming or becoming visible refreshes the
 * items.
 */
package com.quavilia.guest.cartoon.fragment;

import android.CartoonIndexContract;
import android.CartoonIndexPresenter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseFragment;
import com.quavilia.guest.cartoon.adapter.CartoonAdapter;
import com.quavilia.guest.cartoon.bean.CartoonData;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.model.AppLinerLayoutManager;
import com.quavilia.guest.widgets.LoadingView;

import java.util.List;

public class NewCartoonFragment extends BaseFragment<CartoonIndexPresenter> implements CartoonIndexContract.CartoonView {
    public SwipeRefreshLayout swipeRefreshLayout;

    public CartoonAdapter cartoonAdapter;

    public LoadingView loadingView;

    public NewCartoonFragment() {
    }

    @SuppressLint("ValidFragment")
    public NewCartoonFragment(int pageIndex, String pageTitle) {
        this.pageIndex = pageIndex;
        this.pageTitle = pageTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cartoon;
    }

    @Override
    public void initView() {

    }

    @Override
    public void showCount(String total) {
    }

    @Override
    public void showCartoons(List<CartoonItem> cartoons) {
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Any exception thrown while the adapter redraws is caught and only printed, so it does
        // not propagate.
        try {
            if (cartoonAdapter != null) {
                cartoonAdapter.notifyDataSetChanged();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void initData() {
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swiper_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 150);
        swipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(), AppLinerLayoutManager.VERTICAL, false));

        cartoonAdapter = new CartoonAdapter(null);
        // The loading view covers the list while the adapter has no items.
        cartoonAdapter.setEmptyView(loadingView);

        recyclerView.setAdapter(cartoonAdapter);
    }

    @Override
    public void showIndex(CartoonData data) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (cartoonAdapter != null) {
            // data must be non-null. Its book list replaces the items currently shown.
            cartoonAdapter.setNewData(data.getBook_list());
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

        if (cartoonAdapter != null) {
            // Leaving the tab or pausing calls releaseResources on the adapter. Resuming or
            // becoming visible calls refreshItems.
            cartoonAdapter.releaseResources();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cartoonAdapter != null) {
            cartoonAdapter.releaseResources();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops a stale spinner only when no request is running.
        if (presenter != null && !presenter.isRequesting()) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // Runs whether or not a request is in progress.
        if (cartoonAdapter != null) {
            cartoonAdapter.refreshItems();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CartoonIndexPresenter();
        presenter.attachView(this);
        if (pageIndex == 0) {
            // 首页第一个tab被选中
            reload();
        }
    }

    @Override
    public void reload() {
        super.reload();

        // A reload requested during a running request is dropped, not queued.
        if (presenter != null && !presenter.isRequesting()) {
            presenter.loadIndex();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (presenter != null && !presenter.isRequesting()) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Reloads only when the list is empty. Otherwise the existing items are kept and only
            // refreshed.
            if (cartoonAdapter != null && cartoonAdapter.getData().size() == 0) {
                reload();
            }
        }
        if (cartoonAdapter != null) {
            cartoonAdapter.refreshItems();
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        if (loadingView != null) {
            // Code -2 shows the empty message and any other code shows the error. Neither one
            // clears items already in the list.
            if (errorCode == -2) {
                loadingView.showEmpty(errorMsg);
            } else {
                loadingView.showError(errorMsg);
            }
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            // The loading view appears only when there is no content, so a pull-to-refresh over
            // existing items shows just the spinner.
            if (cartoonAdapter != null && cartoonAdapter.getData().size() == 0) {
                loadingView.showLoading();
            }
        }
    }
}
