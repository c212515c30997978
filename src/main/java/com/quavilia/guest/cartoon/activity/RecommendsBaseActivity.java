/*
 * Shows a paged, pull-to-refresh list of cartoon items for the recommendation type passed in the
 * launching intent. onInitView builds the toolbar, swipe layout, RecyclerView and
 * CartoonMoreAdapter, with a LoadingView as the adapter's empty view. onInitData creates and
 * attaches the presenter and starts the first load through onRefresh. Each request goes through
 * presenter.loadCartoonsByScene and is skipped while one is running; results come back through
 * showLoading, showCartoons and showError. The page field is the shared state: page 1 replaces the
 * list, higher pages append, and a failed request rolls it back.
 */
package com.quavilia.guest.cartoon.activity;

import android.content.Context;
import android.content.Intent;
import android.CartoonIndexContract;
import android.CartoonIndexPresenter;
import android.Router;
import android.AppConfig;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseActivity;
import com.quavilia.guest.cartoon.adapter.CartoonMoreAdapter;
import com.quavilia.guest.cartoon.bean.CartoonData;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.model.AppLinerLayoutManager;
import com.quavilia.guest.widgets.LoadingView;
import com.quavilia.guest.widgets.ToolBar;

import java.util.List;

public class RecommendsBaseActivity extends BaseActivity<CartoonIndexPresenter> implements CartoonIndexContract.CartoonView {


    /**
     * Adapter's empty view; it shows loading, empty or error states, and its own retry listener
     * calls this activity's onRefresh.
     */
    public LoadingView listLoadingView;

    public CartoonMoreAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Page last asked for. It starts at 0, onRefresh sets it to 1, requestNextPage raises it
     * before each request and showError lowers it on failure.
     */
    public int page = 0;

    /**
     * Read from the "type" extra and sent with every request; it stays null if the extra is
     * absent.
     */
    public String recommendType;

    @Override
    public void onInitData() {
        recommendType = getIntent().getStringExtra("type");
        // The presenter must exist before onRefresh runs, because onRefresh sends nothing while
        // presenter is null.
        presenter = new CartoonIndexPresenter();
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommends);
    }

    @Override
    public void onInitView() {
        // A missing or empty "title" extra leaves the toolbar with its layout title.
        String title = getIntent().getStringExtra("title");

        ToolBar toolBar = findViewById(R.id.title_view);
        if (!TextUtils.isEmpty(title)) {
            toolBar.setTitle(title);
        }
        toolBar.setListener(new ToolBar.ToolBarListener() {
            @Override
            public void onBackClick(View v) {
                super.onBackClick(v);
                onBackPressed();
            }
        });


        swipeRefresh = findViewById(R.id.cat_swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // The spinner scales in and travels from 0 to 150 pixels below the top edge.
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The qualified call reaches the activity's onRefresh; an unqualified call would
                // reach this listener's own method and recurse.
                RecommendsBaseActivity.this.onRefresh();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.cat_recycler_view);
        LinearLayoutManager layoutManager = new AppLinerLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no rows, so listLoadingView is what shows until the first page
        // arrives.
        adapter = new CartoonMoreAdapter(null);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The item comes from the clicked view's tag, not from position; a row without a
                // CartoonItem tag ignores the click.
                Object obj = view.getTag();
                if (null != obj && obj instanceof CartoonItem) {
                    CartoonItem book = (CartoonItem) obj;

                    // A non-empty jump URL goes to the Router; otherwise the details screen opens
                    // with the item's id and cover.
                    if (!TextUtils.isEmpty(book.getJump_url())) {
                        Router.open(book.getJump_url());
                    } else {
                        Intent intent = new Intent(contextForIntent(RecommendsBaseActivity.this), DetailsBaseActivity.class);
                        // This flag lets startActivity work even when the context it is given is
                        // not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", book.getId());
                        intent.putExtra("cover", book.getCover());
                        contextForStart(RecommendsBaseActivity.this).startActivity(intent);
                    }
                }
            }
        });
        listLoadingView = new LoadingView(getActivityContext());
        listLoadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RecommendsBaseActivity.this.onRefresh();
            }
        });
        // Load-more is tied to recyclerView and goes through loadNextPage to the private
        // requestNextPage.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage(RecommendsBaseActivity.this);
            }
        }, recyclerView);

        adapter.setEmptyView(listLoadingView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * contextForIntent and contextForStart both return getActivityContext(); the click handler
     * uses one to build the Intent and the other to start it.
     */
    public static Context contextForIntent(RecommendsBaseActivity activity) {
        return activity.getActivityContext();
    }

    public static Context contextForStart(RecommendsBaseActivity activity) {
        return activity.getActivityContext();
    }

    /**
     * Static bridge the load-more listener uses to reach the private requestNextPage.
     */
    public static void loadNextPage(RecommendsBaseActivity activity) {
        activity.requestNextPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopups();
    }


    /**
     * SwipeRefreshLayout下拉刷新回调
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // A request is sent only when a presenter exists and no request is running. page is reset
        // to 1 first so showCartoons replaces the list instead of appending.
        if (null != presenter && !presenter.isRequesting()) {
            page = 1;
            // Apart from the type and page, these arguments match the ones in requestNextPage, so
            // refresh and load-more query the same list.
            presenter.loadCartoonsByScene("1", recommendType, "1", 1, 12, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setLoadingText(AppConfig.getInstance().getLoadingText());
        // With no request in flight, a spinner that is still showing on resume is stopped so it
        // does not keep spinning.
        if (null != presenter && !presenter.isRequesting()) {
            if (null != swipeRefresh && swipeRefresh.isShown()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * 请求下一页
     */
    private void requestNextPage() {
        // A running request blocks this and leaves page unchanged. If page is still 0 because
        // onRefresh never sent, ++page asks for 1, and showCartoons then replaces the list.
        if (null != presenter && !presenter.isRequesting()) {
            presenter.loadCartoonsByScene("1", recommendType, "1", ++page, 12, true);
        }
    }

    @Override
    public void showIndex(CartoonData data) {
    }

    @Override
    public void showCartoons(List<CartoonItem> cartoons) {
        // Any result ends both indicators before the rows change.
        if (null != listLoadingView) {
            listLoadingView.hide();
        }
        if (null != swipeRefresh) {
            swipeRefresh.setRefreshing(false);
        }
        if (null != adapter) {
            // Page 1 swaps in the whole list; later pages append. loadMoreComplete lets the next
            // load-more fire.
            if (1 == page) {
                adapter.setNewData(cartoons);
            } else {
                adapter.addData(cartoons);
            }
            adapter.loadMoreComplete();
        }

    }

    @Override
    public void showError(int code, String message) {
        if (null != listLoadingView) {
            // Code -2 shows the empty message and ends load-more. Any other code rolls page back,
            // so after page 3 fails, page is 2 and the next load-more asks for 3 again. Both
            // branches run only while listLoadingView is non-null.
            if (-2 == code) {
                listLoadingView.showEmpty(message);
                if (null != adapter) {
                    adapter.loadMoreEnd();
                }
            } else {
                page -= 1;
                listLoadingView.showError(message);
                if (null != adapter) {
                    adapter.loadMoreFail();
                }
            }
        }
        // The spinner stops whatever the error code, even when listLoadingView is null.
        if (null != swipeRefresh) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showCount(String count) {
    }

    @Override
    public void showLoading() {
        if (null != listLoadingView) {
            // The loading state shows only when the list has no rows, so a reload over existing
            // rows keeps them visible.
            if (null != adapter && adapter.getData().size() == 0) {
                listLoadingView.showLoading();
            }
        }
    }
}
