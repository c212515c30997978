/*
 * Shows the signed-in user's profile page: nickname, ID and avatar, a cache-size row that can
 * clear the cache, a version row, a row that shows a loaded ad or requests the post config,
 * pull-to-refresh, and an optional express ad. A UserPresenter created in onViewCreated loads the
 * cache size and the user data. It answers through the UserContract.View callbacks, which stop the
 * refresh spinner, close the loading dialog and rebind the views. Requests tagged "1" come from
 * pull-to-refresh and show a loading dialog. Requests tagged "0" run quietly on view creation, on
 * resume and each time the page becomes visible.
 */
package com.quavilia.guest.index.view;

import android.AdController;
import android.AdSlots;
import android.ApiClient;
import android.AppConfig;
import android.DisplayUtils;
import android.ImageLoader2;
import android.ConfigManager;
import android.ReaderManager;
import rx.functions.Action1;
import android.StatsTracker;
import android.StringHelper;
import android.ToastUtil;
import android.UserContract;
import android.UserManager;
import android.UserPresenter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseFragment;
import com.quavilia.guest.mob.bean.PostConfig;
import com.quavilia.guest.mob.photo.ExpressAdView;
import com.quavilia.guest.user.entity.UserInfo;
import com.quavilia.guest.widgets.ItemLayout;

import java.io.File;

public class UserFragment extends BaseFragment<UserPresenter> implements UserContract.View {

    /**
     * Fragments built with this constructor lose pageIndex and pageTitle when the system recreates
     * them through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public UserFragment(int pageIndex, String pageTitle) {
        this.pageIndex = pageIndex;
        this.pageTitle = pageTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_persenter;
    }

    @Override
    public void initView() {

    }

    private void resetReader() {
        ReaderManager.getInstance().reset();
    }

    /**
     * If AdController already holds a loaded ad, it is shown and nothing else happens; otherwise
     * only the post config is requested, and its subscriber takes no action on the result.
     */
    private void refreshConfig() {
        if (AdController.getInstance().isLoaded()) {
            AdController.getInstance().showAd();
            return;
        }

        ApiClient.getInstance().requestPostConfig(AdSlots.postId, AdSlots.postScene, 0).subscribe(new Action1<PostConfig>() {
            @Override
            public void call(PostConfig postConfig) {
            }


        });
    }

