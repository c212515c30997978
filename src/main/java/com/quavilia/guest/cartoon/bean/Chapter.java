/*
 * Holds one chapter's attributes as strings. Two getters supply defaults: getFree turns a null or
 * empty free into "1", and getIs_read turns a null or empty is_read into "0". Both write the
 * default back into the field, so later direct reads of the public field see it too.
 */
package com.quavilia.guest.cartoon.bean;

import android.text.TextUtils;

public class Chapter {
    public String id;
    public String chapter_name;
    /**
     * Starts as "0", so the "1" fallback in getFree applies only after a null or empty value has
     * been set.
     */
    public String free = "0";
    public String book_id;
    public String is_read;
    public String addtime;
    public String chapterorder;
    public String chaptercover;

    public String getAddtime() {
        return addtime;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChaptercover() {
        return chaptercover;
    }

    public String getChapterorder() {
        return chapterorder;
    }

    public String getFree() {
        // For example, after setFree(""), getFree stores and returns "1", while a value such as
        // "0" or "2" is returned untouched.
        if (TextUtils.isEmpty(free)) {
            free = "1";
        }
        return free;
    }

    public String getId() {
        return id;
    }

    public String getIs_read() {
        // A chapter with no recorded value reads as "0" from here on, because the default replaces
        // the field.
        if (TextUtils.isEmpty(is_read)) {
            is_read = "0";
        }
        return is_read;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setChaptercover(String chaptercover) {
        this.chaptercover = chaptercover;
    }

    public void setChapterorder(String chapterorder) {
        this.chapterorder = chapterorder;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
