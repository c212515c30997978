/*
 * Builds the channel id and the shared request parameter map for the app. getChannel prefers the
 * site id from the ApkConfig returned by AppConfig, and otherwise reads manifest metadata and
 * caches it. getCommonParams builds a new map on each call. It combines that config, the app name
 * from AppInfo, and the device id and OAID from UserManager. One instance is kept in a static
 * field and is created lazily under a class lock.
 */
package android;

import android.os.Build;
import android.text.TextUtils;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.index.entity.ApkConfig;

import java.util.HashMap;
import java.util.Map;

public class ApkInfo {
    public static volatile ApkInfo instance;
    public String channel;

    /**
     * Creation and the read both happen under the class lock, so concurrent first calls get the
     * same instance.
     */
    public static ApkInfo getInstance() {
        synchronized (ApkInfo.class) {
            synchronized (ApkInfo.class) {
                if (null == instance) {
                    instance = new ApkInfo();
                }
            }
            return instance;
        }
    }

    /**
     * 获取渠道
     */
    public String getChannel() {
        ApkConfig apkConfig = AppConfig.getInstance().getApkConfig(BookApplication.getInstance().getContext());
        // A config whose site id is empty falls through to the cached channel.
        if (apkConfig != null && !TextUtils.isEmpty(apkConfig.getSite_id())) {
            return apkConfig.getSite_id();
        }
        // The metadata is read only while the cache is empty, so a null or empty result is read
        // again on the next call.
        if (TextUtils.isEmpty(channel)) {
            channel = AppConfig.getInstance().getMetaData(BookApplication.getInstance().getContext(), "CHANNEL_NAME");
        }
        return channel;
    }

    /**
     * get common params
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        ApkConfig apkConfig = AppConfig.getInstance().getApkConfig(BookApplication.getInstance().getContext());
        // When a config exists but one of its values is empty, that key is left out of the map.
        // The channel fallback below applies only when there is no config at all.
        if (apkConfig != null) {
            putIfNotEmpty(params, "site_id", apkConfig.getSite_id());
            putIfNotEmpty(params, "soft_id", apkConfig.getSoft_id());
        } else {
            putIfNotEmpty(params, "site_id", getChannel());
            putIfNotEmpty(params, "soft_id", "0");
        }
        params.put("app_name", AppInfo.getInstance().getAppName());
        String deviceId = UserManager.getInstance().getDeviceId();
        params.put("package_name", "com.dissimilars.reserve.climate");
        params.put("device_id", deviceId);
        // device_id and imei carry the same value, and the version literal matches
        // AppInfo.getAppVersion().
        params.put("imei", deviceId);
        params.put("app_version", "54701");
        params.put("androidosv", "" + Build.VERSION.SDK_INT);
        params.put("msaoaid", UserManager.getInstance().getOaid());
        return params;
    }

    private void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
