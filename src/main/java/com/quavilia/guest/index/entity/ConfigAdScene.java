package com.quavilia.guest.index.entity;

/**
 * 插屏广告场景配置
 */
public class ConfigAdScene {
    // 视频播放进入
    public String videro_player_enter;
    // 视频播放退出
    public String videro_player_quit;
    // 图片 播放进入
    public String image_player_enter;
    // 图片 播放退出
    public String image_player_quit;
    // 我的 入口
    public String mine_enter;
    // 我的 退出
    public String mine_quit;
    // 刮刮卡 进入
    public String scratch_main_enter;
    // 刮刮卡 退出
    public String scratch_main_quit;
    // 刮刮卡 奖励进入
    public String scratch_reward_enter;
    // 刮刮卡 奖励退出
    public String scratch_reward_quit;
    // 刮刮卡 进入
    public String scratch_enter;
    // 刮刮卡 退出
    public String scratch_quit;
    // 刮刮卡 锚点 进入
    public String scratch_anchor_enter;
    // 刮刮卡 锚点 退出
    public String scratch_anchor_quit;
    // APP回到前台
    public String main_resume_insert;
    // 底部TAB切换
    public String main_tab_insert;

    /**
     * Book detail scene pair, with defaults set in the constructor like the others.
     */
    public String book_details_enter;
    public String book_details_quit;

    /**
     * Per-scene defaults used when the config omits a field. Most scenes are "1"; the ones set to
     * "0" here are video player enter, image player enter, scratch_enter and book_details_quit.
     */
    public ConfigAdScene() {
        videro_player_enter="0";
        videro_player_quit="1";
        image_player_enter="0";
        image_player_quit="1";
        mine_enter="1";
        mine_quit="1";
        scratch_main_enter="1";
        scratch_main_quit="1";
        scratch_reward_enter="1";
        scratch_reward_quit="1";
        // Differs from scratch_main_enter, which defaults to "1".
        scratch_enter="0";
        scratch_quit="1";
        scratch_anchor_enter="1";
        scratch_anchor_quit="1";
        main_resume_insert="1";
        main_tab_insert="1";
        book_details_enter ="1";
        // The only quit scene that defaults to "0".
        book_details_quit ="0";
    }

    /**
     * Getters return whatever was last set, with no empty check; a null from the config replaces
     * the constructor default.
     */
    public String getBook_details_enter() {
        return book_details_enter;
    }

    public void setBook_details_enter(String book_details_enter) {
        this.book_details_enter = book_details_enter;
    }

    public String getBook_details_quit() {
        return book_details_quit;
    }

    public void setBook_details_quit(String book_details_quit) {
        this.book_details_quit = book_details_quit;
    }

    public String getImage_player_enter() {
        return image_player_enter;
    }

    public String getImage_player_quit() {
        return image_player_quit;
    }

    public String getMain_resume_insert() {
        return main_resume_insert;
    }

    public String getMain_tab_insert() {
        return main_tab_insert;
    }

    public String getMine_enter() {
        return mine_enter;
    }

    public String getMine_quit() {
        return mine_quit;
    }

    public String getScratch_anchor_enter() {
        return scratch_anchor_enter;
    }

    public String getScratch_anchor_quit() {
        return scratch_anchor_quit;
    }

    public String getScratch_enter() {
        return scratch_enter;
    }

    public String getScratch_main_enter() {
        return scratch_main_enter;
    }

    public String getScratch_main_quit() {
        return scratch_main_quit;
    }

    public String getScratch_quit() {
        return scratch_quit;
    }

    public String getScratch_reward_enter() {
        return scratch_reward_enter;
    }

    public String getScratch_reward_quit() {
        return scratch_reward_quit;
    }

    public String getVidero_player_enter() {
        return videro_player_enter;
    }

    public String getVidero_player_quit() {
        return videro_player_quit;
    }

    public void setImage_player_enter(String image_player_enter) {
        this.image_player_enter = image_player_enter;
    }

    public void setImage_player_quit(String image_player_quit) {
        this.image_player_quit = image_player_quit;
    }

    public void setMain_resume_insert(String main_resume_insert) {
        this.main_resume_insert = main_resume_insert;
    }

    public void setMain_tab_insert(String main_tab_insert) {
        this.main_tab_insert = main_tab_insert;
    }

    public void setMine_enter(String mine_enter) {
        this.mine_enter = mine_enter;
    }

    public void setMine_quit(String mine_quit) {
        this.mine_quit = mine_quit;
    }

    public void setScratch_anchor_enter(String scratch_anchor_enter) {
        this.scratch_anchor_enter = scratch_anchor_enter;
    }

    public void setScratch_anchor_quit(String scratch_anchor_quit) {
        this.scratch_anchor_quit = scratch_anchor_quit;
    }

    public void setScratch_enter(String scratch_enter) {
        this.scratch_enter = scratch_enter;
    }

    public void setScratch_main_enter(String scratch_main_enter) {
        this.scratch_main_enter = scratch_main_enter;
    }

    public void setScratch_main_quit(String scratch_main_quit) {
        this.scratch_main_quit = scratch_main_quit;
    }

    public void setScratch_quit(String scratch_quit) {
        this.scratch_quit = scratch_quit;
    }

    public void setScratch_reward_enter(String scratch_reward_enter) {
        this.scratch_reward_enter = scratch_reward_enter;
    }

    public void setScratch_reward_quit(String scratch_reward_quit) {
        this.scratch_reward_quit = scratch_reward_quit;
    }

    public void setVidero_player_enter(String videro_player_enter) {
        this.videro_player_enter = videro_player_enter;
    }

    public void setVidero_player_quit(String videro_player_quit) {
        this.videro_player_quit = videro_player_quit;
    }
}
