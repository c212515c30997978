/*
 * Holds a flat set of named text values, such as labels, messages, identifiers and address parts,
 * as public String fields, each paired with a JavaBeans-style getter and setter. Nothing is
 * computed here. A getter hands back exactly what its field holds, and a setter overwrites it, so
 * each name has one storage slot and a write through the field or the accessor is seen by both.
 * Values start as null because nothing assigns them at creation, and no method checks for null,
 * empty or malformed input. The fields carry no ordering rules: any subset may be filled in any
 * order, and unfilled ones stay null.
 */
package com.quavilia.guest.index.entity;

/**
 * Declares no constructor, so Java supplies a public no-argument one that leaves every field null
 * until it is assigned. No equals, hashCode or toString is declared. Two instances holding
 * identical texts therefore compare unequal under Object.equals, and printing one gives the class
 * name and a hash rather than its contents.
 */
public class Strings {

    /**
     * host and host2 are independent slots. Setting one never fills the other, so code reading
     * host2 sees null unless host2 itself was assigned.
     */
    public String host;
    public String host2;

    /**
     * The path fields come in pairs with suffixes 1 and 2, six fields in all. Nothing in this
     * class joins them with host or scheme, so any combining, and any handling of a null part or a
     * doubled slash, happens in the caller.
     */
    public String path_tt1;
    public String path_tt2;

    public String path_qq1;
    public String path_qq2;

    public String path_ks1;
    public String path_ks2;

    public String scheme;

    /**
     * The display texts from here on may be null, empty or of any length, because nothing in this
     * class trims, limits or defaults them.
     */
    public String text_loading;
    public String text_error;
    public String text_empty;
    public String text_delock;
    public String text_next;
    public String text_next2;
    public String text_change;
    public String text_changed;
    public String text_total_cartoon;
    public String text_version;

    /**
     * locker_more and locker_more2, like the other numbered names, are separate fields rather than
     * entries of an array. Adding a third means declaring a new field plus its getter and setter.
     */
    public String locker_more;
    public String locker_more2;
    public String unlocker_more;
    public String unlocker_more_chapter;
    public String unlocker_all;

    public String tab_hot;
    public String tab_new;

    public String chapter_back;
    public String class_title;
    public String hot_title;
    public String recommend_title;

    /**
     * The eleven ad_unknown_ fields share only a prefix. Each is read and written on its own, and
     * leaving one unset has no effect on the others.
     */
    public String ad_unknown_config;
    public String ad_unknown_error;
    public String ad_unknown_type;
    public String ad_unknown_context;
    public String ad_unknown_source;
    public String ad_unknown_appid;
    public String ad_unknown_postid;
    public String ad_unknown_ad;
    public String ad_unknown_loading;
    public String ad_unknown_success;
    public String ad_unknown_try;

    public String ad_play_error;
    public String ad_close;
    public String requst_wait;
    public String requst_load;
    public String requst_empty;
    public String requst_error;
    public String requst_error2;
    public String requst_recommend;

    public String input;

    public String follow;
    public String details_look;
    public String details_commend;
    public String details_like;
    public String details_chapter;
    public String details_chapter_list;
    public String details_login_error;
    public String details_login_error_tips;

    /**
     * The setting_ fields are declared in the order user, cache, version, while their accessors
     * appear as cache, user, version. Member order in the source has no effect on behavior, so
     * accessors can be regrouped freely.
     */
    public String setting_user;
    public String setting_cache;
    public String setting_version;

    public String perview_continue;
    public String perview_no;

    public String sync_error;
    public String loading;
    public String loading_error;
    public String zhuanchang;
    public String guide_tips;

    public String splash_init_error;
    public String splash_init_error_tips;

    public String splash_init_try;

    /**
     * Holds whatever value is assigned, with no masking or encoding. Like every field here, it is
     * public and readable by any code that holds the instance.
     */
    public String key_topon;
    public String key_um;

    public String cpa_title;
    public String cpa_tips1;
    public String cpa_tips2;
    public String cpa_tips3;
    public String cpa_tips4;
    public String cpa_tips5;

    public String cpa_title2;

    public String task_title;
    public String task_step1;
    public String task_step2;
    public String task_step3;
    public String task_step_title;
    public String task_tips;

