package com.quavilia.guest.cartoon.activity;

import android.fi;
import android.ki;
import android.li;
import android.ri;

import com.quavilia.guest.cartoon.dialog.SuperInvalidDialog;

/**
 * Handles the delayed ad result. On success it opens the chapter at its position in the list. A
 * 4100 failure offers a reward ad through a dialog, and any other failure shows a toast with the
 * message.
 */
public class RequestCallback extends fi {

    public final DelayedAdTask delayedAdTask;

    public RequestCallback(DelayedAdTask delayedAdTask) {
        this.delayedAdTask = delayedAdTask;
    }

    @Override
    public void a(int code, String msg) {
        delayedAdTask.activity.closeLoadingDialog();
        if (4100 == code) {
            SuperInvalidDialog dialog = new SuperInvalidDialog(DetailsBaseActivity.contextOf(delayedAdTask.activity));
            dialog.setTipsText(li.D().H().getVip_invalid());
            dialog.setListener(new InvalidDialogListener(this));
            dialog.show();
        } else {
            ri.f(msg);
        }
    }

    @Override
    public void b(Object data) {
        delayedAdTask.activity.closeLoadingDialog();
        // The activity may have finished during the request, so success is dropped in that case.
        if (delayedAdTask.activity.isFinishing() || DetailsBaseActivity.presenterOf(delayedAdTask.activity) == null) {
            return;
        }
        int position = ki.h().e(delayedAdTask.activity.chaptersAdapter != null ?
                        delayedAdTask.activity.chaptersAdapter.getData() : null, delayedAdTask.chapterId);
        DetailsBaseActivity.presenterOf(delayedAdTask.activity).i(delayedAdTask.cartoonId, delayedAdTask.chapterId, position);
    }
}
