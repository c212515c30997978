/*
 * Describes one entry in full: a flat set of string attributes such as title, intro, cover paths
 * and counters, plus lists of Chat comments, Chapter entries and Category values. The object is a
 * passive holder: nothing validates, converts or defaults any field, so whatever was set,
 * including null, comes back unchanged from the getters. The Chapter objects in the chapters list
 * do apply their own defaults for free and is_read when read through their getters.
 */
package com.quavilia.guest.cartoon.bean;

import java.util.List;

public class CartoonDetails {
    /**
     * Pairs with coverl_down_path below, just as cover pairs with cover_down_path; no code here
     * derives one value from another.
     */
    public String coverl;
    public String addtime;
    /**
     * hot and hot_const are independent strings; nothing here copies one into the other.
     */
    public String hot;
    public String id;
    public String cover;
    public String intro;
    /**
     * Counts such as free_num, up_num and view_num are stored as strings, so callers must parse
     * them and handle null or non-numeric values themselves.
     */
    public String free_num;
    public String up_num;
    public String coverl_down_path;
    public String hot_const;
    public String view_num;
    public String sort;
    public String record_id;
    public String fullflag_other;
    public String type;
    /**
     * id, old_book_id and record_id are three separate strings, and nothing here enforces any link
     * between them.
     */
    public String old_book_id;
    public String title;
    public String read;
    public String status;
    public String follow;
    public String user_up;
    public String last_volume;
    public String cover_down_path;
    /**
     * None of the three lists is initialised, so getComment, getChapters and getCategory return
     * null until they are set. Callers that iterate over them must check for null first.
     */
    public List<Chat> comment;
    public List<Chapter> chapters;
    public List<Category> category;

    /**
     * Getters follow in alphabetical order, then setters in the same order. Each one is a plain
     * field read or write with no defaults, unlike Chapter, whose getters substitute values for
     * empty fields.
     */
    public String getAddtime() {
        return addtime;
    }

    public List<Category> getCategory() {
        return category;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<Chat> getComment() {
        return comment;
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

    public String getFollow() {
        return follow;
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

    public String getLast_volume() {
        return last_volume;
    }

    public String getOld_book_id() {
        return old_book_id;
    }

    public String getRead() {
        return read;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUp_num() {
        return up_num;
    }

    public String getUser_up() {
        return user_up;
    }

    public String getView_num() {
        return view_num;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setComment(List<Chat> comment) {
        this.comment = comment;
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

    public void setFollow(String follow) {
        this.follow = follow;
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

    public void setLast_volume(String last_volume) {
        this.last_volume = last_volume;
    }

    public void setOld_book_id(String old_book_id) {
        this.old_book_id = old_book_id;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUp_num(String up_num) {
        this.up_num = up_num;
    }

    public void setUser_up(String user_up) {
        this.user_up = user_up;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
