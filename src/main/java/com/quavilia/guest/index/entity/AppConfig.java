package com.quavilia.guest.index.entity;

import android.text.TextUtils;

import com.quavilia.guest.mob.bean.PostConfigs;
import com.quavilia.guest.mob.bean.Tips;
import com.quavilia.guest.user.entity.WinConfig;

import java.util.List;

/**
 * 软件配置
 */
public class AppConfig {

    /**
     * 马甲包开关，为空时视为 "0"
     */
    public String is_majia;
    /**
     * Like most object fields here, stays null when the config omits it; callers must check before
     * use.
     */
    public Strings strings;

    // 广告配置
    public AdConfig ad_config;

    //右上角关闭 0 代表关闭，其他代表正常消失
    public String close_available;

    //右下角关闭 0 代表关闭，其他代表正常消失
    public String close_available2;

    // cpl 广告
    public WinConfig cpl_ad;

    /**
     * Null when absent, not an empty list.
     */
    public List<String> black_package;
    public VipNumConfig vip_num_config;

    /**
     * 视频广告弹窗配置
     */
    public Tips video_ad_popup;

    /**
     * 下载提示信息：按钮
     */
    public DownloadConfig down_info;
    /**
     * 游迅定制 1表示开启,其他均为关闭
     */
    public String is_youxun;
    /**
     * 游迅定制配置
     */
    public CoustomConfig youxun_dingzhi_config;

    /**
     * 开屏广告展示位置 position 代表开屏 其他代表启动
     */
    public String show_main_position;

    /**
     * 用户人数初始值
     */
    public String init_number_people;
    /**
     * 超管 of/on
     */
    public String super_ad_offon = "0";
    /**
     * 背景图像高斯模糊配置
     */
    public ConfigimageBlur default_image_config;
    /**
     * 换应用配置
     */
    public ConfiBackgroundAd change_app_ad_config;

    public String game_url;

    public List<String> index_category_config;

    /**
     * 主页播放激励视频开关，"1"是 "0"否
     */
    public String main_play_reward_video_enable = "0";
    /**
     * 插屏广告入口控制
     */
    public ConfigAdScene insert_ad_scene;

    public List<TabTarget> main_content;
    /**
     * 广告码配置
     */
    public PostConfigs ad_code_config;
    //解锁配置
    public Deblocking deblocking;

    public PostConfigs getAd_code_config() {
        return ad_code_config;
    }

    public AdConfig getAd_config() {
        return ad_config;
    }

    public List<String> getBlack_package() {
        return black_package;
    }

    public ConfiBackgroundAd getChange_app_ad_config() {
        return change_app_ad_config;
    }

    /**
     * An empty or null value is written back as "0", so later reads of the field also see "0".
     */
    public String getClose_available() {
        if (TextUtils.isEmpty(close_available))
            close_available = "0";
        return close_available;
    }


    /**
     * Same lazy default as getClose_available: empty or null becomes "0" and is stored.
     */
    public String getClose_available2() {
        if (TextUtils.isEmpty(close_available2))
            close_available2 = "0";
        return close_available2;
    }

    public WinConfig getCpl_ad() {

        return cpl_ad;
    }

    public Deblocking getDeblocking() {
        return deblocking;
    }

    public ConfigimageBlur getDefault_image_config() {
        return default_image_config;
    }

    public DownloadConfig getDown_info() {
        return down_info;
    }

    public String getGame_url() {
        return game_url;
    }

    public List<String> getIndex_category_config() {
        return index_category_config;
    }

    /**
     * An empty value is replaced and stored as a comma-separated list of three numbers; callers
     * that split on commas get three parts.
     */
    public String getInit_number_people() {
        if (TextUtils.isEmpty(init_number_people))
            init_number_people = "36587911,378047,89301";
        return init_number_people;
    }

    public ConfigAdScene getInsert_ad_scene() {
        return insert_ad_scene;
    }

