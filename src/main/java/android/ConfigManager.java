package android;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavilia.guest.index.entity.Strings;
import com.quavilia.guest.mob.bean.PostConfig;

/**
 * The device's own id, the loaded config's settings texts and the list (express) ad slot.
 */
public class ConfigManager {
    public static volatile ConfigManager instance;

    public static ConfigManager getInstance() {
        synchronized (ConfigManager.class) {
            if (instance == null) {
                instance = new ConfigManager();
            }
            return instance;
        }
    }

    /**
     * The phone's device id (READ_PHONE_STATE), or "0" when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public String readDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return TextUtils.isEmpty(id) ? "0" : id;
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public Strings getSettings() {
        return AppConfigStore.getInstance().getHostInfo();
    }

    /**
     * The express ad slot of the config's ad_code_config, kept by AdConfig.
     */
    public PostConfig getPostConfig() {
        return AdConfig.getInstance().getExpressConfig();
    }
}
