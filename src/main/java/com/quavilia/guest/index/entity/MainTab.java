package com.quavilia.guest.index.entity;

/**
 * One main screen tab. The no-argument constructor leaves every field null.
 */
public class MainTab {

    public String normal_icon;

    public String select_icon;
    /**
     * 对应分类ID
     */
    public String target_id;

    /**
     * tab名称
     */
    public String text;

    /**
     * The parameter order is text first, then target_id, which differs from the order of the
     * fields.
     */
    public MainTab(String text,String target_id, String normal_icon, String select_icon) {
        this.text = text;
        this.target_id = target_id;
        this.normal_icon = normal_icon;
        this.select_icon = select_icon;
    }

    /**
     * Icons stay null with this constructor, so callers must handle tabs without icons.
     */
    public MainTab(String text,String target_id) {
        this.text = text;
        this.target_id = target_id;
    }

    public MainTab() {

    }

    public String getNormal_icon() {
        return normal_icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }

    public void setNormal_icon(String normal_icon) {
        this.normal_icon = normal_icon;
    }

    public void setSelect_icon(String select_icon) {
        this.select_icon = select_icon;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
