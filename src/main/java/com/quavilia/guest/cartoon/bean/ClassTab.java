package com.quavilia.guest.cartoon.bean;

/**
 * An icon tab of the index header.
 */
public class ClassTab {
    public String title;
    public String icon;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
