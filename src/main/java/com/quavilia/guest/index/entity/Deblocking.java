package com.quavilia.guest.index.entity;

/**
 * Text and price settings for the unlock screen. Every field stays null unless the config sets it.
 */
public class Deblocking {
    //解锁提示
    public String deblocking_tips;
    //解锁按钮
    public String deblocking_submit;
    //下方提示
    public String tips;
    //是否显示关闭
    public String show_close;
    // 关闭显示
    public String show_close_display;
    // 领取
    public String set_recrive;
    // 试用
    public String set_try;
    // 金额1
    public String set_1_money;
    // 金额1-原价
    public String set_1_money_old;
    // 金额1-标题
    public String set_1_title;
    // 金额2
    public String set_2_money;
    // 金额2-原价
    public String set_2_money_old;
    // 金额2-标题
    public String set_2_title;
    // 金额3
    public String set_3_money;
    // 金额3-原价
    public String set_3_money_old;
    // 金额3-标题
    public String set_3_title;
    //标签
    public String tag;
    //二级标题
    public String sub_title1;
    //二级标题
    public String sub_title2;
    //tab
    public String sub_tab;
    //bgm
    public String bgm;
    /**
     * Null when absent; callers must check before reading its attributes.
     */
    public TextAttribute text_attribute;

    /**
     * Returns null when the config has no background music entry.
     */
    public String getBgm() {
        return bgm;
    }

    public String getDeblocking_submit() {
        return deblocking_submit;
    }

    public String getDeblocking_tips() {
        return deblocking_tips;
    }

    /**
     * Amounts are strings and are not parsed or validated here.
     */
    public String getSet_1_money() {
        return set_1_money;
    }

    /**
     * Original price for set 1, shown beside set_1_money; the two are not compared here.
     */
    public String getSet_1_money_old() {
        return set_1_money_old;
    }

    public String getSet_1_title() {
        return set_1_title;
    }

    public String getSet_2_money() {
        return set_2_money;
    }

    public String getSet_2_money_old() {
        return set_2_money_old;
    }

    public String getSet_2_title() {
        return set_2_title;
    }

    public String getSet_3_money() {
        return set_3_money;
    }

    public String getSet_3_money_old() {
        return set_3_money_old;
    }

    public String getSet_3_title() {
        return set_3_title;
    }

    public String getSet_recrive() {
        return set_recrive;
    }

    public String getSet_try() {
        return set_try;
    }

    /**
     * Show-close flag is a raw string; no default is applied when it is missing.
     */
    public String getShow_close() {
        return show_close;
    }

    public String getShow_close_display() {
        return show_close_display;
    }

    public String getSub_tab() {
        return sub_tab;
    }

    public String getSub_title1() {
        return sub_title1;
    }

    public String getSub_title2() {
        return sub_title2;
    }

    public String getTag() {
        return tag;
    }

    public TextAttribute getText_attribute() {
        return text_attribute;
    }

    public String getTips() {
        return tips;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public void setDeblocking_submit(String deblocking_submit) {
        this.deblocking_submit = deblocking_submit;
    }

    public void setDeblocking_tips(String deblocking_tips) {
        this.deblocking_tips = deblocking_tips;
    }

    public void setSet_1_money(String set_1_money) {
        this.set_1_money = set_1_money;
    }

    public void setSet_1_money_old(String set_1_money_old) {
        this.set_1_money_old = set_1_money_old;
    }

    public void setSet_1_title(String set_1_title) {
        this.set_1_title = set_1_title;
    }

    public void setSet_2_money(String set_2_money) {
        this.set_2_money = set_2_money;
    }

    public void setSet_2_money_old(String set_2_money_old) {
        this.set_2_money_old = set_2_money_old;
    }

    public void setSet_2_title(String set_2_title) {
        this.set_2_title = set_2_title;
    }

    public void setSet_3_money(String set_3_money) {
        this.set_3_money = set_3_money;
    }

    public void setSet_3_money_old(String set_3_money_old) {
        this.set_3_money_old = set_3_money_old;
    }

    public void setSet_3_title(String set_3_title) {
        this.set_3_title = set_3_title;
    }

    public void setSet_recrive(String set_recrive) {
        this.set_recrive = set_recrive;
    }

    public void setSet_try(String set_try) {
        this.set_try = set_try;
    }

    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    public void setShow_close_display(String show_close_display) {
        this.show_close_display = show_close_display;
    }

    public void setSub_tab(String sub_tab) {
        this.sub_tab = sub_tab;
    }

    public void setSub_title1(String sub_title1) {
        this.sub_title1 = sub_title1;
    }

    public void setSub_title2(String sub_title2) {
        this.sub_title2 = sub_title2;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText_attribute(TextAttribute text_attribute) {
        this.text_attribute = text_attribute;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
