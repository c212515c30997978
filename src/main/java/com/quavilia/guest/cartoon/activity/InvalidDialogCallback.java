/*
 * Forwards the submit action of a SuperInvalidDialog to the PreviewBaseActivity reached through
 * the QueryCallback's QueryRunnable, which starts its ad-based unlock.
 */
package com.quavilia.guest.cartoon.activity;

import com.quavilia.guest.cartoon.dialog.SuperInvalidDialog;

class InvalidDialogCallback implements SuperInvalidDialog.InvalidListener {
    private final QueryCallback queryCallback;

    public InvalidDialogCallback(QueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void onSubmit() {
        queryCallback.queryRunnable.activity.requestAdUnlock();
    }
}
