/*
 * Supplies app metadata: the display name, a fixed package name and version string, file names cut
 * from URLs, and a runtime permission check. The name is cached in appName. It is filled by
 * setAppName, by loadAppLabel from the PackageManager label, or lazily from PrefsManager under the
 * key app_name. A single lazily created instance lives in a static field.
 */
package android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.quavilia.guest.BookApplication;

public class AppInfo {
    public static AppInfo instance;
    public String appName;

    /**
     * get Instance
     *
     * @return AppInfo
     */
    public static AppInfo getInstance() {
        synchronized (AppInfo.class) {
            synchronized (AppInfo.class) {
                if (null == instance) {
                    instance = new AppInfo();
                }
            }
            return instance;
        }
    }

    /**
     * app name
     */
    public String getAppName() {
        // An empty cache is looked up in preferences again on each call until a non-empty name is
        // stored; the lookup passes null as its default.
        if (TextUtils.isEmpty(appName)) {
            appName = PrefsManager.getInstance().getString("app_name", null);
        }
        return appName;
    }

    /**
     * 获取文件名
     *
     * @param url url
     * @return the file name
     */
    public String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Takes the text after the last slash, or the whole string when there is no slash, since
        // lastIndexOf gives -1 and the cut starts at 0. For dir/img.png?w=2 this leaves img.png
        // once the query is cut below.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.indexOf("?"));
        }
        return fileName;
    }

    public String getPackageName() {
        return "com.dissimilars.reserve.climate";
    }

    /**
     * @param context context
     * @return true if the specified permissions are all available
     */
    public boolean hasPermissions(Context context, Permission[] permissions) {
        // A null context gives false. With a context, an empty array gives true, and the first
        // permission not granted ends the check with false.
        if (context != null) {
            for (Permission permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission.key) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * set app name
     *
     * @param appName appName
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void loadAppLabel() {
        BookApplication application = BookApplication.getInstance();
        Context context = application.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), 67108864);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label is cast to String and stored as the cached app name.
        String applicationName = (String) pm.getApplicationLabel(ai);
        setAppName(applicationName);
    }

    public String getAppVersion() {
        return "54701";
    }
}
