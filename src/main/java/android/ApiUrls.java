package android;

public class ApiUrls {
    /**
     * ERROR_CODE_NONE and ERROR_CODE_UNKNOWN are negative, so they differ from every response code
     * listed below.
     */
    public static final int ERROR_CODE_NONE = -1;
    public static final int ERROR_CODE_UNKNOWN = -2;
    public static final int FAILURE_FLAG = 0;
    public static final int SUCCESS_FLAG = 1;
    public static final String ERROR_MESSAGE_REQUEST = "\u8bf7\u6c42\u5931\u8d25";
    public static final String ERROR_MESSAGE_JSON = "json error";
    /**
     * Named server codes; nothing in this class interprets them.
     */
    public static final int RESPONSE_CODE_208 = 208;
    public static final int RESPONSE_CODE_308 = 308;
    public static final int RESPONSE_CODE_408 = 408;
    public static final int RESPONSE_CODE_508 = 508;
    public static final int RESPONSE_CODE_608 = 608;
    public static final int RESPONSE_CODE_708 = 708;
    public static final int RESPONSE_CODE_1702 = 1702;
    public static final int RESPONSE_CODE_3002 = 3002;
    public static final int RESPONSE_CODE_3001 = 3001;
    public static final int RESPONSE_CODE_3007 = 3007;
    public static final int RESPONSE_CODE_3008 = 3008;
    public static final int RESPONSE_CODE_4000 = 4000;
    public static final int RESPONSE_CODE_1117 = 1117;
    public static final int RESPONSE_CODE_1114 = 1114;
    public static final int RESPONSE_CODE_1118 = 1118;
    public static final int RESPONSE_CODE_1119 = 1119;
    public static final int RESPONSE_CODE_1120 = 1120;
    public static final int RESPONSE_CODE_4100 = 4100;
    /**
     * Evaluated once, when this class is first initialised. A later host change in AppConfigStore
     * is not seen here; before the config has loaded, getHostInfo is empty and this is null.
     */
    public static final String HOST = AppConfigStore.getInstance().getHostInfo().getHost2();
    /**
     * A fixed host name kept apart from HOST, which is read from AppConfigStore.
     */
    public static final String HOST_DEFAULT = "host.example";
    public static final String KEY_CHECK_VIDEO_NUM = "check_video_num";

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static volatile ApiUrls instance;
    /**
     * Placed between the base URL and each endpoint segment, so with base B the config URL is B +
     * "user/get_config".
     */
    public String pathPrefix = "user/";
    public String configPath = "get_config";
    public String guestLoginPath = "guest_login";
    public String userInfoPath = "get_user_info";
    public String cartoonListPath = "cartoon_list";
    public String cartoonDetailPath = "cartoon_detail";
    public String cartoonChapterPath = "cartoon_chapter";
    public String turnPagePath = "turn_page";
    public String cartoonFollowPath = "cartoon_follow";
    public String cartoonAdvPath = "cartoon_adv";
    public String chapterAdvPath = "chapter_adv";
    public String chapterMorePath = "chapter_more";
    public String addVideoNumPath = "add_video_num";
    public String cartoonBloodListPath = "cartoon_blood_list";
    public String indexCoverPath = "index_cover";
    public String indexResourcePath = "index_resource";
    public String newBookListPath = "new_book_list";
    public String newIndexListPath = "new_index_list";
    public String cartoonFollowListPath = "cartoon_follow_list";
    public String cartoonUpPath = "cartoon_up";
    public String cartoonCatePath = "cartoon_cate";
    public String cartoonIconPath = "cartoon_icon";
    public String cartoonLikePath = "cartoon_like";

    /**
     * Creates the shared instance on the first call while holding the class lock, so concurrent
     * first calls all get the same object.
     */
    public static ApiUrls getInstance() {
        synchronized (ApiUrls.class) {
            synchronized (ApiUrls.class) {
                if (instance == null) {
                    instance = new ApiUrls();
                }
            }
            return instance;
        }
    }

    public String buildLogsUrl() {
        return StringHelper.newBuilder("http://").append(HostManager.getInstance().getHost()).append("/pmuplogs.json")
                .toString();
    }

    /**
     * Produces base + "user/index_cover". The same three steps repeat in the builders below, which
     * differ only in which path field is appended.
     */
    public String buildIndexCoverUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(indexCoverPath).toString();
    }

    public String buildIndexResourceUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(indexResourcePath).toString();
    }

    public String buildNewBookListUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(newBookListPath).toString();
    }

    /**
     * Ends in "user/new_index_list", while buildNewBookListUrl above ends in "user/new_book_list".
     */
    public String buildNewIndexListUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(newIndexListPath).toString();
    }

    public String buildConfigUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(configPath).toString();
    }

    /**
     * Ends in "user/guest_login".
     */
    public String buildGuestLoginUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(guestLoginPath).toString();
    }

    public String buildCartoonAdvUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonAdvPath).toString();
    }

    public String buildCartoonChapterUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonChapterPath).toString();
    }

    /**
     * Ends in "user/turn_page".
     */
    public String buildTurnPageUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(turnPagePath).toString();
    }

    public String buildChapterMoreUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(chapterMorePath).toString();
    }

    /**
     * Ends in "user/add_video_num", which differs from the check_video_num segment built by
     * buildCheckVideoNumUrl.
     */
    public String buildAddVideoNumUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(addVideoNumPath).toString();
    }

    public String buildCartoonDetailUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonDetailPath).toString();
    }

    /**
     * Ends in "user/cartoon_follow". buildCartoonFollowListUrl below uses the separate
     * cartoonFollowListPath, so changing one field does not touch the other endpoint.
     */
    public String buildCartoonFollowUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonFollowPath).toString();
    }

    public String buildCartoonFollowListUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonFollowListPath).toString();
    }

    public String buildCartoonListUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonListPath).toString();
    }

    public String buildCartoonBloodListUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonBloodListPath).toString();
    }

    public String buildCartoonCateUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonCatePath).toString();
    }

    public String buildCartoonIconUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonIconPath).toString();
    }

    public String buildCartoonLikeUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonLikePath).toString();
    }

    public String buildCartoonUpUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(cartoonUpPath).toString();
    }

    /**
     * Ends in "user/chapter_adv"; compare buildCartoonAdvUrl, which ends in "user/cartoon_adv".
     */
    public String buildChapterAdvUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(chapterAdvPath).toString();
    }

    /**
     * Ends in "user/get_user_info"; the "get_" prefix comes from the field value, not from the
     * builder.
     */
    public String buildUserInfoUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return sb.append(pathPrefix).append(userInfoPath).toString();
    }

    /**
     * Unlike the builders above, this appends the constant KEY_CHECK_VIDEO_NUM instead of a
     * mutable path field. StringHelper.appendAndBuild adds pathPrefix and the key and produces the
     * string, so changing a field on the instance cannot alter this segment.
     */
    public String buildCheckVideoNumUrl() {
        StringBuilder sb = new StringBuilder();
        StringHelper.appendBaseUrl(sb);
        return StringHelper.appendAndBuild(sb, pathPrefix, KEY_CHECK_VIDEO_NUM);
    }

    public String buildUvUrl() {
        return StringHelper.newBuilder("http://").append(HostManager.getInstance().getHost()).append("/uv.json").toString();
    }
}
