/*
 * Holds one in-house promotion from the config: its title, description, cover and jump_url, and a
 * status string, all returned unchanged by the getters.
 */
package com.quavilia.guest.index.entity;

/**
 * 广告配置 (ad_config)：自家推广位，status 为 "1" 时展示
 */
public class AdConfig {
    public String status;
    public String title;
    public String desc;
    public String cover;
    public String jump_url;

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public String getJump_url() {
        return jump_url;
    }
}
