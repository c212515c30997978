package com.quavilia.guest.cartoon.bean;

/**
 * A category chip of a cartoon: its title and colour ("#RRGGBB", may be empty).
 */
public class Category {
    public String title;
    public String color;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
