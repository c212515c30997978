/*
 * A three-column grid of recommended cartoons for a class id. loadClass creates a
 * CartoonIndexPresenter on first use, and the presenter reports back through showCartoons,
 * showError and showLoading. A LoadingView serves as the adapter's empty view, so it shows the
 * loading, error or empty state while the list has no items. Its refresh action reloads the last
 * requested class. Tapping an item opens its jump URL through Router, or otherwise opens the
 * details screen.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.content.Intent;
import android.AppConfig;
import android.CartoonIndexContract;
import android.CartoonIndexPresenter;
import android.DisplayUtils;
import android.Router;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavilia.guest.R;
import com.quavilia.guest.cartoon.activity.DetailsBaseActivity;
import com.quavilia.guest.cartoon.adapter.CartoonClassAdapter;
import com.quavilia.guest.cartoon.bean.CartoonData;
import com.quavilia.guest.cartoon.bean.CartoonItem;
import com.quavilia.guest.model.AppGridLayoutManager;
import com.quavilia.guest.widgets.LoadingView;

import java.util.List;

/**
 * 为你推荐界面
 */
public class RecommendsView extends LinearLayout implements CartoonIndexContract.CartoonView {

    /**
     * The class last requested, defaulting to "1". Refresh reuses this value.
     */
    public String classId = "1";
    public CartoonClassAdapter adapter;
    public final LoadingView loadingView;
    /**
     * Created lazily on the first loadClass call and attached to this view, so it is reused for
     * every later request.
     */
    public CartoonIndexPresenter presenter;

    public RecommendsView(Context context) {
        this(context, null);
    }

    public RecommendsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_recommends, this);
        ((TextView) findViewById(R.id.view_recommend_title)).setText(AppConfig.getInstance().getStrings().getRecommend_title());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.view_like_recycler);

        recyclerView.setLayoutManager(new AppGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));

        adapter = new CartoonClassAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on views whose tag is not a CartoonItem are ignored.
                if (view.getTag() == null || !(view.getTag() instanceof CartoonItem)) {
                    return;
                }
                CartoonItem item = (CartoonItem) view.getTag();
                // A non-empty jump URL takes priority. Otherwise the details screen opens with the
                // item's id and cover.
                if (!TextUtils.isEmpty(item.getJump_url())) {
                    Router.open(item.getJump_url());
                } else {
                    Intent intent = new Intent(getContext(), DetailsBaseActivity.class);
                    // Starting an Activity from a Context that may not be an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("cover", item.getCover());
                    getContext().startActivity(intent);
                }
            }
        });

        // loading and error
        loadingView = new LoadingView(getContext());
        loadingView.showLoading();
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadClass(classId);
            }
        });
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,
                DisplayUtils.getInstance().dpToPx(195f)));
        // Shown only while the adapter has no items, so the loading and error states disappear
        // once data is set.
        adapter.setEmptyView(loadingView);
        loadingView.showLoadingText(AppConfig.getInstance().getStrings().getRequst_recommend());
        recyclerView.setAdapter(adapter);


    }

    /**
     * The id is stored before the request so that a refresh after a failure retries the same
     * class.
     */
    public void loadClass(String classId) {
        this.classId = classId;
        if (presenter == null) {
            presenter = new CartoonIndexPresenter();
            presenter.attachView(this);
        }
        presenter.loadCartoonsByTag(classId);
    }

    /**
     * Not used by this view.
     */
    @Override
    public void showCount(String res) {

    }

    /**
     * Not used by this view.
     */
    @Override
    public void showIndex(CartoonData resp) {

    }

    @Override
    public void showCartoons(List<CartoonItem> cartoons) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (adapter != null) {
            // A null or empty list leaves the adapter empty, which brings the already-hidden empty
            // view back into the layout.
            adapter.setNewData(cartoons);
        }
    }

    @Override
    public void showError(int type, String msg) {
        if (loadingView != null) {
            // Type -2 shows the error state and clears the data, so the empty view carrying the
            // error becomes visible. Any other type only sets the empty message and keeps the
            // current items.
            if (type == -2) {
                loadingView.showError(msg);
                if (adapter != null) {
                    adapter.setNewData(null);
                }
            } else {
                loadingView.showEmpty(msg);
            }
        }
    }

    /**
     * Returns true once at least one cartoon is loaded.
     */
    public boolean hasData() {
        return adapter != null && adapter.getData().size() > 0;
    }


    @Override
    public void showLoading() {
        if (loadingView != null) {
            // The loading text appears only while the list is empty, so a reload does not cover
            // items that are already shown.
            if (adapter != null && adapter.getData().size() == 0) {
                loadingView.showLoadingText(AppConfig.getInstance().getStrings()
                        .getRequst_recommend());
            }
        }
    }


}
