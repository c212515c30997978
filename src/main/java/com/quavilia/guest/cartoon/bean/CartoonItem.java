/*
 * Represents one entry in a multi-type list: string attributes such as title, intro, cover paths,
 * jump_url, star and tags, plus a list of Category values, on top of the item_category and
 * KsFeedAd inherited from CartoonBase. getItemType turns item_category into one of five DATA_ITEM_
 * codes for a multi-type adapter. An empty category counts as a book, so entries that never set
 * item_category still get DATA_ITEM_BOOK. All other members are plain field reads and writes with
 * no defaults.
 */
package com.quavilia.guest.cartoon.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CartoonItem extends CartoonBase implements MultiItemEntity {
    /**
     * Codes returned by getItemType. The category strings "1" to "4" give the codes 1 to 4, a null
     * or empty category also gives 1, and any other string gives 0.
     */
    public static final int DATA_ITEM_UNKNOWN = 0;
    public static final int DATA_ITEM_BOOK = 1;
    public static final int DATA_ITEM_AD = 2;
    public static final int DATA_ITEM_NATIVE = 3;
    public static final int DATA_ITEM_OTHER = 4;
    public String id;
    public String title;
    public String intro;
    /**
     * A single string here, whereas CartoonDetails keeps a list of Chapter objects under the same
     * name.
     */
    public String chapters;
    public int itemType;
    public String status;
    public String cover;
    /**
     * Like cover, coverl and cover_down_path, this is a plain string; no fallback exists between
     * these image fields.
     */
    public String crosswise_img;
    public String coverl;
    public String cover_down_path;
    /**
     * hot, read, free_num and hot_const are strings, so any numeric use needs parsing by the
     * caller, with null handled there.
     */
    public String hot;
    public String read;
    public String addtime;
    public String free_num;
    public String last_volume;
    public String old_book_id;
    /**
     * Not initialised, so getCategory returns null until it is set.
     */
    public List<Category> category;
    public String fullflag_other;
    public String coverl_down_path;
    public String jump_url;
    public String hot_const;
    /**
     * star and tags are single strings, and no splitting or parsing of tags happens here.
     */
    public String star;
    public String tags;

    public String getAddtime() {
        return addtime;
    }

    public List<Category> getCategory() {
        return category;
    }

    public String getChapters() {
        return chapters;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_down_path() {
        return cover_down_path;
    }

    public String getCoverl() {
        return coverl;
    }

    public String getCoverl_down_path() {
        return coverl_down_path;
    }

    public String getCrosswise_img() {
        return crosswise_img;
    }

    public String getFree_num() {
        return free_num;
    }

    public String getFullflag_other() {
        return fullflag_other;
    }

    public String getHot() {
        return hot;
    }

    public String getHot_const() {
        return hot_const;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getLast_volume() {
        return last_volume;
    }

    public String getOld_book_id() {
        return old_book_id;
    }

    public String getRead() {
        return read;
    }

    public String getStar() {
        return star;
    }

    public String getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCover_down_path(String cover_down_path) {
        this.cover_down_path = cover_down_path;
    }

    public void setCoverl(String coverl) {
        this.coverl = coverl;
    }

    public void setCoverl_down_path(String coverl_down_path) {
        this.coverl_down_path = coverl_down_path;
    }

    public void setCrosswise_img(String crosswise_img) {
        this.crosswise_img = crosswise_img;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    public void setFullflag_other(String fullflag_other) {
        this.fullflag_other = fullflag_other;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setHot_const(String hot_const) {
        this.hot_const = hot_const;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLast_volume(String last_volume) {
        this.last_volume = last_volume;
    }

    public void setOld_book_id(String old_book_id) {
        this.old_book_id = old_book_id;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads the inherited item_category, but the same string maps differently than in
     * CartoonIndex. For example, "2" means an ad here but DATA_ITEM_VER2 there, so the two
     * classes' codes must not be mixed.
     */
    @Override
    public int getItemType() {
        // A null or empty category is treated as a book, giving the same result as "1".
        if (TextUtils.isEmpty(this.getItem_category())) {
            return DATA_ITEM_BOOK;
        }
        if ("1".equals(this.getItem_category())) {
            return DATA_ITEM_BOOK;
        }
        // Comparison is exact string equality: "2" returns DATA_ITEM_AD, while "02" or " 2"
        // reaches the final return and yields DATA_ITEM_UNKNOWN.
        if ("2".equals(this.getItem_category())) {
            return DATA_ITEM_AD;
        }
        if ("3".equals(this.getItem_category())) {
            return DATA_ITEM_NATIVE;
        }
        if ("4".equals(this.getItem_category())) {
            return DATA_ITEM_OTHER;
        }

        // Reached for any non-empty string other than "1" to "4", for example "5".
        return DATA_ITEM_UNKNOWN;
    }
}
