package com.quavilia.guest.index.entity;

/**
 * 下载配置
 */
public class DownloadConfig {
    /**
     * apk 下载路径
     */
    public String apk_path;
    /**
     * Package, name and web address are independent and may each be null.
     */
    public String package_name;
    public String apk_name;
    public String h5_url;

    public String getApk_name() {
        return apk_name;
    }

    /**
     * Returned as given; no check that the path exists.
     */
    public String getApk_path() {
        return apk_path;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setApk_name(String apk_name) {
        this.apk_name = apk_name;
    }

    public void setApk_path(String apk_path) {
        this.apk_path = apk_path;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
