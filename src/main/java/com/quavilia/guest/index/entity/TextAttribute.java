/*
 * Holds a text string together with a list of style spans, each span giving colors, corner radius,
 * bold flag, size and a start/end index, all as strings. The outer class and the nested span class
 * are both Serializable, so instances can be written with Java serialization. Several span getters
 * put in a default when the stored value is null or empty and write that default back into the
 * field, so a getter call can change the object.
 */
package com.quavilia.guest.index.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class TextAttribute implements Serializable {
    public String content;
    public List<AttributesBean> attributes;

    public List<AttributesBean> getAttributes() {
        return attributes;
    }

    public String getContent() {
        return content;
    }

    public void setAttributes(List<AttributesBean> attributes) {
        this.attributes = attributes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Static nested, so it serializes without an enclosing TextAttribute; the field initializers
     * are only starting values, and a setter can replace them with null or empty strings.
     */
    public static class AttributesBean implements Serializable {
        public String bg_color_end;
        public String bg_color_start = "#000000";
        public String bg_radius;
        public String fake_bold;
        public String index_end;
        public String index_start;
        public String text_color = "#FFFFFF";
        public String text_size = "0";

        public String getBg_color_end() {
            // TextUtils.isEmpty treats both null and "" as empty, so either one yields the default
            // here.
            if (TextUtils.isEmpty(bg_color_end)) {
                bg_color_end = "#000000";
            }
            return bg_color_end;
        }

        public String getBg_color_start() {
            if (TextUtils.isEmpty(bg_color_start)) {
                bg_color_start = "#000000";
            }
            return bg_color_start;
        }

        /**
         * The default radius is the string "0"; callers do any numeric parsing.
         */
        public String getBg_radius() {
            if (TextUtils.isEmpty(bg_radius)) {
                bg_radius = "0";
            }

            return bg_radius;
        }

        public String getFake_bold() {
            if (TextUtils.isEmpty(fake_bold)) {
                fake_bold = "0";
            }
            return fake_bold;
        }

        /**
         * The index getters and getText_size apply no default and can return null, so callers must
         * handle that.
         */
        public String getIndex_end() {
            return index_end;
        }

        public String getIndex_start() {
            return index_start;
        }

        public String getText_color() {
            if (TextUtils.isEmpty(text_color)) {
                text_color = "#FFFFFFFF";
            }
            return text_color;
        }

        public String getText_size() {
            return text_size;
        }

        public void setBg_color_end(String bg_color_end) {
            this.bg_color_end = bg_color_end;
        }

        public void setBg_color_start(String bg_color_start) {
            this.bg_color_start = bg_color_start;
        }

        public void setBg_radius(String bg_radius) {
            this.bg_radius = bg_radius;
        }

        public void setFake_bold(String fake_bold) {
            this.fake_bold = fake_bold;
        }

        public void setIndex_end(String index_end) {
            this.index_end = index_end;
        }

        public void setIndex_start(String index_start) {
            this.index_start = index_start;
        }

        public void setText_color(String text_color) {
            this.text_color = text_color;
        }

        public void setText_size(String text_size) {
            this.text_size = text_size;
        }
    }
}
