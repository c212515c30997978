/*
 * Carries a PostConfig, a flat list of Banners, CartoonItem entries in new_list, CartoonIndex rows
 * in title_list and an item_category string. Every field is public and every accessor stores or
 * returns the reference as is, so callers share the same list objects.
 */
package com.quavilia.guest.cartoon.bean;

import com.quavilia.guest.mob.bean.PostConfig;

import java.util.List;

public class CartoonDataTemp {
    public PostConfig ad_item_config;
    public List<Banners> banners;
    public List<CartoonItem> new_list;
    public List<CartoonIndex> title_list;
    /**
     * Belongs to this container only; each CartoonItem and CartoonIndex entry inherits its own
     * separate item_category from CartoonBase.
     */
    public String item_category;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public List<CartoonItem> getNew_list() {
        return new_list;
    }

    public void setNew_list(List<CartoonItem> new_list) {
        this.new_list = new_list;
    }

    public List<CartoonIndex> getTitle_list() {
        return title_list;
    }

    public void setTitle_list(List<CartoonIndex> title_list) {
        this.title_list = title_list;
    }

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }
}
