/*
 * Keeps the switch as a raw string, and the getter does no parsing.
 */
package com.quavilia.guest.mob.bean;

/**
 * 视频广告弹窗配置，offon_window 为 "1" 时开启
 */
public class Tips {
    public String offon_window;

    public String getOffon_window() {
        return offon_window;
    }
}