    private void bindUserInfo(UserInfo userInfo) {
        // Rebinds only while a user ID is stored; each field takes the UserInfo value, or the
        // UserManager value when userInfo is null.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            ((TextView) findView(R.id.user_tv_nickname)).setText(AppConfig.getInstance().formatNickname(userInfo == null ? UserManager.getInstance().getNickname() : userInfo.getNickname()));
            ((TextView) findView(R.id.user_tv_id)).setText(StringHelper.newBuilder("ID:").append(userInfo == null ? UserManager.getInstance().getUserId() : userInfo.getUserid()).toString());

            ImageView imageView = (ImageView) findView(R.id.user_avatar);
            ImageLoader2.getInstance().loadImage(imageView, userInfo == null ? UserManager.getInstance().getAvatar() : userInfo.getAvatar());
        }
    }

    /**
     * Android calls this constructor when it recreates the fragment.
     */
    public UserFragment() {
    }


    @Override
    public void initData() {
        View statusBarView = findView(R.id.user_status_bar);
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        // Sizes the spacer view to the device status bar height so the content starts below it.
        lp.height = DisplayUtils.getInstance().getStatusBarHeight(getContext());

        ((TextView) findView(R.id.user_tv_nickname)).setText(AppConfig.getInstance().formatNickname(UserManager.getInstance().getNickname()));
        ((TextView) findView(R.id.user_tv_id)).setText(StringHelper.newBuilder("ID:").append(UserManager.getInstance().getUserId()).toString());

        // The header starts from values cached in UserManager (the nickname and ID set just above,
        // the avatar here); bindUserInfo overwrites them when the presenter answers.
        ImageView imageView = (ImageView) findView(R.id.user_avatar);
        ImageLoader2.getInstance().loadImage(imageView, UserManager.getInstance().getAvatar());

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.user_tab_cache:
                        // The cache size is reloaded only when clearCache reports success, and the
                        // row then shows the new size through onCacheSizeLoaded.
                        if (AppConfig.getInstance().clearCache(new File(StatsTracker.getInstance().getCachePath()))) {
                            ToastUtil.show("已清除");
                            if (presenter != null) {
                                presenter.loadCache(StatsTracker.getInstance().getCachePath());
                            }
                        }
                        break;
                    case R.id.user_tab_super:
                        refreshConfig();
                        break;
                    case R.id.user_tab_version:
                        ToastUtil.show(AppConfig.getInstance().getStrings().getText_version());
                        break;
                }
            }
        };
        ItemLayout itemVersion = (ItemLayout) findView(R.id.user_tab_version);
        itemVersion.setOnClickListener(clickListener);

        ItemLayout itemSuper = (ItemLayout) findView(R.id.user_tab_super);
        ItemLayout itemCache = (ItemLayout) findView(R.id.user_tab_cache);
        // itemVersion and itemVersion1 look up the same view, so that view's listener is simply
        // set a second time.
        ItemLayout itemVersion1 = (ItemLayout) findView(R.id.user_tab_version);
        itemSuper.setOnClickListener(clickListener);
        itemCache.setOnClickListener(clickListener);
        itemVersion1.setOnClickListener(clickListener);

        itemSuper.setItemTitle(AppConfig.getInstance().getStrings().getSetting_user());
        itemCache.setItemTitle(AppConfig.getInstance().getStrings().getSetting_cache());
        itemVersion1.setItemTitle(AppConfig.getInstance().getStrings().getSetting_version());
        itemVersion.setItemMoreTitle("5.47.01");


        refreshLayout = (SwipeRefreshLayout) findView(R.id.user_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 加载中 就跳过
                if (presenter == null || presenter.isRequesting()) {
                    // Without a presenter, or while a request is running, the spinner is stopped
                    // at once rather than left spinning with no request to end it.
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Tag "1" makes onLoading show the dialog; the spinner stops in onUserInfoLoaded,
                // onLoadFailed or onCacheSizeLoaded.
                presenter.loadData("1");
                presenter.loadCache(StatsTracker.getInstance().getCachePath());
            }
        });
    }


    public SwipeRefreshLayout refreshLayout;


    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Each resume quietly reloads the user data.
            presenter.loadData("0");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetReader();
        // The presenter is created here, so before this point it is null, and the cache-click,
        // refresh and ad paths that check it do nothing.
        presenter = new UserPresenter();
        presenter.attachView(this);
        presenter.loadCache(StatsTracker.getInstance().getCachePath());
        presenter.loadData("0");
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        showExpressAd();

        if (presenter != null)
            presenter.loadData("0");
    }

    @Override
    public void showError(int errorCode, String msg) {

    }

    public ExpressAdView adView;


    public void showExpressAd() {
        PostConfig postConfig = ConfigManager.getInstance().getPostConfig();
        // Loads at most once per fragment instance, because adView is set here; it also needs a
        // presenter and a post config with a non-empty ad code.
        if (presenter != null && adView == null && postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {
            adView = (ExpressAdView) findView(R.id.user_ad_view);
            adView.setAdWidth(DisplayUtils.getInstance().getScreenWidthDp());
            adView.setAdType(postConfig.getAd_type());
            adView.setAdSource(postConfig.getAd_source());
            adView.setAdPost(postConfig.getAd_code());
            adView.loadAd();
        }
    }

    @Override
    public void onCacheSizeLoaded(double size) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ItemLayout itemCache = (ItemLayout) findView(R.id.user_tab_cache);
        try {
            // %s prints the double through Double.toString, so 12.5 gives "12.5M" and 3 gives
            // "3.0M"; any formatting error is only logged.
            itemCache.setItemMoreTitle(String.format("%sM", size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserInfoLoaded(String method, UserInfo userInfo) {
        // Returns before touching any views if the host activity is gone.
        if (isActivityGone()) {
            return;
        }
        dismissLoadingDialog();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        bindUserInfo(userInfo);
    }

    @Override
    public void onLoading(String method) {
        // Only tag "1", the pull-to-refresh load, shows the dialog; quiet "0" loads show nothing.
        if ("1".equals(method)) {
            showLoadingDialog("加载中,请稍后...");
        }

    }

    @Override
    public void onLoadFailed(String method, int errorCode, String msg) {
        if (isActivityGone()) {
            return;
        }
        // A failure only stops the spinner and closes the dialog; no message is shown to the user.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissLoadingDialog();
    }
}
