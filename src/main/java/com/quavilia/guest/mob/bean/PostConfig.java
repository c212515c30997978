/*
 * Holds one ad slot's settings as strings with getters. Every field except show_index also has a
 * setter, so show_index is set only by deserialisation or by direct field access.
 */
package com.quavilia.guest.mob.bean;

/**
 * 广告位配置：投放方、广告类型、广告代码、是否点击，列表广告的插入位置（逗号分隔）
 */
public class PostConfig {
    public String ad_source;
    public String ad_type;
    public String ad_code;
    public String is_click;
    /**
     * Kept as the raw comma-separated string; callers split and parse it themselves.
     */
    public String show_index;

    public String getAd_source() {
        return ad_source;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getIs_click() {
        return is_click;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }

    public String getShow_index() {
        return show_index;
    }
}
