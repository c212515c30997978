package com.quavilia.guest.cartoon.bean;

/**
 * One banner slide: its image, and where a tap leads (jump_url, else the cartoon with this id).
 */
public class Banners {
    public String id;
    public String cover;
    public String jump_url;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getJump_url() {
        return jump_url;
    }
}
