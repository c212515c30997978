/*
 * Carries one ad log entry as public string fields with one setter each. Nothing here reads or
 * checks them, so every value, error_code included, is whatever the caller sets, and fields that
 * are never set stay null.
 */
package com.quavilia.guest.mob.bean;

/**
 * 广告日志事件，字段名即上报 JSON 的键
 */
public class Event {
    /**
     * Describe the ad itself. ad_code, ad_source and ad_type share their names with the fields of
     * PostConfig.
     */
    public String ad_code;
    public String ad_position;
    public String ad_source;
    public String ad_status;
    public String ad_type;
    public String error_code;
    public String event;
    public String package_name;
    /**
     * Describe the reporting context: the user, the device, the app version, the site and soft
     * ids, and the package name.
     */
    public String userid;
    public String device_id;
    public String app_version;
    public String site_id;
    public String soft_id;

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }
}
