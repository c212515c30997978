/*
 * Runs the launch screen. It checks the phone-state permission, fetches the OAID on Android 8.0
 * and later, and initializes the session. It then starts a splash ad load and a login side by
 * side. Three flags record session config, login and splash completion, and navigateNext leaves
 * the screen only once all three are true, with navigated making the hand-off happen a single
 * time. Session and login failures show a retry dialog that repeats the same request. A splash
 * close, timeout or error, or a return after an ad click, counts as the splash ending.
 */
package com.quavilia.guest.index.view;

import android.ApkInfo;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.RequestCallback;
import android.UserManager;
import android.UserRepository;
import android.SplashCallback;
import android.AppConfig;
import android.os.Build;
import android.os.Bundle;
import android.ApiClient;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.AdConfig;
import android.AdManager;
import android.UserManager2;

import com.anythink.splashad.api.ATSplashAd;
import com.net.api.bean.HttpConfig;
import com.quavilia.guest.R;
import com.quavilia.guest.base.TopActivity;
import com.quavilia.guest.game.GameActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class WelcomeActivity extends TopActivity implements SplashCallback {
    /**
     * Holds the splash ad view; onSuccess empties it before showing an ad, and onDestroy empties
     * it again.
     */
    public FrameLayout adContainer;
    /**
     * Set by each way the splash ad can end; one of the three gates checked in navigateNext.
     */
    public boolean splashClosed;
    /**
     * Set when the ad is clicked, so that coming back to this screen in onResume counts as the
     * splash ending.
     */
    public boolean adClicked;
    public boolean configLoaded;
    public boolean loginDone;
    /**
     * Keeps navigateNext from starting the next screen twice when several callbacks arrive after
     * all gates are open.
     */
    public boolean navigated;

    private void loadConfig() {
        // Common request parameters are installed before the first session request so that it
        // carries them.
        HttpConfig.setDefaultParams(ApkInfo.getInstance().getCommonParams());
        UserRepository repository = new UserRepository();
        repository.initSession(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                configLoaded = true;
                // The callback can arrive after the activity is finishing; continuing then would
                // start ad loads and dialogs on a closing screen.
                if (!WelcomeActivity.this.isFinishing()) {
                    WelcomeActivity.this.closeLoadingDialog();
                    // The splash ad and the login start only after a successful session init, so
                    // login never runs before the session exists.
                    prepareSession();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!WelcomeActivity.this.isFinishing()) {
                    WelcomeActivity.this.closeLoadingDialog();
                    final AlertDialog dialog = new AlertDialog.Builder(WelcomeActivity.this).setTitle(AppConfig.getInstance().getStrings().getSplash_init_error())
                            .setMessage(AppConfig.getInstance().getStrings().getSplash_init_error_tips()+message)
                            .setPositiveButton(AppConfig.getInstance().getStrings().getSplash_init_try(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Retry restarts the whole session request with a fresh
                                    // callback.
                                    WelcomeActivity.this.loadConfig();
                                }
                            }).setNegativeButton(null, null).create();
                    dialog.show();
                }
            }
        });
    }

    private void requestLogin() {
        UserRepository repository = new UserRepository();
        repository.login(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                WelcomeActivity.this.closeLoadingDialog();
                // Login success opens one of the three gates; navigation still waits for the
                // splash and session flags.
                loginDone = true;
                navigateNext();
            }

            @Override
            public void onFailure(int code, String message) {
                if (!WelcomeActivity.this.isFinishing()) {
                    WelcomeActivity.this.closeLoadingDialog();
                    // Any exception while building or showing the dialog is only logged, and the
                    // screen then shows no retry prompt.
                    try {
                        final AlertDialog dialog = new AlertDialog.Builder(WelcomeActivity.this).setTitle(AppConfig.getInstance().getStrings().getDetails_login_error())
                                .setMessage(String.format(AppConfig.getInstance().getStrings().getDetails_login_error_tips(), code + "," + message))
                                .setPositiveButton(AppConfig.getInstance().getStrings().getSplash_init_try(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        WelcomeActivity.this.requestLogin();
                                    }
                                }).setNegativeButton(null, null).create();
                        dialog.show();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void prepareSession() {
        // The splash ad load and the login run in parallel, and this activity receives the ad
        // events as the SplashCallback.
        AdManager.getInstance().loadSplash(AdConfig.getInstance().getSplashPlacementId(), this);
        requestLogin();
    }

    private void loadWithOaid(boolean permissionGranted) {
        // On API 26 and later the OAID is fetched asynchronously and the session load waits for
        // its answer; older versions load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UMConfigure.getOaid(getApplicationContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    // An empty OAID is not stored, but the session load still proceeds.
                    if (!TextUtils.isEmpty(oaid)) {
                        UserManager.getInstance().setOaid(oaid);
                    }
                    loadConfig();
                }
            });
        } else {
            loadConfig();
        }
    }

    private void checkPhonePermission() {
        // Below API 23 there are no runtime permissions, so loading proceeds directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadWithOaid(true);
            return;
        }
        if (UserManager2.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            loadWithOaid(true);
            return;
        }
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100; loading resumes in onRequestPermissionsResult rather than
                // here.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                return;
            }
            loadWithOaid(true);
        } catch (Exception e) {
            e.printStackTrace();
            loadWithOaid(false);
        }
    }

    private void beginPermissionCheck() {
        checkPhonePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loading proceeds whatever the user chose and for any request code, so denying the
        // permission does not block startup.
        loadWithOaid(true);
    }

    private void navigateNext() {
        // All three gates must be set. E.g. if login finishes first, this returns, and the later
        // splash close callback then passes the check.
        if (!splashClosed || !configLoaded || !loginDone) {
            return;
        }
        if (navigated) {
            return;
        }
        navigated = true;
        // Audit mode, or the is_majia setting equal to "1", sends the user to GameActivity;
        // otherwise MainActivity opens.
        if (AppConfig.getInstance().isAuditMode() || "1".equals(AppConfig.getInstance().getSettings().getIs_majia())) {
            Intent intent = new Intent(getApplicationContext(), GameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStatusBarTranslucent(false);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        // Marks an ad as showing for the life of this screen; finish and onDestroy clear the mark.
        ApiClient.getInstance().setAdShowing(true);
        setContentView(R.layout.activity_splash);
        ImageView icCover = (ImageView) findViewById(R.id.ic_cover);
        icCover.setImageResource(R.drawable.bg_ugk_akmg_sln_start_yofg_ibs_qvzecz_splash);
        ImageView icLogo = (ImageView) findViewById(R.id.ic_logo);
        icLogo.setImageResource(R.drawable.splash_jba_qrtra_pfpyez_rbqtb_iudk_tngxk_logo);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        // Starts the chain: permission, then OAID, then session, then splash ad and login.
        checkPhonePermission();
    }

    @Override
    public void onDestroy() {
        // Cleared here as well as in finish, so destruction without a finish call also resets the
        // flag.
        ApiClient.getInstance().setAdShowing(false);
        super.onDestroy();
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Override
    public void finish() {
        ApiClient.getInstance().setAdShowing(false);
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A return after an ad click counts as the splash ending, so navigation can go ahead
        // without waiting for a close callback.
        if (adClicked) {
            splashClosed = true;
            navigateNext();
        }
    }

    /**
     * Left empty so that back does nothing on the launch screen.
     */
    @Override
    public void onBackPressed() {
    }

    // splash callback
    @Override
    public void onError(int code, String message) {
        // A failed splash ad still ends the splash wait, so startup is not blocked.
        splashClosed = true;
        navigateNext();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
        adClicked = true;
    }

    @Override
    public void onClose() {
        splashClosed = true;
        navigateNext();
    }

    @Override
    public void onTimeOut() {
        splashClosed = true;
        navigateNext();
    }

    @Override
    public void onSuccess(final ATSplashAd splashAd) {
        // An ad that loads after the screen has started finishing is not shown.
        if (isFinishing()) {
            return;
        }
        // Showing is posted to the UI thread because it changes the view hierarchy.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no container or no ad, this falls back to the timeout path so navigation
                // can still happen.
                if (adContainer == null || splashAd == null) {
                    onTimeOut();
                    return;
                }
                adContainer.removeAllViews();
                splashAd.show(WelcomeActivity.this, adContainer);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed and routed to onBackPressed, which does nothing;
        // repeats from a held key go to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