    /**
     * Empty or null is stored back as "0", matching the field note that empty counts as "0".
     */
    public String getIs_majia() {
        if (TextUtils.isEmpty(is_majia))
            is_majia = "0";
        return is_majia;
    }

    /**
     * Empty or null becomes "0", which counts as off, since only "1" turns it on.
     */
    public String getIs_youxun() {
        if (TextUtils.isEmpty(is_youxun))
            is_youxun = "0";
        return is_youxun;
    }

    public List<TabTarget> getMain_content() {
        return main_content;
    }

    /**
     * No empty check here: starts as "0", but an explicit null or empty value from the config is
     * returned as is.
     */
    public String getMain_play_reward_video_enable() {
        return main_play_reward_video_enable;
    }

    /**
     * May return null; no default is applied.
     */
    public String getShow_main_position() {
        return show_main_position;
    }

    public Strings getStrings() {
        return strings;
    }

    /**
     * Empty or null is stored back as "0", so a value cleared by the config still reads as "0".
     */
    public String getSuper_ad_offon() {
        if (TextUtils.isEmpty(super_ad_offon))
            super_ad_offon = "0";
        return super_ad_offon;
    }

    public Tips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public VipNumConfig getVip_num_config() {
        return vip_num_config;
    }

    public CoustomConfig getYouxun_dingzhi_config() {
        return youxun_dingzhi_config;
    }

    public void setAd_code_config(PostConfigs ad_code_config) {
        this.ad_code_config = ad_code_config;
    }

    public void setAd_config(AdConfig ad_config) {
        this.ad_config = ad_config;
    }

    public void setBlack_package(List<String> black_package) {
        this.black_package = black_package;
    }

    public void setChange_app_ad_config(ConfiBackgroundAd change_app_ad_config) {
        this.change_app_ad_config = change_app_ad_config;
    }

    public void setClose_available(String close_available) {
        this.close_available = close_available;
    }

    public void setClose_available2(String close_available2) {
        this.close_available2 = close_available2;
    }

    public void setCpl_ad(WinConfig cpl_ad) {
        this.cpl_ad = cpl_ad;
    }

    public void setDeblocking(Deblocking deblocking) {
        this.deblocking = deblocking;
    }

    public void setDefault_image_config(ConfigimageBlur default_image_config) {
        this.default_image_config = default_image_config;
    }

    public void setDown_info(DownloadConfig down_info) {
        this.down_info = down_info;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setIndex_category_config(List<String> index_category_config) {
        this.index_category_config = index_category_config;
    }

    public void setInit_number_people(String init_number_people) {
        this.init_number_people = init_number_people;
    }

    public void setInsert_ad_scene(ConfigAdScene insert_ad_scene) {
        this.insert_ad_scene = insert_ad_scene;
    }

    public void setIs_majia(String is_majia) {
        this.is_majia = is_majia;
    }

    public void setIs_youxun(String is_youxun) {
        this.is_youxun = is_youxun;
    }

    public void setMain_content(List<TabTarget> main_content) {
        this.main_content = main_content;
    }

    public void setMain_play_reward_video_enable(String main_play_reward_video_enable) {
        this.main_play_reward_video_enable = main_play_reward_video_enable;
    }

    public void setShow_main_position(String show_main_position) {
        this.show_main_position = show_main_position;
    }

    public void setStrings(Strings strings) {
        this.strings = strings;
    }

    public void setSuper_ad_offon(String super_ad_offon) {
        this.super_ad_offon = super_ad_offon;
    }

    public void setVideo_ad_popup(Tips video_ad_popup) {
        this.video_ad_popup = video_ad_popup;
    }

    public void setVip_num_config(VipNumConfig vip_num_config) {
        this.vip_num_config = vip_num_config;
    }

    public void setYouxun_dingzhi_config(CoustomConfig youxun_dingzhi_config) {
        this.youxun_dingzhi_config = youxun_dingzhi_config;
    }
}
