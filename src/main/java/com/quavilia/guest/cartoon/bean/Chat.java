/*
 * Holds one comment's author name, avatar, time and text as plain strings, which the getters
 * return unchanged.
 */
package com.quavilia.guest.cartoon.bean;

/**
 * One comment on a cartoon.
 */
public class Chat {
    public String name;
    public String time;
    public String content;
    public String avatar;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }
}
