/*
 * Shows a vertical, paged list of cartoon titles, with pull-to-refresh, a loading view that can
 * retry, and load-more at the end of the list. onInitData creates the presenter and calls
 * onRefresh, which asks for page 1. The adapter's load-more listener calls loadNextPage for each
 * later page. showCartoons replaces the data on page 1 and appends it otherwise. showError ends
 * load-more when there is no data and steps page back when a request fails. page is the only
 * paging state, and both load paths skip a request while the presenter reports one running.
 */
package com.quavilia.guest.cartoon.activity;

import android.content.Intent;
import android.Router;
import android.CartoonIndexContract;
import android.AppConfig;
import android.os.Bundle;
import android.CartoonIndexPresenter;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;
import com.quavilia.guest.cartoon.adapter.CartoonTitlesAdapter;
import com.quavilia.guest.cartoon.bean.CartoonData;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.model.AppLinerLayoutManager;
import com.quavilia.guest.widgets.LoadingView;
import com.quavilia.guest.widgets.ToolBar;

import java.util.List;

public class ChargeListBaseActivity extends BaseActivity<CartoonIndexPresenter> implements CartoonIndexContract.CartoonView {
    public LoadingView listLoadingView;
    public CartoonTitlesAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Zero until the first refresh sets it to 1.
     */
    public int page = 0;

    /**
     * Skips silently while a request runs, with no toast. page is raised before the request so
     * showError's decrement can undo it: if page 3 fails, page returns to 2 and the next load-more
     * asks for 3 again.
     */
    private void loadNextPage() {
        if (presenter == null || presenter.isRequesting()) return;
        page++;
        presenter.loadCartoonsByPage(page);
    }

    @Override
    public void onInitData() {
        presenter = new CartoonIndexPresenter();
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_list);
    }

    @Override
    public void onInitView() {
        // The title is optional here; when it is empty the toolbar keeps whatever title it already
        // has.
        String title = getIntent().getStringExtra("title");
        ToolBar titleView = findViewById(R.id.title_view);
        if (!TextUtils.isEmpty(title)) titleView.setTitle(title);
        titleView.setListener(new ToolBar.ToolBarListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                onBackPressed();
            }
        });
        refreshLayout = findViewById(R.id.cat_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner scales in and travels from 0 to 150 pixels down.
        refreshLayout.setProgressViewOffset(true, 0, 150);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ChargeListBaseActivity.this.onRefresh();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.cat_recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CartoonTitlesAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked view's tag must be a CartoonItem: a non-empty jump URL goes to
                // Router, otherwise the details screen opens with id and cover.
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
        listLoadingView = new LoadingView(getActivityContext());
        listLoadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ChargeListBaseActivity.this.onRefresh();
            }
        });
        // The loading view doubles as the adapter's empty view, shown only while no items are
        // held.
        adapter.setEmptyView(listLoadingView);
        recyclerView.setAdapter(adapter);
        // Binding to this RecyclerView lets the adapter ask for more when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopups();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh during a running request is ignored; the swipe spinner then stays on until
        // that request's showCartoons or showError turns it off.
        if (presenter != null && !presenter.isRequesting()) {
            page = 1;
            presenter.loadCartoonsByPage(page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setLoadingText(AppConfig.getInstance().getLoadingText());
        // Clears a spinner left on when no request is running, so a resumed screen does not show a
        // refresh that will never finish.
        if (presenter != null && !presenter.isRequesting() && refreshLayout != null && refreshLayout.isShown()) {
            refreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void showCartoons(List<CartoonItem> items) {
        if (listLoadingView != null) listLoadingView.hide();
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (adapter != null) {
            // Page 1 replaces and later pages append; a refresh after three pages sets page to 1
            // and replaces all three with the first.
            if (1 == page) {
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showCount(String count) {

    }

    @Override
    public void showIndex(CartoonData data) {

    }

    @Override
    public void showError(int errorType, String msg) {
        if (listLoadingView != null) {
            // Type -2 means no more data: load-more ends so no further pages are asked for. Other
            // types undo the page increment and let load-more retry.
            if (errorType == -2) {
                listLoadingView.showEmpty(msg);
                if (adapter != null) {
                    adapter.loadMoreEnd();
                }
            } else {
                page--;
                listLoadingView.showError(msg);
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }
        }
        // Runs on both branches, so a failed or empty pull-to-refresh also stops the spinner.
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        // The full loading view appears only over an empty list, so loading a later page leaves
        // the shown items in place.
        if (listLoadingView != null && adapter != null && adapter.getData().size() == 0) {
            listLoadingView.showLoading();
        }
    }
}