    public String task_error;
    public String task_continue;

    public String task_finish;
    public String task_success;
    public String task_goto;

    /**
     * The eleven numbered fields bar1 to bar11 are individual members, not a list. Code cannot
     * loop over them and must name each one, so a count of how many are set has to be worked out
     * field by field.
     */
    public String bar1;
    public String bar2;
    public String bar3;
    public String bar4;
    public String bar5;
    public String bar6;
    public String bar7;
    public String bar8;
    public String bar9;
    public String bar10;
    public String bar11;

    public String dian_key;
    public String dian_id;

    public String dwn_tips;
    public String dwn_int;
    public String dwn_submit;
    public String dwn_now;
    public String dwn_ing;
    public String dwn_install;
    public String dwn_open;

    public String super_shiyong;
    public String super_tuijian;
    public String super_month;
    public String super_3shiyong;
    public String super_quarter;
    public String super_tips_title;
    public String super_tips_submit;
    public String super_recive;
    public String super_recive_success;
    public String recive_success;

    public String super_unlocker;
    public String super_unlock_tips;
    public String super_unlock_submit;
    public String super_unlock_title;
    public String super_deblocking_submit;
    public String super_people;

    public String vip_invalid;
    public String vip_free_invalid;
    public String text_quit_tips;
    public String text_channel;
    public String text_channel_assets;

    /**
     * Returns the stored reference directly. Because String is immutable, the caller cannot alter
     * the held text through it. An unset field comes back as null.
     */
    public String getSetting_cache() {
        return setting_cache;
    }

    /**
     * The parameter has the same name as the field and hides it, so the this. prefix is what makes
     * the assignment reach the field. Without that prefix the parameter would be assigned to
     * itself and the field would stay unchanged.
     */
    public void setSetting_cache(String setting_cache) {
        this.setting_cache = setting_cache;
    }

    public String getSetting_user() {
        return setting_user;
    }

    public void setSetting_user(String setting_user) {
        this.setting_user = setting_user;
    }

    public String getSetting_version() {
        return setting_version;
    }

    public void setSetting_version(String setting_version) {
        this.setting_version = setting_version;
    }

    /**
     * JavaBeans introspection derives a property name by dropping get and lowering the first
     * letter. getText_channel_assets gives Text_channel_assets and then text_channel_assets, which
     * matches the field. Renaming either the field or the accessor alone breaks that match for any
     * tool that relies on it.
     */
    public String getText_channel_assets() {
        return text_channel_assets;
    }

    public void setText_channel_assets(String text_channel_assets) {
        this.text_channel_assets = text_channel_assets;
    }

    /**
     * text_channel and text_channel_assets are separate fields. This getter never falls back to
     * the other one when its own field is null.
     */
    public String getText_channel() {
        return text_channel;
    }

    public void setText_channel(String text_channel) {
        this.text_channel = text_channel;
    }

    public String getText_version() {
        return text_version;
    }

    public void setText_version(String text_version) {
        this.text_version = text_version;
    }

    /**
     * Calling a String method such as length() on the result throws NullPointerException when the
     * field was never set. Callers therefore need their own null check or default.
     */
    public String getText_quit_tips() {
        return text_quit_tips;
    }

    public void setText_quit_tips(String text_quit_tips) {
        this.text_quit_tips = text_quit_tips;
    }

    public String getVip_invalid() {
        return vip_invalid;
    }

    public void setVip_invalid(String vip_invalid) {
        this.vip_invalid = vip_invalid;
    }

    public String getVip_free_invalid() {
        return vip_free_invalid;
    }

    /**
     * Accepts null, which clears a value set earlier. Afterwards an explicitly cleared field
     * cannot be told apart from one that was never set.
     */
    public void setVip_free_invalid(String vip_free_invalid) {
        this.vip_free_invalid = vip_free_invalid;
    }

    public String getRecive_success() {
        return recive_success;
    }

    public void setRecive_success(String recive_success) {
        this.recive_success = recive_success;
    }

    /**
     * super_recive_success and recive_success are distinct fields. Setting one leaves the other as
     * it was, so both must be filled if both are read.
     */
    public String getSuper_recive_success() {
        return super_recive_success;
    }

