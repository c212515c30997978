/*
 * Base for activities that host their layout inside a shared wrapper holding a LoadingView, then
 * switch between content, loading and status states. setContentView builds the wrapper, hooks
 * refresh to onRefresh and then runs the two init callbacks. onCreate draws the layout under a
 * transparent status bar, pause and resume report to MobclickAgent, and onDestroy detaches the
 * presenter.
 */
package com.quavilia.guest.base;

import android.ChapterPresenter;
import android.UserManager2;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quavilia.guest.R;
import com.quavilia.guest.widgets.LoadingView;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础页面
 */
public abstract class BaseActivity<P extends ChapterPresenter> extends TopActivity {
    public static final String TAG = "BaseActivity";
    public P presenter;
    /**
     * Null until setContentView runs; every state method checks for null, so earlier calls do
     * nothing.
     */
    public LoadingView loadingView;
    public View contentView;

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void showNetError() {
        showStatus(R.drawable.status_fdy_ilx_xwxjk_jiv_klqfio_pjhqc_error, getString(R.string.text_net_error));
    }

    /**
     * INVISIBLE keeps the content's layout space while the LoadingView switches to status mode.
     */
    public void showStatus(int statusIcon, String text) {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showStatus(text, statusIcon);
        }
    }

    public void showError2(String text) {
        showStatus(R.drawable.status_fdy_ilx_xwxjk_jiv_klqfio_pjhqc_error, text);
    }

    public void showLoading2() {
        showLoadingMaybeHideContent(false);
    }

    public void showLoadingWithColor(int color) {
        if (null != loadingView) {
            // -1 selects white; any other value is applied as an ARGB color. The content's
            // visibility is not changed.
            if (color == -1) {
                loadingView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                loadingView.setBackgroundColor(color);
            }
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    public void showLoadingMaybeHideContent(boolean hideContent) {
        if (hideContent) {
            if (contentView != null) {
                contentView.setVisibility(View.INVISIBLE);
            }
        }

        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    /**
     * 隐藏加载中状态
     */
    public void hideLoading() {
        // Clears the LoadingView, removes it from layout with GONE and shows the content again;
        // this reverses both showStatus and the loading methods.
        if (null != loadingView) {
            loadingView.reset();
            loadingView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets UserManager2's immersive flag whenever an activity on this base is created.
        UserManager2.getInstance().setImmersive(true);
        Window window = getWindow();
        // 清除状态栏、导航栏透明 Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // 布局延伸到状态栏下方
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 绘制透明的状态栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Takes effect only together with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added just above.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the superclass tears the activity down, and the
        // LoadingView after it.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        super.onDestroy();
        if (null != loadingView) {
            loadingView.reset();
            loadingView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole window, from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void setContentView(@LayoutRes int layoutId) {
        // The subclass layout is inflated without a parent, so it gets MATCH_PARENT params by hand
        // before going into the container.
        View root = getLayoutInflater().inflate(R.layout.activity_base, null);
        contentView = View.inflate(this, layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        FrameLayout container = root.findViewById(R.id.container);
        container.addView(contentView);
        // The wrapper is installed on the window directly; findViewById below works only after
        // this.
        getWindow().setContentView(root);
        // 初始化
        loadingView = findViewById(R.id.base_status_view);
        // A refresh request from the LoadingView calls this activity's onRefresh.
        loadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 调用刷新回调
                BaseActivity.this.onRefresh();
            }
        });
        // onInitView always runs before onInitData.
        onInitView();

        onInitData();
    }

    /**
     * Subclasses load data here; it runs on every setContentView call, after onInitView.
     */
    public abstract void onInitData();

    public abstract void onInitView();

    /**
     * Empty by default; subclasses override it to react to the LoadingView's refresh.
     */
    public void onRefresh() {
    }

    public void onLoadingMessage(String msg) {
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
