/*
 * Receives the result of the delayed unlock-retry login that DelayedAdTask starts, and acts on the
 * activity that task holds. Both outcomes first close the loading dialog. Failure code 4100 opens
 * a SuperInvalidDialog wired to InvalidDialogListener, and any other failure toasts the message.
 * Success, unless the activity is finishing or has no presenter, looks up the chapter's position
 * in the adapter's list (a null list when there is no adapter) and loads that chapter.
 */
package com.quavilia.guest.cartoon.activity;

import android.AppConfig;
import android.ToastUtil;
import android.UserManager2;

import com.quavilia.guest.cartoon.dialog.SuperInvalidDialog;

public class RequestCallback extends android.RequestCallback {

    public final DelayedAdTask delayedAdTask;

    public RequestCallback(DelayedAdTask delayedAdTask) {
        this.delayedAdTask = delayedAdTask;
    }

    @Override
    public void onFailure(int code, String msg) {
        delayedAdTask.activity.closeLoadingDialog();
        if (4100 == code) {
            SuperInvalidDialog dialog = new SuperInvalidDialog(DetailsBaseActivity.contextOf(delayedAdTask.activity));
            dialog.setTipsText(AppConfig.getInstance().getStrings().getVip_invalid());
            dialog.setListener(new InvalidDialogListener(this));
            dialog.show();
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        delayedAdTask.activity.closeLoadingDialog();
        if (delayedAdTask.activity.isFinishing() || DetailsBaseActivity.presenterOf(delayedAdTask.activity) == null) {
            return;
        }
        int position = UserManager2.getInstance().getChapterPosition(delayedAdTask.activity.chaptersAdapter != null ?
                        delayedAdTask.activity.chaptersAdapter.getData() : null, delayedAdTask.chapterId);
        DetailsBaseActivity.presenterOf(delayedAdTask.activity).loadChapter(delayedAdTask.cartoonId, delayedAdTask.chapterId, position);
    }
}