    public void setSuper_recive_success(String super_recive_success) {
        this.super_recive_success = super_recive_success;
    }

    public String getSuper_people() {
        return super_people;
    }

    public void setSuper_people(String super_people) {
        this.super_people = super_people;
    }

    public String getSuper_deblocking_submit() {
        return super_deblocking_submit;
    }

    public void setSuper_deblocking_submit(String super_deblocking_submit) {
        this.super_deblocking_submit = super_deblocking_submit;
    }

    public String getSuper_tips_title() {
        return super_tips_title;
    }

    public void setSuper_tips_title(String super_tips_title) {
        this.super_tips_title = super_tips_title;
    }

    public String getSuper_tips_submit() {
        return super_tips_submit;
    }

    public void setSuper_tips_submit(String super_tips_submit) {
        this.super_tips_submit = super_tips_submit;
    }

    public String getSuper_recive() {
        return super_recive;
    }

    public void setSuper_recive(String super_recive) {
        this.super_recive = super_recive;
    }

    public String getSuper_unlock_title() {
        return super_unlock_title;
    }

    public void setSuper_unlock_title(String super_unlock_title) {
        this.super_unlock_title = super_unlock_title;
    }

    public String getSuper_unlock_submit() {
        return super_unlock_submit;
    }

    public void setSuper_unlock_submit(String super_unlock_submit) {
        this.super_unlock_submit = super_unlock_submit;
    }

    public String getSuper_unlock_tips() {
        return super_unlock_tips;
    }

    public void setSuper_unlock_tips(String super_unlock_tips) {
        this.super_unlock_tips = super_unlock_tips;
    }

    public String getSuper_unlocker() {
        return super_unlocker;
    }

    public void setSuper_unlocker(String super_unlocker) {
        this.super_unlocker = super_unlocker;
    }

    public String getSuper_quarter() {
        return super_quarter;
    }

    public void setSuper_quarter(String super_quarter) {
        this.super_quarter = super_quarter;
    }

    /**
     * The suffix after the underscore starts with a digit, yet introspection still maps this
     * getter to super_3shiyong. Decapitalizing Super_3shiyong lowers only the leading S, and it
     * changes nothing else because the second character is not upper case.
     */
    public String getSuper_3shiyong() {
        return super_3shiyong;
    }

    public void setSuper_3shiyong(String super_3shiyong) {
        this.super_3shiyong = super_3shiyong;
    }

    public String getSuper_month() {
        return super_month;
    }

    public void setSuper_month(String super_month) {
        this.super_month = super_month;
    }

    public String getSuper_tuijian() {
        return super_tuijian;
    }

    public void setSuper_tuijian(String super_tuijian) {
        this.super_tuijian = super_tuijian;
    }

    public String getSuper_shiyong() {
        return super_shiyong;
    }

    public void setSuper_shiyong(String super_shiyong) {
        this.super_shiyong = super_shiyong;
    }

    /**
     * Each of the seven dwn_ accessors touches only its own field. Setting dwn_ing, for instance,
     * leaves dwn_install and dwn_open unchanged.
     */
    public String getDwn_open() {
        return dwn_open;
    }

    public void setDwn_open(String dwn_open) {
        this.dwn_open = dwn_open;
    }

    public String getDwn_install() {
        return dwn_install;
    }

    public void setDwn_install(String dwn_install) {
        this.dwn_install = dwn_install;
    }

    public String getDwn_ing() {
        return dwn_ing;
    }

    public void setDwn_ing(String dwn_ing) {
        this.dwn_ing = dwn_ing;
    }

    public String getDwn_now() {
        return dwn_now;
    }

    public void setDwn_now(String dwn_now) {
        this.dwn_now = dwn_now;
    }

    public String getDwn_submit() {
        return dwn_submit;
    }

    public void setDwn_submit(String dwn_submit) {
        this.dwn_submit = dwn_submit;
    }

    public String getDwn_int() {
        return dwn_int;
    }

    public void setDwn_int(String dwn_int) {
        this.dwn_int = dwn_int;
    }

    public String getDwn_tips() {
        return dwn_tips;
    }

    public void setDwn_tips(String dwn_tips) {
        this.dwn_tips = dwn_tips;
    }

