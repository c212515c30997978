/*
 * Plain data holder for one tab or page entry, with every attribute kept as a String in public
 * fields and matching getters and setters that neither check nor convert values. The son_page list
 * holds further TabTarget entries, so entries can nest into a tree. MainActivity reads a list of
 * these from the app settings and passes it to AppConfig.loadTabs to build its tabs.
 */
package com.quavilia.guest.index.entity;

import java.util.List;

public class TabTarget {
    public String height;
    public String icon;
    public String icon_check;
    public String img_url;
    public String show_index;
    public String target_id;
    public String text;
    public String type;
    public String width;
    /**
     * Child entries of the same type; it may be null when none were set, and nothing here limits
     * how deep the nesting goes.
     */
    public List<TabTarget> son_page;

    public String getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_check() {
        return icon_check;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getShow_index() {
        return show_index;
    }

    public List<TabTarget> getSon_page() {
        return son_page;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_check(String icon_check) {
        this.icon_check = icon_check;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    public void setSon_page(List<TabTarget> son_page) {
        this.son_page = son_page;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
