package com.quavilia.guest.cartoon.activity;

import android.fh;
import android.gi;
import android.li;

/**
 * Started 1200 ms after the retry prompt. It shows the loading dialog and then requests the ad for
 * the stored chapter, with isClick sent as "1" or "0".
 */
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
        activity.showLoadingDialog(li.D().H().getRequst_load());
        gi.q().E(cartoonId, chapterId, fh.w, isClick ? "1" : "0",
                new RequestCallback(this));
    }
}
