/*
 * Decides what to do each time the screen is launched or re-launched, then finishes itself.
 * handleIntent shows the SuperUser dialog to users whom UserManager does not report as book VIP,
 * and finishes when that dialog is dismissed. For VIP users it closes a showing ad and finishes;
 * when no ad is showing it requests a post config, and on the result opens ChargeListBaseActivity
 * with a configured title before finishing. Between onCreate and onDestroy the activity observes
 * StatsTracker and finishes when notified with "f".
 */
package com.quavilia.guest.cartoon.activity;

import android.StatsTracker;
import android.AdController;
import android.content.DialogInterface;
import android.content.Intent;
import android.AdSlots;
import android.UserManager;
import rx.functions.Action1;
import android.AppConfig;
import android.os.Bundle;
import android.ApiClient;
import android.ToastUtil;
import android.support.annotation.Nullable;

import com.quavilia.guest.base.TopActivity;
import com.quavilia.guest.cartoon.dialog.SuperUser;
import com.quavilia.guest.mob.bean.PostConfig;

import java.util.Observable;
import java.util.Observer;

public class ChargeActivity extends TopActivity implements Observer {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsTracker.getInstance().addObserver(this);
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // Unregistering before teardown stops the tracker from notifying a destroyed activity.
        StatsTracker.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Runs for both onCreate and onNewIntent, so a re-launch repeats the VIP check and the
     * routing.
     */
    private void handleIntent(Intent intent) {
        if (!UserManager.getInstance().isBookVip()) {
            showSuperDIalog();
            return;
        }
        try {
            ToastUtil.show("请稍等...");
            // While an ad is showing, the ad is closed and the screen ends without opening the
            // list.
            if (AdController.getInstance().isAdShowing()) {
                AdController.getInstance().closeAd();
                finish();
                return;
            }
            // The PostConfig value itself is not read; its arrival alone starts the list screen
            // and finishes this one.
            ApiClient.getInstance().requestPostConfig(AdSlots.PRIMARY_SLOT, AdSlots.SECONDARY_SLOT, 0).subscribe(new Action1<PostConfig>() {
                @Override
                public void call(PostConfig postConfig) {
                    Intent intent = new Intent(ChargeActivity.this.getActivityContext(), ChargeListBaseActivity.class);
                    intent.putExtra("title", AppConfig.getInstance().getStrings().getZhuanchang());
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Throwable throwable) {
            // Any throwable during routing ends the activity rather than leaving it open with
            // nothing to do.
            throwable.printStackTrace();
            finish();
        }
    }

    /**
     * finish runs from the dismiss listener, so the screen stays open only while the dialog is up.
     */
    public void showSuperDIalog() {
        try {
            SuperUser superUser = new SuperUser(getActivityContext());
            superUser.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            superUser.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            finish();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        //f finish
        if (arg != null && arg instanceof String && "f".equals(arg)) {
            finish();
        }
    }
}
