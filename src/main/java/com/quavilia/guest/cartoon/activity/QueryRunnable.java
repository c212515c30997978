/*
 * Deferred retry posted by PreviewBaseActivity.scheduleRetry. When run, it shows a loading dialog
 * and calls UserManager.loginByPhone with the stored book and chapter ids, the retry ad slot and
 * the click flag as "1" or "0". The result goes to a QueryCallback.
 */
package com.quavilia.guest.cartoon.activity;

import android.AdSlots;
import android.UserManager;

final class QueryRunnable implements Runnable {
    final PreviewBaseActivity activity;
    final String bookId;
    final String nextId;
    final boolean clicked;


    public QueryRunnable(PreviewBaseActivity activity, String bookId, String nextId, boolean clicked) {
        this.activity = activity;
        this.bookId = bookId;
        this.nextId = nextId;
        this.clicked = clicked;
    }

    @Override
    public void run() {
        activity.showLoadingDialog("查询中,请稍后...");

        UserManager.getInstance().loginByPhone(
                bookId,
                nextId,
                AdSlots.UNLOCK_RETRY,
                clicked ? "1" : "0",
                new QueryCallback(this)
        );
    }
}
