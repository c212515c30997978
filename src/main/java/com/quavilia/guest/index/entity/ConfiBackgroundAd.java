package com.quavilia.guest.index.entity;

/**
 * Each switch starts as "0", but a null set later is returned unchanged by its getter, so callers
 * must treat null as off.
 */
public class ConfiBackgroundAd {
    /**
     * 0或空代表关闭，1代表开启，全屏广告
     */
    public String full_screen_ad = "0";
    /**
     * 0或空代表关闭，1代表开启，桌面广告
     */
    public String table_screen_ad = "0";
    /**
     * 0或空代表关闭，1代表开启，启动广告
     */
    public String start_screen_ad = "0";

    /**
     * No empty check; the field note says null or "0" both mean off.
     */
    public String getFull_screen_ad() {
        return full_screen_ad;
    }

    public String getStart_screen_ad() {
        return start_screen_ad;
    }

    public String getTable_screen_ad() {
        return table_screen_ad;
    }

    public void setFull_screen_ad(String full_screen_ad) {
        this.full_screen_ad = full_screen_ad;
    }

    public void setStart_screen_ad(String start_screen_ad) {
        this.start_screen_ad = start_screen_ad;
    }

    public void setTable_screen_ad(String table_screen_ad) {
        this.table_screen_ad = table_screen_ad;
    }
}
