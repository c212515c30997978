/*
 * Base class for CartoonIndex and CartoonItem. It carries the item_category string that their
 * getItemType methods turn into a view type, plus an optional KsFeedAd reference, with plain
 * accessors.
 */
package com.quavilia.guest.cartoon.bean;

import com.kwad.sdk.api.KsFeedAd;

public class CartoonBase {
   public String item_category;
   public KsFeedAd ksFeedAd;

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }
}
