/*
 * Holds a list of CartoonItem entries with a PostConfig and a count kept as a string. count is
 * never derived from the list, so the two can differ, and callers that need a number must parse
 * count.
 */
package com.quavilia.guest.cartoon.bean;

import com.quavilia.guest.mob.bean.PostConfig;

import java.util.List;

public class CartoonInfo {
    public String count;
    public PostConfig ad_item_config;
    public List<CartoonItem> list;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }
}
