/*
 * Runnable that DetailsBaseActivity.showRetryAd posts with a 1200 ms delay. When it runs, it shows
 * a loading dialog on the activity and calls loginByPhone for the UNLOCK_RETRY slot, passing
 * isClick as "1" or "0". The outcome goes to RequestCallback.
 */
package com.quavilia.guest.cartoon.activity;

import android.AdSlots;
import android.AppConfig;
import android.UserManager;

public class DelayedAdTask implements Runnable {

    public final DetailsBaseActivity activity;
    public final String cartoonId;
    public final String chapterId;
    public final boolean isClick;

    public DelayedAdTask(DetailsBaseActivity activity, String cartoonId, String chapterId, boolean isClick) {
        this.activity = activity;
        this.cartoonId = cartoonId;
        this.chapterId = chapterId;
        this.isClick = isClick;
    }

    @Override
    public void run() {
        activity.showLoadingDialog(AppConfig.getInstance().getStrings().getRequst_load());
        UserManager.getInstance().loginByPhone(cartoonId, chapterId, AdSlots.UNLOCK_RETRY, isClick ? "1" : "0",
                new RequestCallback(this));
    }
}
