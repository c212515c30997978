/*
 * Groups three PostConfig slots by placement. The getters return each field as it is, which is
 * null if it was never set.
 */
package com.quavilia.guest.mob.bean;

/**
 * 广告码配置 (ad_code_config)：开屏、激励视频和列表信息流各一个广告位
 */
public class PostConfigs {
    public PostConfig splash;
    public PostConfig reward;
    public PostConfig express;

    public PostConfig getSplash() {
        return splash;
    }

    public PostConfig getReward() {
        return reward;
    }

    public PostConfig getExpress() {
        return express;
    }
}
