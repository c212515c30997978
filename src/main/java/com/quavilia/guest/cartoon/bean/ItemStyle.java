/*
 * Carries six style strings: angle, start and end colors, and tab, category and more colors. All
 * are raw text with no parsing or defaults, so a caller turning them into numbers or colors must
 * handle null and malformed input itself.
 */
package com.quavilia.guest.cartoon.bean;

public class ItemStyle {
    /**
     * A string, not a number; it is read back exactly as it was set.
     */
    public String angle;
    public String startColor;
    public String endColor;
    public String tabColor;
    public String categoryColor;
    public String moreColor;

    public String getTabColor() {
        return tabColor;
    }

    public void setTabColor(String tabColor) {
        this.tabColor = tabColor;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public String getMoreColor() {
        return moreColor;
    }

    public void setMoreColor(String moreColor) {
        this.moreColor = moreColor;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }
}
