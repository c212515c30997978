/*
 * Represents one row of a multi-type list: a titled group that may hold CartoonItem entries,
 * Banners, category strings and an ItemStyle. Through MultiItemEntity, a multi-type adapter asks
 * getItemType for the row's view type. That type is derived only from the inherited item_category
 * string, where "1" through "8" map to the DATA_ITEM_ constants 1 through 8.
 */
package com.quavilia.guest.cartoon.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CartoonIndex extends CartoonBase implements MultiItemEntity {
    public List<String> categorys;
    public String title;
    public ItemStyle style;
    public String type;
    /**
     * Defaults to the string "0", so getIs_more returns null only if null is explicitly set.
     */
    public String is_more = "0";
    public List<CartoonItem> list;
    public int itemType;
    public List<Banners> banners;
    /**
     * View-type codes returned by getItemType. Codes 1 to 8 equal the item_category digit that
     * selects them, and 0 covers every other case.
     */
    public static final int DATA_ITEM_UNKNOWN = 0;
    public static final int DATA_ITEM_HOR = 1;
    public static final int DATA_ITEM_VER2 = 2;
    public static final int DATA_ITEM_VER1 = 3;
    public static final int DATA_ITEM_VER_BIG = 4;
    public static final int DATA_ITEM_AD = 5;
    public static final int DATA_ITEM_NATIVE = 6;
    public static final int DATA_ITEM_BANNER = 7;
    public static final int DATA_ITEM_BIXUE = 8;

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    public ItemStyle getStyle() {
        return style;
    }

    public void setStyle(ItemStyle style) {
        this.style = style;
    }

    public String getIs_more() {
        return is_more;
    }

    public void setIs_more(String is_more) {
        this.is_more = is_more;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        // A null or empty category yields DATA_ITEM_UNKNOWN. Every later check uses exact string
        // equality, so "4" passes the first four tests and returns DATA_ITEM_VER_BIG, which is 4.
        if (TextUtils.isEmpty(this.getItem_category())) {
            return DATA_ITEM_UNKNOWN;
        }
        if ("1".equals(this.getItem_category())) {
            return DATA_ITEM_HOR;
        }
        if ("2".equals(this.getItem_category())) {
            return DATA_ITEM_VER2;
        }
        if ("3".equals(this.getItem_category())) {
            return DATA_ITEM_VER1;
        }
        if ("4".equals(this.getItem_category())) {
            return DATA_ITEM_VER_BIG;
        }
        if ("5".equals(this.getItem_category())) {
            return DATA_ITEM_AD;
        }
        if ("6".equals(this.getItem_category())) {
            return DATA_ITEM_NATIVE;
        }
        if ("7".equals(this.getItem_category())) {
            return DATA_ITEM_BANNER;
        }
        if ("8".equals(this.getItem_category())) {
            return DATA_ITEM_BIXUE;
        }
        // Reached for any other non-empty string, for example "9", "03" or " 3".
        return DATA_ITEM_UNKNOWN;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
