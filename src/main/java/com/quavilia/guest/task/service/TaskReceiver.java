package com.quavilia.guest.task.service;

import android.AdController;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MainActivity for PACKAGE_ADDED / PACKAGE_CHANGED: tells AdController which
 * package was installed.
 */
public class TaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            AdController.getInstance().onPackageAdded(intent.getData().getSchemeSpecificPart());
        }
    }
}