    /**
     * dian_id and dian_key are set separately. Nothing here requires both to be present together,
     * so a reader of one cannot assume the other is filled.
     */
    public String getDian_id() {
        return dian_id;
    }

    public void setDian_id(String dian_id) {
        this.dian_id = dian_id;
    }

    public String getDian_key() {
        return dian_key;
    }

    public void setDian_key(String dian_key) {
        this.dian_key = dian_key;
    }

    /**
     * The bar accessors run from bar11 down to bar1, the reverse of field order. getBar10 maps to
     * the property bar10 because decapitalizing Bar10 lowers only the B and keeps the digits.
     */
    public String getBar11() {
        return bar11;
    }

    public void setBar11(String bar11) {
        this.bar11 = bar11;
    }

    public String getBar10() {
        return bar10;
    }

    public void setBar10(String bar10) {
        this.bar10 = bar10;
    }

    public String getBar9() {
        return bar9;
    }

    public void setBar9(String bar9) {
        this.bar9 = bar9;
    }

    public String getBar8() {
        return bar8;
    }

    public void setBar8(String bar8) {
        this.bar8 = bar8;
    }

    public String getBar7() {
        return bar7;
    }

    public void setBar7(String bar7) {
        this.bar7 = bar7;
    }

    public String getBar6() {
        return bar6;
    }

    public void setBar6(String bar6) {
        this.bar6 = bar6;
    }

    public String getBar5() {
        return bar5;
    }

    public void setBar5(String bar5) {
        this.bar5 = bar5;
    }

    public String getBar4() {
        return bar4;
    }

    public void setBar4(String bar4) {
        this.bar4 = bar4;
    }

    public String getBar3() {
        return bar3;
    }

    public void setBar3(String bar3) {
        this.bar3 = bar3;
    }

    public String getBar2() {
        return bar2;
    }

    public void setBar2(String bar2) {
        this.bar2 = bar2;
    }

    public String getBar1() {
        return bar1;
    }

    public void setBar1(String bar1) {
        this.bar1 = bar1;
    }

    /**
     * The task_ fields have no count or sequence attached. A caller wanting to show steps in order
     * must read task_step1, task_step2 and task_step3 by name and handle any that are null.
     */
    public String getTask_goto() {
        return task_goto;
    }

    public void setTask_goto(String task_goto) {
        this.task_goto = task_goto;
    }

    public String getTask_success() {
        return task_success;
    }

    public void setTask_success(String task_success) {
        this.task_success = task_success;
    }

    public String getTask_finish() {
        return task_finish;
    }

    public void setTask_finish(String task_finish) {
        this.task_finish = task_finish;
    }

    public String getTask_continue() {
        return task_continue;
    }

    public void setTask_continue(String task_continue) {
        this.task_continue = task_continue;
    }

    public String getTask_error() {
        return task_error;
    }

    public void setTask_error(String task_error) {
        this.task_error = task_error;
    }

    public String getTask_tips() {
        return task_tips;
    }

    public void setTask_tips(String task_tips) {
        this.task_tips = task_tips;
    }

    public String getTask_step_title() {
        return task_step_title;
    }

    public void setTask_step_title(String task_step_title) {
        this.task_step_title = task_step_title;
    }

    public String getTask_step3() {
        return task_step3;
    }

    public void setTask_step3(String task_step3) {
        this.task_step3 = task_step3;
    }

    public String getTask_step2() {
        return task_step2;
    }

    public void setTask_step2(String task_step2) {
        this.task_step2 = task_step2;
    }

    public String getTask_step1() {
        return task_step1;
    }

