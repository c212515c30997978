/*
 * Keeps the current user's profile in one shared instance, mirroring user id, nickname, avatar and
 * OAID to PrefsManager string keys while the VIP flags, book count and guide stay in memory.
 * Getters for the mirrored values reload from prefs when their field is empty. Network work is
 * delegated to a lazily created UserRepository. fetchUserInfo checks that the response is a
 * UserInfo and applies it through applyUserInfo before notifying the caller. getDeviceId picks an
 * identifier by a cascade over a cached value, OAID, a stored id and the Android ID.
 */
package android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.user.entity.UserGuide;
import com.quavilia.guest.user.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserManager implements ErrorHandler.ErrorListener {


    /**
     * Created on the first getInstance call while the class lock is held.
     */
    public static volatile UserManager sInstance;

    /**
     * userId, nickname, avatar and oaid are persisted by their setters; bookVip, isBookVip,
     * configBookNum and guide are not.
     */
    public String userId;
    public String nickname;
    public String avatar;
    public String bookVip;
    /**
     * Flag string; isBookVip() treats only "1" as VIP.
     */
    public String isBookVip;
    public String oaid;
    /**
     * Cached result of getDeviceId; set only when an OAID or stored id is found, never to the
     * Android ID.
     */
    public String deviceId;
    public String configBookNum;
    public UserGuide guide;

    public UserRepository repository;

    /**
     * If UserRepository throws, repository stays null and getRepository later builds one without
     * registering this as its listener.
     */
    public UserManager() {
        try {
            repository = new UserRepository();
            repository.setListener(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads all four keys together, so one empty field makes a getter overwrite all four in-memory
     * values with stored ones.
     */
    private void loadFromPrefs() {
        userId = PrefsManager.getInstance().getString("userid");
        nickname = PrefsManager.getInstance().getString("nickname");
        avatar = PrefsManager.getInstance().getString("avatar");
        oaid = PrefsManager.getInstance().getString("oaid");
    }

    /**
     * Every call takes the class lock; the inner block re-enters the same monitor.
     */
    public static UserManager getInstance() {
        synchronized (UserManager.class) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
            return sInstance;
        }
    }

    private UserRepository getRepository() {
        if (repository == null) {
            repository = new UserRepository();
        }
        return repository;
    }

    public boolean isBookVip() {
        return "1".equals(isBookVip);
    }

    /**
     * A missing guide or empty flag gives false; only "1" gives true.
     */
    public boolean isGuideNeeded() {
        UserGuide userGuide = getGuide();
        if (userGuide == null || TextUtils.isEmpty(userGuide.getIs_guide())) {
            return false;
        }

        return "1".equals(userGuide.getIs_guide());
    }

    /**
     * The caller's callback may be null; on success the profile is stored before the caller is
     * notified, so it can read the updated fields.
     */
    public void fetchUserInfo(final RequestCallback callback) {
        getRepository().requestUserInfo(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // A null result or any other type is reported as failure code -1 with a fixed
                // message.
                if (data == null || !(data instanceof UserInfo)) {
                    if (callback != null) {
                        callback.onFailure(-1, "登录失败");
                    }
                    return;
                }

                UserInfo info = (UserInfo) data;
                applyUserInfo(info);

                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * The phone and SMS methods below pass their arguments and callback unchanged to the
     * repository.
     */
    public void loginByPhone(String bookId, String chapterId, String scene, String isClick, RequestCallback callback) {
        getRepository().loginByPhone(bookId, chapterId, scene, isClick, callback);
    }

    public void registerByPhone(String bookId, String chapterId, String scene, String isClick, RequestCallback callback) {
        getRepository().registerByPhone(bookId, chapterId, scene, isClick, callback);
    }

    public void sendSmsCode(String bookId, RequestCallback callback) {
        getRepository().sendSmsCode(bookId, callback);
    }

    public void checkAccount(String bookId, RequestCallback callback) {
        getRepository().checkAccount(bookId, callback);
    }

    /**
     * Stored keys become empty strings rather than null; the in-memory oaid field is left as it
     * is, so getOaid keeps returning it.
     */
    public void logout() {
        userId = null;
        nickname = null;
        avatar = null;
        PrefsManager.getInstance().putString("userid", "");
        PrefsManager.getInstance().putString("nickname", "");
        PrefsManager.getInstance().putString("avatar", "");
        PrefsManager.getInstance().putString("oaid", "");
    }

    @Override
    public void showError(int code, String message) {

    }

    /**
     * This setter and the other persisting setters write the value to prefs immediately, including
     * null.
     */
    public void setAvatar(String avatarUrl) {
        this.avatar = avatarUrl;
        PrefsManager.getInstance().putString("avatar", this.avatar);
    }

    public void setBookVip(String bookVip) {
        this.bookVip = bookVip;
    }

    public void setConfigBookNum(String configBookNum) {
        this.configBookNum = configBookNum;
    }

    public void setGuide(UserGuide guide) {
        this.guide = guide;
    }

    public void setIsBookVip(String isBookVip) {
        this.isBookVip = isBookVip;
    }

    public void setNickname(String name) {
        this.nickname = name;
        PrefsManager.getInstance().putString("nickname", this.nickname);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        PrefsManager.getInstance().putString("oaid", this.oaid);
    }

    public void setUserId(String userid) {
        this.userId = userid;
        PrefsManager.getInstance().putString("userid", this.userId);
    }

    /**
     * A null info is ignored; every other field is replaced, even with null or empty values.
     */
    public void applyUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }

        setUserId(info.getUserid());
        setNickname(info.getNickname());
        setAvatar(info.getAvatar());
        setBookVip(info.getBook_vip());
        setIsBookVip(info.getIs_book_vip());

        // An empty book count keeps the previous value instead of clearing it.
        if (!TextUtils.isEmpty(info.getConfig_book_num())) {
            setConfigBookNum(info.getConfig_book_num());
        }
        // A null guide makes isGuideNeeded false and getGuideTips fall back to the settings text.
        setGuide(info.getGuide());
    }

    public void refreshUserInfo(RequestCallback callback) {
        fetchUserInfo(callback);
    }

    /**
     * Uses the given context, while getAndroidIdFromApp uses the application context.
     */
    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            loadFromPrefs();
        }

        return avatar;
    }

    public String getBookVip() {
        return bookVip;
    }

    public void removeListener(RequestCallback callback) {
        getRepository().removeListener(callback);
    }

    public String getConfigBookNum() {
        return configBookNum;
    }

    // Below Android 10 a stored device id is preferred over the OAID; the Android ID is the last fallback.
    public String getDeviceId() {
        // Once cached, the cascade is skipped on later calls.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String oaid = getOaid();
        // On Android 10 and above, only the OAID is considered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!TextUtils.isEmpty(oaid)) {
                deviceId = oaid;
            }
        } else {
            String storedId = ConfigManager.getInstance().readDeviceId(BookApplication.getInstance().getContext());
            // A stored "0" is rejected; for example, stored "0" with OAID "abc" yields "abc".
            if (!TextUtils.isEmpty(storedId) && !"0".equals(storedId)) {
                deviceId = storedId;
            } else if (!TextUtils.isEmpty(oaid)) {
                deviceId = oaid;
            }
        }
        // The Android ID fallback is not cached, so each call reruns the cascade until an OAID or
        // stored id appears.
        if (TextUtils.isEmpty(deviceId)) {
            return getAndroidId(BookApplication.getInstance().getContext());
        }
        return deviceId;
    }

    public UserGuide getGuide() {
        return guide;
    }

    /**
     * Prefers the guide's own content and otherwise falls back to the configured guide tips.
     */
    public String getGuideTips() {
        UserGuide userGuide = getGuide();
        if (userGuide != null && !TextUtils.isEmpty(userGuide.getContent())) {
            return userGuide.getContent();
        }

        return ConfigManager.getInstance().getSettings().getGuide_tips();
    }

    public String getAndroidIdFromApp() {
        return Settings.Secure.getString(BookApplication.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    public String getIsBookVip() {
        return isBookVip;
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            loadFromPrefs();
        }
        return nickname;
    }

    // Empty, zeroed or "0" OAIDs are treated as unavailable.
    public String getOaid() {
        // Only the field is refilled from prefs here; the other profile fields are untouched.
        if (TextUtils.isEmpty(oaid)) {
            oaid = PrefsManager.getInstance().getString("oaid");
        }
        // The check applies to the value that is returned, not to what is stored: for example,
        // "a0000b" stays in the field but yields null.
        if (TextUtils.isEmpty(oaid) || oaid.contains("0000") || "0".equals(oaid)) {
            return null;
        }

        return oaid;
    }


    public void verifyCode(String type, RequestCallback callback) {
        getRepository().verifyCode(type, callback);
    }

    /**
     * Returns a new empty map on each call, so callers can modify it freely.
     */
    public Map<String, String> getParams() {

        return new HashMap<>();
    }

    /**
     * Listener registration and removal go straight to the repository.
     */
    public void addListener(RequestCallback callback) {
        getRepository().addListener(callback);
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            loadFromPrefs();
        }
        return userId;
    }

    /**
     * Overwrites all four persisted fields from prefs, even ones that are not empty.
     */
    public synchronized void reload() {
        loadFromPrefs();
    }

}
