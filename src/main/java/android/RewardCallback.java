/*
 * Reward video listener: load start, the loaded ad or a typed failure, the reward grant, and show,
 * click and close events.
 */
package android;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

/**
 * Reward video events from AdManager.
 */
public interface RewardCallback extends ErrorCallback {
    void onLoadStart();

    void onLoaded(ATRewardVideoAd rewardVideoAd);

    void onFail(String type, int code, String message);

    void onReward();

    void onShow();

    void onClick();

    void onClose();
}
