/*
 * Holds a list of ChapterImage entries with a PostConfig and three strings naming the current
 * chapter, and the next chapter by id and title. Nothing checks that the next chapter's id or
 * title is present, so null or empty values pass straight through the getters to the caller.
 */
package com.quavilia.guest.cartoon.bean;

import com.quavilia.guest.mob.bean.PostConfig;

import java.util.List;

public class ChapterInfo {
    public PostConfig ad_item_config;
    public List<ChapterImage> list;

    /**
     * Set separately from list; nothing here relates these ids to the images it holds.
     */
    public String now_chapter_id;
    public String next_chapter_id;
    public String next_chapter_title;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public List<ChapterImage> getList() {
        return list;
    }

    public void setList(List<ChapterImage> list) {
        this.list = list;
    }

    public String getNow_chapter_id() {
        return now_chapter_id;
    }

    public void setNow_chapter_id(String now_chapter_id) {
        this.now_chapter_id = now_chapter_id;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public void setNext_chapter_id(String next_chapter_id) {
        this.next_chapter_id = next_chapter_id;
    }

    public String getNext_chapter_title() {
        return next_chapter_title;
    }

    public void setNext_chapter_title(String next_chapter_title) {
        this.next_chapter_title = next_chapter_title;
    }
}
