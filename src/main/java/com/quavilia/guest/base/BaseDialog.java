/*
 * Base for dialogs tied to the context that created them: it keeps that context as an Activity
 * when it is one, observes its lifecycle and dismisses itself on ON_DESTROY. setContentView
 * creates the main-thread handler and then calls initView, so the handler and subclass views exist
 * only after a layout is set. The class also sizes the window, plays muted looping videos that
 * dismiss releases and passes to AppConfig.recycleVideoView, and reveals a close button after a
 * delay.
 */
package com.quavilia.guest.base;

import android.AppConfig;
import android.LifecycleHost;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.android.player.VideoView;
import com.quavilia.guest.BookApplication;
import com.quavilia.guest.R;

/**
 * 基础弹框
 */
public abstract class BaseDialog extends AppCompatDialog implements LifecycleHost {
    /**
     * Null when the context is not an Activity; then show never displays the dialog and
     * isActivityFinishing reports true.
     */
    public Activity activity;
    public Handler handler;
    /**
     * Holds only the player from the latest playVideo call; dismiss releases that one.
     */
    public VideoView videoView;
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.CenterDialogAnimationStyle);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Registers this object so onOwnerDestroy runs when the owner reaches ON_DESTROY.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    public abstract void initView();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onOwnerDestroy() {
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // The video player is released and recycled before the window closes; pending handler
        // posts, such as the delayed close button, are dropped afterwards.
        if (videoView != null) {
            videoView.release();
            AppConfig.getInstance().recycleVideoView(videoView);
        }
        super.dismiss();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 全屏
     */
    public int applyFullScreen() {
        // Sets MATCH_PARENT on both sides, a transparent background, short-edge cutout mode on
        // Android P and later, and layout under the system bars; the return value is params.width,
        // which is MATCH_PARENT (-1) here.
        Window win = getWindow();
        LayoutParams params = win.getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        return params.width;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A fresh main-thread handler per layout; showCloseButtonDelayed posts to it, so a layout
        // must be set first.
        handler = new Handler(Looper.getMainLooper());
        this.initView();
    }

    public void setGravity(int gravity) {
        setGravityAndOffset(gravity, 0);
    }

    public void setGravityAndOffset(int gravity, int offset) {
        Window win = getWindow();
        LayoutParams params = win.getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        params.height = LayoutParams.WRAP_CONTENT;
        // Width is the display width minus offset, e.g. 1080 - 120 = 960 px; setGravity passes 0
        // for full width.
        params.width = windowManager.getDefaultDisplay().getWidth() - offset; // 设置宽度
        params.gravity = gravity;
    }

    public boolean isActivityFinishing() {
        if (activity != null) {
            return activity.isFinishing();
        }
        return true;
    }

    public void onVideoAssetReady(ViewGroup root, AssetFileDescriptor afd) {}
    public void onVideoUrlReady(ViewGroup root, String url) {}

    /**
     * A null container is ignored. Otherwise a new VideoView fills the container, loops muted and
     * prepares asynchronously from the asset; playVideoUrl does the same from a URL.
     */
    public void playVideoAsset(ViewGroup viewGroup, AssetFileDescriptor afd) {
        if (viewGroup == null) {
            return;
        }
        videoView = new VideoView(viewGroup.getContext());
        videoView.setZoomModel(1);
        videoView.setLoop(true);
        videoView.setSoundMute(true);
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(videoView, lp);
        videoView.setDataSource(afd);
        videoView.prepareAsync();
    }

    public void playVideoUrl(ViewGroup viewGroup, String videoUrl) {
        if (viewGroup == null) {
            return;
        }
        videoView = new VideoView(viewGroup.getContext());
        videoView.setZoomModel(1);
        videoView.setLoop(true);
        videoView.setSoundMute(true);
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(videoView, lp);
        videoView.setDataSource(videoUrl);

        videoView.prepareAsync();
    }

    /**
     * delayed is in seconds, e.g. 1.5 posts the reveal after 1500 ms; zero or less shows the close
     * button at once. The posted task checks isShowing so it leaves a dismissed dialog alone, and
     * runtime errors, including a missing dialog_close view, are printed instead of thrown.
     */
    public void showCloseButtonDelayed(double delayed) {
        try {
            if (delayed <= 0) {
                // 没有延迟
                findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_close).setVisibility(View.GONE);
                try {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowing()) {
                                findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
                            }
                        }
                    }, (long) (delayed * 1000));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Shown only over a live activity; if showing fails, the error is printed and
        // setVipShowing(false) is called so BookApplication's start and stop actions are not held
        // back by that flag.
        if (activity != null && !activity.isFinishing()) {
            try {
                super.show();
            } catch (Throwable e) {
                e.printStackTrace();
                BookApplication.getInstance().setVipShowing(false);
            }
        }
    }
}
