package com.quavilia.guest.user.entity;

/**
 * The reading tip for a user: is_guide "1" shows content.
 */
public class UserGuide {

    public String is_guide;
    public String content;

    public String getIs_guide() {
        return is_guide;
    }

    public String getContent() {
        return content;
    }
}
