/*
 * Represents one entry of an image list: an image path with width and height as strings, an
 * optional jump_url, and a PostConfig held in ad_config. For a multi-type adapter, getItemType
 * derives the view type from item_category alone. An empty category means an image, and "1" means
 * an ad.
 */
package com.quavilia.guest.cartoon.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavilia.guest.mob.bean.PostConfig;

public class ChapterImage implements MultiItemEntity {
    public static final int DATA_ITEM_UNKNOWN = 0;
    public static final int DATA_ITEM_IMAGE = 1;
    public static final int DATA_ITEM_AD = 2;
    public String img_path;
    /**
     * width and height are strings, so callers that size views from them must parse them and
     * handle null or non-numeric values.
     */
    public String width;
    public String height;
    public String jump_url;
    public String item_category;
    public PostConfig ad_config;
    public int itemType;

    public PostConfig getAd_config() {
        return ad_config;
    }

    public void setAd_config(PostConfig ad_config) {
        this.ad_config = ad_config;
    }

    public String getHeight() {
        return height;
    }

    public String getImg_path() {
        return img_path;
    }

    @Override
    public int getItemType() {
        // Unlike in CartoonItem, "1" here selects DATA_ITEM_AD; the plain image is the null or
        // empty case. Any other string, such as "2", gives DATA_ITEM_UNKNOWN.
        if (TextUtils.isEmpty(this.getItem_category())) {
            return DATA_ITEM_IMAGE;
        }
        if ("1".equals(this.getItem_category())) {
            return DATA_ITEM_AD;
        }
        return DATA_ITEM_UNKNOWN;
    }

    public String getItem_category() {
        return item_category;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