    public void setTask_step1(String task_step1) {
        this.task_step1 = task_step1;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    /**
     * cpa_title2 is a separate field from cpa_title. Reading it gives null when only cpa_title was
     * set, because there is no fallback between them.
     */
    public String getCpa_title2() {
        return cpa_title2;
    }

    public void setCpa_title2(String cpa_title2) {
        this.cpa_title2 = cpa_title2;
    }

    public String getCpa_tips5() {
        return cpa_tips5;
    }

    public void setCpa_tips5(String cpa_tips5) {
        this.cpa_tips5 = cpa_tips5;
    }

    public String getCpa_tips4() {
        return cpa_tips4;
    }

    public void setCpa_tips4(String cpa_tips4) {
        this.cpa_tips4 = cpa_tips4;
    }

    public String getCpa_tips3() {
        return cpa_tips3;
    }

    public void setCpa_tips3(String cpa_tips3) {
        this.cpa_tips3 = cpa_tips3;
    }

    public String getCpa_tips2() {
        return cpa_tips2;
    }

    public void setCpa_tips2(String cpa_tips2) {
        this.cpa_tips2 = cpa_tips2;
    }

    public String getCpa_tips1() {
        return cpa_tips1;
    }

    public void setCpa_tips1(String cpa_tips1) {
        this.cpa_tips1 = cpa_tips1;
    }

    public String getCpa_title() {
        return cpa_title;
    }

    public void setCpa_title(String cpa_title) {
        this.cpa_title = cpa_title;
    }

    public String getKey_um() {
        return key_um;
    }

    public void setKey_um(String key_um) {
        this.key_um = key_um;
    }

    /**
     * Returns the value unchanged. Nothing in this class loads it from or saves it to any other
     * store, so it holds only what was last assigned to this instance.
     */
    public String getKey_topon() {
        return key_topon;
    }

    public void setKey_topon(String key_topon) {
        this.key_topon = key_topon;
    }

    public String getSplash_init_try() {
        return splash_init_try;
    }

    public void setSplash_init_try(String splash_init_try) {
        this.splash_init_try = splash_init_try;
    }

    public String getSplash_init_error_tips() {
        return splash_init_error_tips;
    }

    public void setSplash_init_error_tips(String splash_init_error_tips) {
        this.splash_init_error_tips = splash_init_error_tips;
    }

    public String getSplash_init_error() {
        return splash_init_error;
    }

    public void setSplash_init_error(String splash_init_error) {
        this.splash_init_error = splash_init_error;
    }

    /**
     * Returns the scheme text as stored. No separator such as :// is added or removed, so whatever
     * was set, including a trailing colon or none, is what the caller gets.
     */
    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getPath_qq2() {
        return path_qq2;
    }

    public void setPath_qq2(String path_qq2) {
        this.path_qq2 = path_qq2;
    }

    public String getPath_qq1() {
        return path_qq1;
    }

    public void setPath_qq1(String path_qq1) {
        this.path_qq1 = path_qq1;
    }

    public String getPath_ks2() {
        return path_ks2;
    }

    public void setPath_ks2(String path_ks2) {
        this.path_ks2 = path_ks2;
    }

    public String getPath_ks1() {
        return path_ks1;
    }

    public void setPath_ks1(String path_ks1) {
        this.path_ks1 = path_ks1;
    }

    public String getPath_tt2() {
        return path_tt2;
    }

    public void setPath_tt2(String path_tt2) {
        this.path_tt2 = path_tt2;
    }

    public String getPath_tt1() {
        return path_tt1;
    }

    public void setPath_tt1(String path_tt1) {
        this.path_tt1 = path_tt1;
    }

    /**
     * Reading host2 never consults host, so an instance with only host filled returns null here.
     */
    public String getHost2() {
        return host2;
    }

    public void setHost2(String host2) {
        this.host2 = host2;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getGuide_tips() {
        return guide_tips;
    }

    public void setGuide_tips(String guide_tips) {
        this.guide_tips = guide_tips;
    }

    /**
     * Plain field read with no transformation. A value set through the public field directly is
     * returned here exactly as written.
     */
    public String getZhuanchang() {
        return zhuanchang;
    }

    public void setZhuanchang(String zhuanchang) {
        this.zhuanchang = zhuanchang;
    }

    public String getLoading_error() {
        return loading_error;
    }

    public void setLoading_error(String loading_error) {
        this.loading_error = loading_error;
    }

    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getSync_error() {
        return sync_error;
    }

    public void setSync_error(String sync_error) {
        this.sync_error = sync_error;
    }

    public String getPerview_no() {
        return perview_no;
    }

    public void setPerview_no(String perview_no) {
        this.perview_no = perview_no;
    }

    public String getPerview_continue() {
        return perview_continue;
    }

    public void setPerview_continue(String perview_continue) {
        this.perview_continue = perview_continue;
    }

    /**
     * details_login_error_tips and details_login_error are filled independently. Showing the tips
     * without the title, or the reverse, is possible when only one was set.
     */
    public String getDetails_login_error_tips() {
        return details_login_error_tips;
    }

    public void setDetails_login_error_tips(String details_login_error_tips) {
        this.details_login_error_tips = details_login_error_tips;
    }

    public String getDetails_login_error() {
        return details_login_error;
    }

    public void setDetails_login_error(String details_login_error) {
        this.details_login_error = details_login_error;
    }

    public String getDetails_chapter_list() {
        return details_chapter_list;
    }

    public void setDetails_chapter_list(String details_chapter_list) {
        this.details_chapter_list = details_chapter_list;
    }

    public String getDetails_chapter() {
        return details_chapter;
    }

    public void setDetails_chapter(String details_chapter) {
        this.details_chapter = details_chapter;
    }

    public String getDetails_like() {
        return details_like;
    }

    public void setDetails_like(String details_like) {
        this.details_like = details_like;
    }

    public String getDetails_commend() {
        return details_commend;
    }

    public void setDetails_commend(String details_commend) {
        this.details_commend = details_commend;
    }

    public String getDetails_look() {
        return details_look;
    }

    public void setDetails_look(String details_look) {
        this.details_look = details_look;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getUnlocker_all() {
        return unlocker_all;
    }

    public void setUnlocker_all(String unlocker_all) {
        this.unlocker_all = unlocker_all;
    }

    public String getUnlocker_more_chapter() {
        return unlocker_more_chapter;
    }

    public void setUnlocker_more_chapter(String unlocker_more_chapter) {
        this.unlocker_more_chapter = unlocker_more_chapter;
    }

    public String getUnlocker_more() {
        return unlocker_more;
    }

    public void setUnlocker_more(String unlocker_more) {
        this.unlocker_more = unlocker_more;
    }

    public String getLocker_more2() {
        return locker_more2;
    }

    public void setLocker_more2(String locker_more2) {
        this.locker_more2 = locker_more2;
    }

    public String getLocker_more() {
        return locker_more;
    }

    public void setLocker_more(String locker_more) {
        this.locker_more = locker_more;
    }

    /**
     * Like the other requst_ getters, it hands back the raw text. Any formatting or placeholder
     * substitution is left to the caller.
     */
    public String getRequst_recommend() {
        return requst_recommend;
    }

    public void setRequst_recommend(String requst_recommend) {
        this.requst_recommend = requst_recommend;
    }

    public String getRequst_error2() {
        return requst_error2;
    }

    public void setRequst_error2(String requst_error2) {
        this.requst_error2 = requst_error2;
    }

    public String getRequst_error() {
        return requst_error;
    }

    public void setRequst_error(String requst_error) {
        this.requst_error = requst_error;
    }

    public String getRequst_empty() {
        return requst_empty;
    }

    public void setRequst_empty(String requst_empty) {
        this.requst_empty = requst_empty;
    }

    public String getRequst_load() {
        return requst_load;
    }

    public void setRequst_load(String requst_load) {
        this.requst_load = requst_load;
    }

    public String getRequst_wait() {
        return requst_wait;
    }

    public void setRequst_wait(String requst_wait) {
        this.requst_wait = requst_wait;
    }

    public String getAd_close() {
        return ad_close;
    }

    public void setAd_close(String ad_close) {
        this.ad_close = ad_close;
    }

    public String getAd_play_error() {
        return ad_play_error;
    }

    public void setAd_play_error(String ad_play_error) {
        this.ad_play_error = ad_play_error;
    }

    /**
     * Returns the stored text or null. An empty string is a distinct value that a caller testing
     * only for null would treat as present.
     */
    public String getAd_unknown_try() {
        return ad_unknown_try;
    }

    public void setAd_unknown_try(String ad_unknown_try) {
        this.ad_unknown_try = ad_unknown_try;
    }

    public String getAd_unknown_success() {
        return ad_unknown_success;
    }

    public void setAd_unknown_success(String ad_unknown_success) {
        this.ad_unknown_success = ad_unknown_success;
    }

    public String getAd_unknown_loading() {
        return ad_unknown_loading;
    }

    public void setAd_unknown_loading(String ad_unknown_loading) {
        this.ad_unknown_loading = ad_unknown_loading;
    }

    public String getAd_unknown_ad() {
        return ad_unknown_ad;
    }

    public void setAd_unknown_ad(String ad_unknown_ad) {
        this.ad_unknown_ad = ad_unknown_ad;
    }

    public String getAd_unknown_postid() {
        return ad_unknown_postid;
    }

    public void setAd_unknown_postid(String ad_unknown_postid) {
        this.ad_unknown_postid = ad_unknown_postid;
    }

    public String getAd_unknown_appid() {
        return ad_unknown_appid;
    }

    public void setAd_unknown_appid(String ad_unknown_appid) {
        this.ad_unknown_appid = ad_unknown_appid;
    }

    public String getAd_unknown_source() {
        return ad_unknown_source;
    }

    public void setAd_unknown_source(String ad_unknown_source) {
        this.ad_unknown_source = ad_unknown_source;
    }

    public String getAd_unknown_context() {
        return ad_unknown_context;
    }

    public void setAd_unknown_context(String ad_unknown_context) {
        this.ad_unknown_context = ad_unknown_context;
    }

    public String getAd_unknown_type() {
        return ad_unknown_type;
    }

    public void setAd_unknown_type(String ad_unknown_type) {
        this.ad_unknown_type = ad_unknown_type;
    }

    public String getAd_unknown_error() {
        return ad_unknown_error;
    }

    public void setAd_unknown_error(String ad_unknown_error) {
        this.ad_unknown_error = ad_unknown_error;
    }

    /**
     * Last accessor pair of the ad_unknown_ group. As with the others, setting it affects no other
     * ad_unknown_ field.
     */
    public String getAd_unknown_config() {
        return ad_unknown_config;
    }

    public void setAd_unknown_config(String ad_unknown_config) {
        this.ad_unknown_config = ad_unknown_config;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public void setRecommend_title(String recommend_title) {
        this.recommend_title = recommend_title;
    }

    public String getHot_title() {
        return hot_title;
    }

    public void setHot_title(String hot_title) {
        this.hot_title = hot_title;
    }

    public String getTab_new() {
        return tab_new;
    }

    public void setTab_new(String tab_new) {
        this.tab_new = tab_new;
    }

    public String getTab_hot() {
        return tab_hot;
    }

    public void setTab_hot(String tab_hot) {
        this.tab_hot = tab_hot;
    }

    public String getChapter_back() {
        return chapter_back;
    }

    public void setChapter_back(String chapter_back) {
        this.chapter_back = chapter_back;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    /**
     * The field holds text only. Any number shown with it comes from elsewhere, since this class
     * does no counting or formatting.
     */
    public String getText_total_cartoon() {
        return text_total_cartoon;
    }

    public void setText_total_cartoon(String text_total_cartoon) {
        this.text_total_cartoon = text_total_cartoon;
    }

    public String getText_changed() {
        return text_changed;
    }

    public void setText_changed(String text_changed) {
        this.text_changed = text_changed;
    }

    public String getText_change() {
        return text_change;
    }

    public void setText_change(String text_change) {
        this.text_change = text_change;
    }

    public String getText_next2() {
        return text_next2;
    }

    public void setText_next2(String text_next2) {
        this.text_next2 = text_next2;
    }

    public String getText_next() {
        return text_next;
    }

    public void setText_next(String text_next) {
        this.text_next = text_next;
    }

    public String getText_delock() {
        return text_delock;
    }

    public void setText_delock(String text_delock) {
        this.text_delock = text_delock;
    }

    public String getText_empty() {
        return text_empty;
    }

    public void setText_empty(String text_empty) {
        this.text_empty = text_empty;
    }

    public String getText_error() {
        return text_error;
    }

    public void setText_error(String text_error) {
        this.text_error = text_error;
    }

    public String getText_loading() {
        return text_loading;
    }

    /**
     * Overwrites any earlier value, so when several callers set the same field the last write
     * wins. The class adds no synchronization, so writes from different threads need outside
     * coordination to be seen in a defined order.
     */
    public void setText_loading(String text_loading) {
        this.text_loading = text_loading;
    }
}
