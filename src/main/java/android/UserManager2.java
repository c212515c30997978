package android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.quavilia.guest.BookApplication;
import com.quavilia.guest.cartoon.bean.Category;
import com.quavilia.guest.cartoon.bean.Chapter;
import com.quavilia.guest.index.entity.ConfiBackgroundAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launch and session state: cold start, what a return to the app shows, the login and VIP state.
 */
public class UserManager2 {
    /**
     * Launch states for a return to the app: nothing, the reader, the splash ad.
     */
    public static final int LAUNCH_NONE = 1;
    public static final int LAUNCH_READER = 2;
    public static final int LAUNCH_SPLASH = 3;

    public static volatile UserManager2 instance;
    public boolean pendingRedirect;
    public boolean immersive;
    public List<Chapter> chapters;

    public static UserManager2 getInstance() {
        synchronized (UserManager2.class) {
            if (instance == null) {
                instance = new UserManager2();
            }
            return instance;
        }
    }

    /**
     * The first process launch (launch counter "first" is at most 1).
     */
    public boolean isColdStart() {
        return PrefsManager.getInstance().getInt("first", 0) <= 1;
    }

    /**
     * show_main_position "position" asks for the splash ad on every return.
     */
    public boolean isSplashRequired() {
        return "position".equals(AppConfig.getInstance().getSettings().getShow_main_position());
    }

    /**
     * change_app_ad_config.start_screen_ad "1" shows the splash ad on a return to the app.
     */
    public int getLaunchState() {
        ConfiBackgroundAd config = AppConfig.getInstance().getSettings().getChange_app_ad_config();
        if (config != null && "1".equals(config.getStart_screen_ad())) {
            return LAUNCH_SPLASH;
        }
        return LAUNCH_NONE;
    }

    public boolean isPendingRedirect() {
        return pendingRedirect;
    }

    public void setPendingRedirect(boolean pendingRedirect) {
        this.pendingRedirect = pendingRedirect;
    }

    /**
     * The VIP dialog or a task is on screen.
     */
    public boolean isLocked() {
        return BookApplication.getInstance().isVipShowing() || BookApplication.getInstance().isTaskShow();
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserManager.getInstance().getUserId());
    }

    public boolean isVip() {
        return UserManager.getInstance().isBookVip();
    }

    /**
     * The query parameters of a URL, e.g. "http://h/a.png?w=400&h=200" gives w and h.
     */
    public Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * The chapters of the cartoon whose details were loaded last, for the reader's next chapter;
     * null clears them.
     */
    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * The stored chapter with this id, or null.
     */
    public Chapter getChapter(String id) {
        return findChapter(chapters, id);
    }

    public Chapter findChapter(List<Chapter> list, String id) {
        int position = getChapterPosition(list, id);
        return position < 0 ? null : list.get(position);
    }

    /**
     * The position of the chapter with this id in list, or -1.
     */
    public int getChapterPosition(List<Chapter> list, String id) {
        for (int i = 0; list != null && id != null && i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The id of the chapter after position in list, or null after the last one.
     */
    public String getNextChapterId(List<Chapter> list, int position) {
        if (list == null || position < 0 || position + 1 >= list.size()) {
            return null;
        }
        return list.get(position + 1).getId();
    }

    /**
     * The titles of a cartoon's categories, separated by spaces ("" for none).
     */
    public CharSequence formatCategories(List<Category> categories) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            text.append(i == 0 ? "" : " ").append(categories.get(i).getTitle());
        }
        return text;
    }
}
