package com.quavilia.guest.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.quavilia.guest.cartoon.dialog.SuperUser;
import com.quavilia.guest.dialog.LoadingDialog;

/**
 * Base of every screen: the UI handler, the foreground flag, the loading dialog, the window
 * flags and the VIP dialog.
 */
public abstract class TopActivity extends AppCompatActivity {
    public boolean isForeground;
    public Handler uiHandler;
    public LoadingDialog loadingDialog;
    /**
     * The loading dialog's text when a caller gives none; set on resume from the config.
     */
    public String loadingText;

    public Context getActivityContext() {
        return this;
    }

    public Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onDestroy() {
        closeLoadingDialog();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Closes what this screen shows over itself (the loading dialog) when it is left.
     */
    public void dismissPopups() {
        closeLoadingDialog();
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(TextUtils.isEmpty(msg) ? loadingText : msg);
        loadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Window flags only, so it may run before super.onCreate.
     */
    public void setStatusBarTranslucent(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Opens the VIP dialog; finishOnDismiss closes this screen with it.
     */
    public void showDialog(boolean finishOnDismiss) {
        SuperUser superUser = new SuperUser(getActivityContext());
        if (finishOnDismiss) {
            superUser.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        superUser.show();
    }
}
