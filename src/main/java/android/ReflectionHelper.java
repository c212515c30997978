/*
 * Uses reflection on framework internals to replace the ApplicationInfo held by the app's
 * LoadedApk with an ApplicatoinInfoHook that wraps the original.
 */
package android;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.quavilia.guest.hook.ApplicatoinInfoHook;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Puts ApplicatoinInfoHook in place of the process's ApplicationInfo (the base context's
 * LoadedApk), so label lookups through it answer with the hook's label.
 */
public class ReflectionHelper {

    public static void apply(Application application) throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Context base = application.getBaseContext();
        // This read only works when the base context is a ContextImpl, and any reflection failure
        // reaches the caller as a checked exception.
        Field packageInfoField = Class.forName("android.app.ContextImpl").getDeclaredField("mPackageInfo");
        packageInfoField.setAccessible(true);
        Object loadedApk = packageInfoField.get(base);
        // With no LoadedApk there is nothing to patch, so the method returns and changes nothing.
        if (loadedApk == null) {
            return;
        }
        Class<?> loadedApkClass = Class.forName("android.app.LoadedApk");
        Method getApplicationInfo = loadedApkClass.getDeclaredMethod("getApplicationInfo");
        // The original is read before mApplicationInfo is overwritten so that the hook can wrap
        // it.
        ApplicationInfo orig = (ApplicationInfo) getApplicationInfo.invoke(loadedApk);
        Field applicationInfoField = loadedApkClass.getDeclaredField("mApplicationInfo");
        applicationInfoField.setAccessible(true);
        applicationInfoField.set(loadedApk, new ApplicatoinInfoHook(orig));
    }
}
