/*
 * Shows a full-screen dialog that asks a user without book-VIP status to unlock it through an ad
 * or an ad-config registration, plays a video while open, and switches between two root panels
 * based on the user's book-VIP value. show() displays the window and starts the video, then
 * setupViews() fills texts and images from the deblocking settings and wires one shared click
 * listener. refreshState() either dismisses a VIP user or rewrites the submit label. Unlocking
 * runs requestPayment() and then doUnlock(): both switch to the second panel, set a loading label
 * and react to callback results. A hand image overlay added to the window's decor view is removed,
 * and the animators are cancelled, in dismiss().
 */
package com.quavilia.guest.cartoon.dialog;

import android.AppInfo;
import android.PulseAnimation;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.AdController;
import android.content.Context;
import android.Router;
import android.AdSlots;
import android.RequestCallback;
import android.UserManager;
import rx.functions.Action1;
import android.AppConfig;
import android.ImageLoader2;
import android.DisplayUtils;
import android.StringHelper;
import android.ApiClient;
import android.ToastUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;
import com.quavilia.guest.base.BaseDialog;
import com.quavilia.guest.cartoon.view.CustomAttributeTextView;
import com.quavilia.guest.cartoon.view.SuperUserView;
import com.quavilia.guest.index.entity.AdConfig;
import com.quavilia.guest.index.entity.Deblocking;
import com.quavilia.guest.mob.bean.PostConfig;

import pl.droidsonroids.gif.GifImageView;

/**
 * Animator fields are public so dismiss() can cancel whichever exist; of the three, only
 * objectAnimator is assigned in this class.
 */
public class SuperUser extends BaseDialog {

    /**
     * Null until setupViews() runs, which is why doUnlock(), the payment callback and dismiss()
     * check it before release().
     */
    public SuperUserView superUserView;
    public PulseAnimation animation;
    public ObjectAnimator objectAnimator;
    public AnimatorSet animatorSet;

