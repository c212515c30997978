/*
 * Groups a PostConfig, a BannerInfo and a list of CartoonIndex rows into one object. Unlike
 * CartoonDataTemp, the banners here are wrapped in a BannerInfo, so that wrapper's own
 * item_category travels with the banner list. Accessors return the references without copying
 * them.
 */
package com.quavilia.guest.cartoon.bean;

import com.quavilia.guest.mob.bean.PostConfig;

import java.util.List;

public class CartoonData {
    public PostConfig ad_item_config;
    public BannerInfo banners;
    public List<CartoonIndex> book_list;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public BannerInfo getBanners() {
        return banners;
    }

    public void setBanners(BannerInfo banners) {
        this.banners = banners;
    }

    public List<CartoonIndex> getBook_list() {
        return book_list;
    }

    public void setBook_list(List<CartoonIndex> book_list) {
        this.book_list = book_list;
    }
}
