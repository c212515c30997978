package android;

/**
 * Ad SDK keys, ad sources and types for the reports, and the slot/scene pairs passed to
 * ApiClient.requestPostConfig (sent to the server as the unlock slot where the callers pass them on).
 */
public class AdSlots {
    // SDK keys: placeholders for the ad SDK stand-in and the analytics stand-in.
    public static final String APP_ID = "a00000000000001";
    public static final String APP_KEY = "k00000000000000000000000000000001";
    public static final String umengAppKey = "u000000000000000000001";
    public static final String appKey = umengAppKey;
    public static final String label = "Cartoon";

    // ad_source and ad_type values of the reports and of PostConfig.
    public static final String SOURCE_SDK = "sdk";
    public static final String SOURCE = SOURCE_SDK;
    public static final String DEFAULT_AD_SOURCE = SOURCE_SDK;
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_REWARD_VIDEO = "reward_video";
    public static final String REWARD_AD_TYPE = TYPE_REWARD_VIDEO;
    public static final String DEFAULT_SCENE = "default";

    // Reward task: the scene its requests send is the one RewardActivity leaves to the task.
    public static final String TASK_SCENE = "task";
    public static final String PLACEMENT_ID = "reward_task";
    public static final String PLACEMENT_TYPE = TASK_SCENE;
    public static final String REWARD_TASK_SLOT = PLACEMENT_ID;
    public static final String REWARD_TASK_TYPE = TASK_SCENE;

    // Main screen and "mine" tab.
    public static final String postId = "main";
    public static final String postScene = "main_reward";

    // VIP video and charge page.
    public static final String PAGE_SLOT = "vip";
    public static final String VIDEO_SLOT = "vip_video";
    public static final String PRIMARY_SLOT = PAGE_SLOT;
    public static final String SECONDARY_SLOT = "charge";

    // Chapter unlocks.
    public static final String POSITION = "chapter";
    public static final String UNLOCK_CHAPTER = "unlock_chapter";
    public static final String UNLOCK_ALL = "unlock_all";
    public static final String UNLOCK_RETRY = "unlock_retry";
    public static final String UNLOCK_AD_SLOT = POSITION;
    public static final String UNLOCK_AD_TYPE = "unlock_book";

    // The express ad on the details screen: ad source, post id and type.
    public static final String EXPRESS_SOURCE = SOURCE_SDK;
    public static final String EXPRESS_POST_ID = "details_express";
    public static final String EXPRESS_TYPE = "express";
    // The interstitial shown on entering the details screen (insert_ad_scene.book_details_enter).
    public static final String DETAILS_ENTER_POST_ID = "details_enter";
}
