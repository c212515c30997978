/*
 * Base for support fragments that wrap their layout inside base_fragment next to a LoadingView,
 * with a lazily created LoadingDialog. onCreateView builds the wrapper; onViewCreated subscribes
 * to StatsTracker, prepares the LoadingView, then calls initData before initView, the reverse of
 * BaseActivity's order. update turns ChangeNotifier notifications into UI-thread hooks, and
 * onDestroy unsubscribes and detaches the presenter. Visibility hints flip userVisible and call
 * onUserVisible or onUserInvisible.
 */
package com.quavilia.guest.base;

import android.ChangeNotifier;
import android.ChapterPresenter;
import android.StatsTracker;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quavilia.guest.R;
import com.quavilia.guest.dialog.LoadingDialog;
import com.quavilia.guest.widgets.LoadingView;

import java.util.Observable;
import java.util.Observer;

/**
 * 基础Fragment.
 */
public abstract class BaseFragment<X extends ChapterPresenter> extends Fragment implements Observer {
    /**
     * Set by subclasses; onDestroy detaches and clears it.
     */
    public X presenter;
    /**
     * 进度条view
     */
    public LoadingView loadingView;
    public String pageTitle;
    /**
     * Created on the first showLoadingDialog and reused; dismissLoadingDialog drops it so the next
     * call builds a new one.
     */
    public LoadingDialog loadingDialog;
    public View contentView;
    public int pageIndex;
    // 是否对用户可见
    public boolean userVisible;

    public int pageSize;

    public View findView(@IdRes int id) {
        return findViewInRoot(id);
    }

    /**
     * Dismisses only a showing dialog whose activity is not finishing, but clears the reference in
     * every case.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Unchecked cast: a wrong T surfaces as ClassCastException at the caller. Returns null while
     * the fragment has no view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View>  T findViewInRoot(@IdRes int id) {
        if (getView() == null) {
            return null;
        }
        return (T) getView().findViewById(id);
    }

    /**
     * True when detached (no activity) or when the activity is finishing.
     */
    public boolean isActivityGone() {
        if (getActivity() == null) {
            // 无意义页面
            return true;
        }
        if (getActivity().isFinishing()) {
            // 销毁
            return true;
        }

        return false;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 添加root的baseLayout布局作为默认的内容
        View baseLayout = inflater.inflate(R.layout.base_fragment, null);
        // 内容显示
        contentView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        // 设置内容
        if (contentView != null) {
            // Inflated without a parent, the subclass view gets MATCH_PARENT params by hand; a
            // null from inflation is skipped, leaving the wrapper without content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(lp);
            FrameLayout root = baseLayout.findViewById(R.id.base_content);
            root.addView(contentView);
        }
        return baseLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onViewCreated, so update stops reaching this fragment.
        StatsTracker.getInstance().deleteObserver(this);
        if (null != loadingView) {
            loadingView.reset();
            loadingView = null;
        }
        if (null != presenter) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatsTracker.getInstance().addObserver(this);

        // The LoadingView comes from the wrapper inflated in onCreateView and is reset before the
        // subclass hooks run; its refresh requests go to reload.
        loadingView = (LoadingView)findView(R.id.base_loading);
        loadingView.reset();
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseFragment.this.reload();
            }
        });
        // initData runs before initView here, so data code cannot rely on views that initView sets
        // up.
        initData();
        initView();
    }

    public void onMessageReceived() {
    }

    public void reload() {
    }

    public void onRefreshData() {
    }

    public abstract void initData();

    public void runOnUi(Runnable action) {
        // Requires an attached activity.
        getActivity().runOnUiThread(action);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both hooks fire on every hint change, even before the view exists, so an override may
        // run with no view yet.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // visible
            userVisible = true;
            onUserVisible();
        } else {
            // invisible
            userVisible = false;
            onUserInvisible();
        }
    }

    public void onUserInvisible() {

    }

    public void onUserVisible() {

    }

    // 设置屏幕透明度
    public void setWindowAlpha(float alpha) {
        Activity activity = getActivity();
        if (activity == null) {
            // 不可见页面
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        // Full opacity clears the dim; any other alpha, e.g. 0.5, also dims what is behind the
        // window.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Ignored without a live activity; otherwise the same dialog is reused with the new message.
     */
    public void showLoadingDialog(String msg) {
        if (getActivity() == null) {
            // 不可见页面
            return;
        }
        if (getActivity().isFinishing()) {
            // 页面正在销毁
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * 数据观察者
     */
    @Override
    public void update(Observable o, Object arg) {
        // Notifications may arrive off the main thread, so the hooks are posted to the UI thread.
        // "b" calls onRefreshData, "d" calls onMessageReceived, and any other value is ignored.
        if (o instanceof ChangeNotifier) {
            if (arg != null) {
                if (arg instanceof String) {
                    if ("b".equals(arg)) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                onRefreshData();
                            }
                        });
                    } else if ("d".equals(arg)) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                onMessageReceived();
                            }
                        });
                    }
                }
            }
        }
    }

    public void showNetError() {
        showStatus(R.drawable.status_fdy_ilx_xwxjk_jiv_klqfio_pjhqc_error, getString(R.string.text_net_error));
    }

    /**
     * Unlike BaseActivity.showStatus, the LoadingView's visibility is not changed here or in
     * showLoadingMaybeHideContent, so after hideLoading has set it to GONE these calls do not make
     * it visible.
     */
    public void showStatus(int statusIcon, String text) {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (null != loadingView) {
            loadingView.showStatus(text, statusIcon);
        }
    }

    public void showError3(String text) {
        showStatus(R.drawable.status_fdy_ilx_xwxjk_jiv_klqfio_pjhqc_error, text);
    }

    public void showLoading3() {
        showLoadingMaybeHideContent(false);
    }

    public void showLoadingMaybeHideContent(boolean hideContent) {
        if (hideContent) {
            if (contentView != null) {
                contentView.setVisibility(View.INVISIBLE);
            }
        }
        if (null != loadingView) {
            loadingView.showLoading();
        }
    }

    /**
     * Clears the LoadingView, removes it with GONE and shows the content again.
     */
    public void hideLoading() {
        if (null != loadingView) {
            loadingView.reset();
            loadingView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
