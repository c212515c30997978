/*
 * Bundles a list of ClassTab entries, a list of CartoonItem entries under banners, and a message
 * string. Unlike in BannerInfo, banners here are CartoonItem objects, so their own getItemType
 * mapping applies.
 */
package com.quavilia.guest.cartoon.bean;

import java.util.List;

public class IndexHeader {
    public List<ClassTab> type;
    public List<CartoonItem> banners;
    public String message;

    public List<CartoonItem> getBanners() {
        return banners;
    }

    public String getMessage() {
        return message;
    }

    public List<ClassTab> getType() {
        return type;
    }

    public void setBanners(List<CartoonItem> banners) {
        this.banners = banners;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(List<ClassTab> type) {
        this.type = type;
    }
}
