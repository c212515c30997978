/*
 * Holds a list of Banners together with an item_category string. Both are public fields whose
 * getters and setters store and return the reference unchanged.
 */
package com.quavilia.guest.cartoon.bean;

import java.util.List;

public class BannerInfo {
    public List<Banners> banners;
    public String item_category;

    public List<Banners> getBanners() {
        return banners;
    }
    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }
}
