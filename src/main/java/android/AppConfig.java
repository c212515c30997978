package android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.player.VideoView;
import com.google.gson.Gson;
import com.quavilia.guest.base.BaseDialog;
import com.quavilia.guest.cartoon.bean.Chapter;
import com.quavilia.guest.cartoon.fragment.CartoonCategoryFragment;
import com.quavilia.guest.cartoon.fragment.CartoonFollowFragment;
import com.quavilia.guest.cartoon.fragment.NewCartoonFragment;
import com.quavilia.guest.index.entity.ApkConfig;
import com.quavilia.guest.index.entity.MainTab;
import com.quavilia.guest.index.entity.Strings;
import com.quavilia.guest.index.entity.TabTarget;
import com.quavilia.guest.index.view.UserFragment;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runtime config: the channel config shipped in the APK's assets, and the server config that
 * UserRepository.initSession stores in AppConfigStore (settings bean and its texts).
 */
public class AppConfig {
    /**
     * The channel config asset: an ApkConfig as JSON (site_id, soft_id, ...). Without it the
     * channel comes from the manifest meta-data.
     */
    public static final String APK_CONFIG_ASSET = "apk_config.json";
    /**
     * A second Back within this time quits.
     */
    public static final long QUIT_INTERVAL = 2000;

    public static volatile AppConfig instance;
    public ApkConfig apkConfig;
    public long lastQuitPress;

    public static AppConfig getInstance() {
        synchronized (AppConfig.class) {
            if (instance == null) {
                instance = new AppConfig();
            }
            return instance;
        }
    }

    /**
     * Reads the channel config from the assets; null when the APK ships none.
     */
    public ApkConfig loadConfig(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(APK_CONFIG_ASSET), "UTF-8")) {
            apkConfig = new Gson().fromJson(reader, ApkConfig.class);
        } catch (Exception e) {
            apkConfig = null;
        }
        return apkConfig;
    }

    public ApkConfig getApkConfig(Context context) {
        return apkConfig;
    }

    /**
     * A manifest meta-data value of the application, or null.
     */
    public String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The server's texts; empty until the config has loaded.
     */
    public Strings getStrings() {
        return AppConfigStore.getInstance().getHostInfo();
    }

    /**
     * The server's settings; empty until the config has loaded.
     */
    public com.quavilia.guest.index.entity.AppConfig getSettings() {
        com.quavilia.guest.index.entity.AppConfig config = AppConfigStore.getInstance().getConfig();
        return config == null ? new com.quavilia.guest.index.entity.AppConfig() : config;
    }

    /**
     * One page per main_content entry, chosen by target_id as the tab icons are: "2" categories,
     * "3" follows, "4" mine, anything else the index.
     */
    public void loadTabs(List<TabTarget> targets, TabsCallback callback) {
        List<Fragment> fragments = new ArrayList<>();
        List<MainTab> tabs = new ArrayList<>();
        if (targets != null) {
            for (int i = 0; i < targets.size(); i++) {
                TabTarget target = targets.get(i);
                String targetId = target.getTarget_id() == null ? "1" : target.getTarget_id();
                switch (targetId) {
                    case "2":
                        fragments.add(new CartoonCategoryFragment());
                        break;
                    case "3":
                        fragments.add(new CartoonFollowFragment(i, target.getText()));
                        break;
                    case "4":
                        fragments.add(new UserFragment(i, target.getText()));
                        break;
                    default:
                        fragments.add(new NewCartoonFragment(i, target.getText()));
                        break;
                }
                tabs.add(new MainTab(target.getText(), targetId, target.getIcon(), target.getIcon_check()));
            }
        }
        callback.onTabsReady(fragments, tabs);
    }

    /**
     * The first main_content entry marked show_index "1", else the first tab.
     */
    public int getDefaultTabIndex() {
        List<TabTarget> targets = getSettings().getMain_content();
        if (targets != null) {
            for (int i = 0; i < targets.size(); i++) {
                if ("1".equals(targets.get(i).getShow_index())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The first Back shows the tips; a second one within QUIT_INTERVAL confirms.
     */
    public boolean confirmQuit(String tips) {
        long now = System.currentTimeMillis();
        if (now - lastQuitPress < QUIT_INTERVAL) {
            lastQuitPress = 0;
            return true;
        }
        lastQuitPress = now;
        ToastUtil.show(tips);
        return false;
    }

    /**
     * The loading text that screens apply on resume (TopActivity.setLoadingText).
     */
    public String getLoadingText() {
        return getStrings().getText_loading();
    }

    /**
     * The main screen plays a reward video first when main_play_reward_video_enable is "1".
     */
    public boolean shouldFetchPost() {
        return "1".equals(getSettings().main_play_reward_video_enable);
    }

    /**
     * Audit mode: the server lists this package in black_package.
     */
    public boolean isAuditMode() {
        List<String> blackPackage = getSettings().getBlack_package();
        return blackPackage != null && blackPackage.contains(AppInfo.getInstance().getPackageName());
    }

    public CharSequence formatNickname(String nickname) {
        return nickname == null ? "" : nickname;
    }

    /**
     * A server text, which may carry HTML markup, ready for a TextView.
     */
    public CharSequence localize(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text);
    }

    /**
     * A number from a server string; 0 when it is empty or not a number.
     */
    public int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The list position that a show_index entry names (0 when it is not a number).
     */
    public int getCategoryIndex(String index) {
        return parseInt(index);
    }

    /**
     * A server star score ("4.6") as whole stars out of max.
     */
    public int getStarValue(String star, int max) {
        try {
            return Math.max(0, Math.min(max, Math.round(Float.parseFloat(star.trim()))));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The text of the main tab at position; "" when there is none.
     */
    public String getLabel(int position) {
        List<TabTarget> tabs = getSettings().getMain_content();
        return tabs != null && position >= 0 && position < tabs.size() ? tabs.get(position).getText() : "";
    }

    /**
     * The label of the details' "continue reading" button: perview_continue and the chapter name.
     */
    public String continueReadingLabel(Chapter chapter) {
        String label = getStrings().getPerview_continue();
        return chapter == null ? label : label + " " + chapter.getChapter_name();
    }

    /**
     * A count for display; with inTenThousands, 10000 and more read as "1.2\u4e07".
     */
    public String formatCount(String count, boolean inTenThousands) {
        int n = parseInt(count);
        return inTenThousands && n >= 10000 ? String.format("%.1f\u4e07", n / 10000f) : String.valueOf(n);
    }

    /**
     * A random number from min to max, both included.
     */
    public int random(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }

    /**
     * Seconds from a server string; 0 when it is empty or not a number.
     */
    public double parseCloseDelay(String seconds) {
        try {
            return Double.parseDouble(seconds.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gives the dialog's window a background with round corners of radiusPx.
     */
    public void applyRoundCorner(BaseDialog dialog, int radiusPx) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setCornerRadius(radiusPx);
        dialog.getWindow().setBackgroundDrawable(background);
    }

    /**
     * Deletes everything below dir (dir itself stays); true when all of it is gone.
     */
    public boolean clearCache(File dir) {
        boolean cleared = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    cleared &= clearCache(file);
                }
                cleared &= file.delete();
            }
        }
        return cleared;
    }

    /**
     * Takes a released background video out of its dialog's layout.
     */
    public void recycleVideoView(VideoView videoView) {
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    public interface TabsCallback {
        void onTabsReady(List<Fragment> fragments, List<MainTab> tabs);
    }
}