    /**
     * Content view and full-screen mode are applied at construction, so views can be found before
     * show(); back press and outside touches cannot dismiss the dialog.
     */
    public SuperUser(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_super3);
        applyFullScreen();
    }

    /**
     * Left empty; view setup happens in setupViews(), which show() calls after the window is
     * displayed.
     */
    @Override
    public void initView() {

    }

    private void setupViews() {
        View statusBar = findViewById(R.id.super_status_bar);
        // Each spacer takes the system status bar height so content below it is not covered in
        // full-screen mode.
        statusBar.getLayoutParams().height = DisplayUtils.getInstance().getStatusBarHeight(getContext());
        View statusBar2 = findViewById(R.id.super_status_bar2);
        statusBar2.getLayoutParams().height = DisplayUtils.getInstance().getStatusBarHeight(getContext());

        ImageView ivFinger = findViewById(R.id.ic_ad);
        AdConfig adConfig = AppConfig.getInstance().getSettings().getAd_config();
        // The ad image gets a click handler, a cover and a bouncing animation only when the
        // ad_config status is exactly "1"; otherwise objectAnimator stays unassigned.
        if (adConfig != null && "1".equals(adConfig.getStatus())) {
            ivFinger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty jump URL makes the tap do nothing.
                    if (!TextUtils.isEmpty(adConfig.getJump_url()))
                        Router.open(adConfig.getJump_url());
                }
            });
            // Falls back to a drawable in the app when no cover URL is configured.
            if (TextUtils.isEmpty(adConfig.getCover())) ivFinger.setImageResource(R.drawable.ic_scvn_gbs_virw_rvfy_xiaoze);
            else ImageLoader2.getInstance().loadImageDefault(ivFinger, adConfig.getCover());
            objectAnimator = createTranslationAnimator(ivFinger);
            objectAnimator.start();
        }
        TextView appName = findViewById(R.id.tv_app_name);
        appName.setText(AppInfo.getInstance().getAppName());

        // One listener serves every clickable view here and dispatches on the view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.el_init:
                        payUser(SuperUser.this);
                        break;
                    case R.id.super_dialog_close_2:
                        dismiss();
                        break;
                    // The submit label doubles as state: the load-error text, set after a failed
                    // unlock or a code 4100 failure, retries doUnlock() directly; the loading text
                    // means a request is running, so the tap is ignored; any other text starts
                    // requestPayment().
                    case R.id.super_set5:
                        String text = ((TextView) findViewById(R.id.super_deblocking_submit)).getText().toString();
                        if (AppConfig.getInstance().getStrings().getLoading_error().equals(text)) {
                            unlockUser(SuperUser.this);
                        } else if (!AppConfig.getInstance().getStrings().getLoading().equals(text)){
                            payUser(SuperUser.this);
                        }
                        break;
                }
            }
        };
        superUserView = findViewById(R.id.el_init);
        superUserView.setOnClickListener(clickListener);
        findViewById(R.id.super_set5).setOnClickListener(clickListener);
        // 中部
        Deblocking deblocking = AppConfig.getInstance().getSettings().getDeblocking();
        // Without deblocking settings the sub-tabs, tips, profile and close views keep their
        // layout defaults.
        if (deblocking != null) {
            String[] split = splitSubTabs(deblocking);
            // Fewer than four comma-separated entries leave all four sub-tab labels unchanged, and
            // entries past the fourth are ignored; for example "a,b,c" gives length 3 and nothing
            // is set.
            if (split != null && split.length >= 4) {
                ((TextView) findViewById(R.id.super_sub_tab1_2)).setText(split[0]);
                ((TextView) findViewById(R.id.super_sub_tab2_2)).setText(split[1]);
                ((TextView) findViewById(R.id.super_sub_tab3_2)).setText(split[2]);
                ((TextView) findViewById(R.id.super_sub_tab4_2)).setText(split[3]);
            }
            ((TextView) findViewById(R.id.super_tips_2)).setText(AppConfig.getInstance().localize(deblocking.getTips()));
            ((TextView) findViewById(R.id.super_deblocking_tips)).setText(AppConfig.getInstance().localize(deblocking.getDeblocking_tips()));
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(AppConfig.getInstance().localize(deblocking.getDeblocking_submit()));
            ImageView avatar = findViewById(R.id.super_avatar_2);
            ((TextView) findViewById(R.id.super_nickname_2)).setText("游客");
            ((TextView) findViewById(R.id.super_userid_2)).setText(StringHelper.newBuilder("ID：").append(UserManager.getInstance().getUserId()).toString());
            ImageLoader2.getInstance().loadImageCircle(avatar, UserManager.getInstance().getAvatar(), R.drawable.ic_default_cover, false);
            // 关闭
            View closeView = findViewById(R.id.super_dialog_close);
            View closeView2 = findViewById(R.id.super_dialog_close_2);
            // Close views appear only when show_close is "1": with a delay string they stay hidden
            // until the parsed delay passes, and without one they show at once. Any other value
            // keeps them invisible and gives them no listener.
            if ("1".equals(deblocking.getShow_close())) {
                String startTimeStr = deblocking.getShow_close_display();
                if (!TextUtils.isEmpty(startTimeStr)) {
                    setCloseButtonDelay(AppConfig.getInstance().parseCloseDelay(startTimeStr));
                } else {

                    closeView.setVisibility(View.VISIBLE);
                    closeView2.setVisibility(View.VISIBLE);
                }
                closeView.setOnClickListener(clickListener);
                closeView2.setOnClickListener(clickListener);
            } else {
                closeView.setVisibility(View.INVISIBLE);
                closeView2.setVisibility(View.INVISIBLE);
            }
            CustomAttributeTextView textView = findViewById(R.id.tv_tips);
            textView.setText(deblocking.getText_attribute());
        }
        // A positive book-VIP value selects the second panel and releases the unlock view;
        // otherwise the unlock view loads its numbers and the first panel shows.
        View viewOne = findViewById(R.id.root_dialog_view);
        View viewTwo = findViewById(R.id.root_dialog_view_2);
        if (AppConfig.getInstance().parseInt(UserManager.getInstance().getBookVip()) > 0) {
            viewOne.setVisibility(View.INVISIBLE);
            viewTwo.setVisibility(View.VISIBLE);
            superUserView.release();
        } else {
            superUserView.loadNumbers();
            viewOne.setVisibility(View.VISIBLE);
            viewTwo.setVisibility(View.INVISIBLE);
        }
        // Runs last so it sees the final panel visibility when choosing where to place the hand
        // image.
        refreshState();
    }

    /**
     * Returns null for an empty sub_tab or when splitting throws, so callers must check for null.
     */
    private String[] splitSubTabs(Deblocking deblocking) {
        try {
            if (!TextUtils.isEmpty(deblocking.getSub_tab())) {
                return deblocking.getSub_tab().split(",");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * startTime is in seconds: 2.5 becomes a 2500 ms delay before both close views appear, and
     * fractions below a millisecond are truncated by the long cast. Zero or a negative value shows
     * them at once.
     */
    private void setCloseButtonDelay(double startTime) {
        try {
            View closeView = findViewById(R.id.super_dialog_close);
            View closeView2 = findViewById(R.id.super_dialog_close_2);
            if (startTime <= 0) {
                closeView.setVisibility(View.VISIBLE);
                closeView2.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.INVISIBLE);
                closeView2.setVisibility(View.INVISIBLE);
                try {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.super_dialog_close).setVisibility(View.VISIBLE);
                            findViewById(R.id.super_dialog_close_2).setVisibility(View.VISIBLE);
                        }
                    }, (long) (startTime * 1000));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }


    /**
     * Adds a 50dp-wide GIF hand to the window's decor view. Any earlier hand with the same id is
     * removed first, so repeated calls leave a single one.
     */
    private void addHandleView(View view) {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        View findView = viewGroup.findViewById(R.id.super_user_handel);
        if (findView != null) viewGroup.removeView(findView);
        GifImageView imageView = new GifImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.yww_nxyqrd_aimxvi_jsnnz_irv_kfrx_hander);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.getInstance().dpToPx(50), ViewGroup.LayoutParams.WRAP_CONTENT);

        imageView.setId(R.id.super_user_handel);
        imageView.setLayoutParams(layoutParams);
        viewGroup.addView(imageView);
        // Only the target's vertical position is used; horizontally the hand's left edge sits 20dp
        // right of the screen center whatever the target.
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int centerX = DisplayUtils.getInstance().getScreenWidth() / 2;
        imageView.setX(centerX + DisplayUtils.getInstance().dpToPx(20));

        // The hand sits 27dp below the target's top in window coordinates; at density 2 a target
        // at y=400 px puts it at 454 px.
        imageView.setY(location[1] + DisplayUtils.getInstance().dpToPx(27));
    }

    /**
     * Scales the view between 110% and 80% over 600 ms each way, reversing forever; the returned
     * set is already started and keeps running until cancelled.
     */
    private AnimatorSet startScaleAnimation(View view) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 0.8f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 0.8f);
        scaleXAnimator.setDuration(600);
        scaleXAnimator.setRepeatCount(Animation.INFINITE);
        scaleXAnimator.setRepeatMode(Animation.REVERSE);

        scaleYAnimator.setDuration(600);
        scaleYAnimator.setRepeatCount(Animation.INFINITE);
        scaleYAnimator.setRepeatMode(Animation.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Returned unstarted, with one-second cycles that reverse forever.
     */
    private PulseAnimation createPulseAnimation() {
        PulseAnimation pulseAnimation = new PulseAnimation();
        pulseAnimation.setDuration(1000);
        pulseAnimation.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimation.setRepeatMode(ValueAnimator.REVERSE);
        return pulseAnimation;
    }

    /**
     * Moves the view up 62dp and back, each leg 800 ms, repeating forever; returned unstarted so
     * the caller starts it.
     */
    private ObjectAnimator createTranslationAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -DisplayUtils.getInstance().dpToPx(62));
        animator.setDuration(800); // Total animation duration
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setStartDelay(0);
        return animator;
    }

    /**
     * Static wrappers let anonymous listeners and callbacks reach the private steps of a given
     * dialog.
     */
    public static void unlockUser(SuperUser superUser) {
        superUser.doUnlock();
    }

    public static void payUser(SuperUser superUser) {
        superUser.requestPayment();
    }

    public static void showHandle(SuperUser superUser, View view) {
        superUser.addHandleView(view);
    }
    public static SuperUserView getUserView(SuperUser superUser) {
        return superUser.superUserView;
    }
    public static void placeHandle(SuperUser superUser) {
        superUser.placeHandleOnLayout();
    }
    public static void refreshUser(SuperUser superUser) {
        superUser.refreshState();
    }

    /**
     * Switches to the second panel, shows the loading label and registers a callback with
     * UserManager. On failure the label becomes the load-error text, which the submit click treats
     * as a retry of this method; on success refreshState() reads VIP status again.
     */
    private void doUnlock() {
        findViewById(R.id.root_dialog_view_2).setVisibility(View.VISIBLE);
        findViewById(R.id.root_dialog_view).setVisibility(View.GONE);
        if (superUserView != null) superUserView.release();
        placeHandleOnLayout();
        ((TextView) findViewById(R.id.super_deblocking_submit)).setText(AppConfig.getInstance().getStrings().getLoading());
        UserManager.getInstance().addListener(new RequestCallback() {
            @Override
            public void onFailure(int code, String message) {
                ((TextView) findViewById(R.id.super_deblocking_submit)).setText(AppConfig.getInstance().getStrings().getLoading_error());
                // Shows the raw failure code and message to the user.
                Toast.makeText(getContext(), "code:" + code + ",msg:" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                refreshUser(SuperUser.this);
            }
        });
    }

    /**
     * Does nothing when no hand view is attached.
     */
    private void removeHandleView() {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        View findView = viewGroup.findViewById(R.id.super_user_handel);
        if (findView != null) viewGroup.removeView(findView);
    }

    /**
     * Shows the window, sets the app-wide VIP-showing flag and plays a local resource URI built
     * from the package name; a playback error is only logged, and refreshState() still runs.
     */
    private void showDefaultVideo() {
        super.show();
        BookApplication.getInstance().setVipShowing(true);
        try {
            ViewGroup viewGroup = findViewById(R.id.video_player);
            // bundled raw video resource
            String path = "android.resource://" + getContext().getPackageName() + "/2131492864";
            playVideoUrl(viewGroup, path);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            refreshState();
        }
    }

    /**
     * Same as showDefaultVideo() but plays the given URL in the video_player container.
     */
    public void showWithBgm(String bgmUrl) {
        super.show();
        BookApplication.getInstance().setVipShowing(true);
        try {
            ViewGroup viewGroup = findViewById(R.id.video_player);
            playVideoUrl(viewGroup, bgmUrl);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            refreshState();
        }
    }
    /**
     * A VIP user gets the success toast and the dialog closes before any label is touched.
     */
    private void refreshState() {
        if (UserManager.getInstance().isBookVip()) {
            ToastUtil.show(AppConfig.getInstance().getStrings().getSuper_recive_success());
            dismiss();
            return;
        }
        Deblocking deblocking = AppConfig.getInstance().getSettings().getDeblocking();
        if (deblocking != null) {
            // Template specifiers are filled with the current book-VIP value, then the configured
            // book number.
            String text = String.format(deblocking.getDeblocking_submit(), UserManager.getInstance().getBookVip(), UserManager.getInstance().getConfigBookNum());
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(text);
        } else {
            // Without deblocking settings the label shows what remains: configured 5 and current 2
            // give a count of 3.
            int configBookVip = AppConfig.getInstance().parseInt(UserManager.getInstance().getConfigBookNum());
            int bookVip = AppConfig.getInstance().parseInt(UserManager.getInstance().getBookVip());

            int count = configBookVip - bookVip;
            String text = String.format(AppConfig.getInstance().getStrings().getSuper_unlocker(), count);
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(text);
        }
        // Queues hand placement for the next layout pass of whichever panel is visible.
        placeHandleOnLayout();
    }

    /**
     * With the first panel visible, the one-shot listener only unregisters itself. With the
     * second, it waits for layout so super_handel_2 has its final position before the hand is
     * placed beside it.
     */
    private void placeHandleOnLayout() {
        if (findViewById(R.id.root_dialog_view).getVisibility() == View.VISIBLE) {
            findViewById(R.id.root_dialog_view).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    findViewById(R.id.root_dialog_view).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            findViewById(R.id.root_dialog_view_2).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Unregistered before acting, so each call fires at most once.
                    findViewById(R.id.root_dialog_view_2).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showHandle(SuperUser.this, findViewById(R.id.super_handel_2));
                }
            });
        }
    }

    /**
     * Plays the deblocking bgm URL when set, otherwise the local video. Views are set up after the
     * window is shown, and both the show step and setupViews() end in refreshState(), so it runs
     * twice per show.
     */
    @Override
    public void show() {
        Deblocking deblocking = AppConfig.getInstance().getSettings().getDeblocking();
        if (deblocking != null) {
            if (!TextUtils.isEmpty(deblocking.getBgm()))
                showWithBgm(deblocking.getBgm());
            else
                showDefaultVideo();
        } else {
            showDefaultVideo();
        }
        setupViews();
    }


    /**
     * A ready preloaded ad is shown and nothing else happens here. Otherwise the post config is
     * requested, and only a non-empty is_click value continues the flow.
     */
    private void requestPayment() {
        if (AdController.getInstance().isReady()) {
            AdController.getInstance().show();
            return;
        }
        ApiClient.getInstance().requestPostConfig(AdSlots.PAGE_SLOT, AdSlots.VIDEO_SLOT, 1).subscribe(new Action1<PostConfig>() {
            @Override
            public void call(PostConfig postConfig) {
                // A null config or an empty is_click leaves the dialog unchanged.
                if (postConfig != null && !TextUtils.isEmpty(postConfig.getIs_click())) {
                    findViewById(R.id.root_dialog_view_2).setVisibility(View.VISIBLE);
                    findViewById(R.id.root_dialog_view).setVisibility(View.GONE);
                    if (superUserView != null) superUserView.release();
                    placeHandleOnLayout();
                    ((TextView) findViewById(R.id.super_deblocking_submit)).setText(AppConfig.getInstance().getStrings().getLoading());

                    UserManager.getInstance().registerByPhone(null, null, AdSlots.VIDEO_SLOT, postConfig.getIs_click(), new RequestCallback() {
                        @Override
                        public void onFailure(int code, String message) {
                            // Code 4100 sets the load-error label and opens a dialog whose submit
                            // runs requestPayment() again; other codes set the sync-error label
                            // and toast the code and message.
                            if (4100 == code) {
                                ((TextView) findViewById(R.id.super_deblocking_submit)).setText(AppConfig.getInstance().getStrings().getLoading_error());
                                SuperInvalidDialog invalidDialog = new SuperInvalidDialog(activity);
                                invalidDialog.setTipsText(AppConfig.getInstance().getStrings().getVip_free_invalid());
                                invalidDialog.setListener(new SuperInvalidDialog.InvalidListener() {
                                    @Override
                                    public void onSubmit() {
                                        payUser(SuperUser.this);
                                    }
                                });
                                invalidDialog.show();
                            } else {
                                ((TextView) findViewById(R.id.super_deblocking_submit)).setText(AppConfig.getInstance().getStrings().getSync_error());
                                Toast.makeText(getContext(), "code:" + code + ",msg:" + message, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onSuccess(Object result) {
                            // Success goes on to doUnlock(), which then waits on UserManager for
                            // the result.
                            unlockUser(SuperUser.this);
                        }
                    });

                }
            }
        });
    }


    /**
     * Removes the hand overlay, clears the app-wide showing flag, and releases the unlock view and
     * any animators that exist before closing; the null checks cover parts that were never
     * created.
     */
    @Override
    public void dismiss() {
        removeHandleView();
        BookApplication.getInstance().setVipShowing(false);
        if (superUserView != null) superUserView.release();
        if (animatorSet != null) animatorSet.cancel();
        if (animation != null) animation.cancel();
        if (objectAnimator != null) objectAnimator.cancel();
        super.dismiss();
    }
}
