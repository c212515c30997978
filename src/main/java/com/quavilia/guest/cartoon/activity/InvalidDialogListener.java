/*
 * Listener for the SuperInvalidDialog that RequestCallback shows on code 4100. Submitting asks the
 * activity held by the callback's DelayedAdTask for a reward ad through requestRewardAd.
 */
package com.quavilia.guest.cartoon.activity;

import com.quavilia.guest.cartoon.dialog.SuperInvalidDialog;

public class InvalidDialogListener implements SuperInvalidDialog.InvalidListener {

    public final RequestCallback requestCallback;

    public InvalidDialogListener(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onSubmit() {
        DetailsBaseActivity.requestRewardAd(requestCallback.delayedAdTask.activity);
    }
}
