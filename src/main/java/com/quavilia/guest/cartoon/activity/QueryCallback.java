/*
 * Handles the result of the retry query made by QueryRunnable, and both outcomes first close the
 * activity's loading dialog. On failure, code 4100 shows a SuperInvalidDialog wired through
 * InvalidDialogCallback to requestAdUnlock, and other codes toast the message. On success, unless
 * the activity is finishing, its presenter requests the chapter stored in the runnable.
 */
package com.quavilia.guest.cartoon.activity;

import android.AppConfig;
import android.ChapterPresenterImpl;
import android.RequestCallback;
import android.ToastUtil;

import com.quavilia.guest.cartoon.dialog.SuperInvalidDialog;

public class QueryCallback extends RequestCallback {

    final QueryRunnable queryRunnable;

    public QueryCallback(QueryRunnable queryRunnable) {
        this.queryRunnable = queryRunnable;
    }

    @Override
    public void onFailure(int code, String msg) {
        queryRunnable.activity.closeLoadingDialog();
        if (4100 == code) {
            SuperInvalidDialog dialog = new SuperInvalidDialog(queryRunnable.activity.getDialogContext());
            dialog.setTipsText(AppConfig.getInstance().getStrings().getVip_invalid());
            dialog.setListener(new InvalidDialogCallback(this));
            dialog.show();
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        queryRunnable.activity.closeLoadingDialog();
        if (!queryRunnable.activity.isFinishing()
                && queryRunnable.activity.getChapterPresenter() != null) {
            ChapterPresenterImpl presenter
                    = queryRunnable.activity.getChapterPresenter();
            presenter.requestChapter(queryRunnable.bookId, queryRunnable.nextId);
        }
    }


}
