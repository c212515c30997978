package com.quavilia.guest.index.entity;

/**
 * 游讯定制配置
 */
public class CoustomConfig {
    // 下架时间
    public String endtime;
    // 包名
    public String packagename;
    // 上架时间
    public String startime;

    /**
     * Times are raw strings with no parsing here; the format is whatever the config supplies.
     */
    public String getEndtime() {
        return endtime;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getStartime() {
        return startime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }
}
