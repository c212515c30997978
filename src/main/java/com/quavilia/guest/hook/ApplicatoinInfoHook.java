package com.quavilia.guest.hook;

import android.AdSlots;
import android.ApkInfo;
import android.AppInfo;
import android.PrefsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.net.api.bean.HttpConfig;

/**
 * ApplicationInfo copy whose label lookup always answers with AdSlots.label instead of the wrapped
 * app's own label.
 */
public class ApplicatoinInfoHook extends ApplicationInfo{

    /**
     * All fields are copied from orig by the ApplicationInfo copy constructor, so packageName
     * matches the wrapped app.
     */
    public ApplicatoinInfoHook(ApplicationInfo orig) {
        super(orig);
    }


    /**
     * Always returns AdSlots.label; the real label is only read to cache it when this info belongs
     * to the stored package.
     */
    @NonNull @Override public CharSequence loadLabel(@NonNull PackageManager pm) {
        // A null pm or null real label skips the caching step below, which would otherwise call
        // toString on null.
        if (pm == null || super.loadLabel(pm) == null) {
            return AdSlots.label;
        }
        // Package names are compared with equals, so the stored package name must not be null.
        if (AppInfo.getInstance().getPackageName().equals(packageName)) {
            // The real label is loaded a second time here; it is the value cached in memory and
            // under the "app_name" preference.
            String appName = super.loadLabel(pm).toString();
            AppInfo.getInstance().setAppName(appName);
            PrefsManager.getInstance().putString("app_name", appName);
            // Default HTTP params are rebuilt after the app name is stored, so they can pick up
            // the new name.
            HttpConfig.setDefaultParams(ApkInfo.getInstance().getCommonParams());
        }

        return AdSlots.label;
    }


}
