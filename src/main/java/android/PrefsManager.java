/*
 * Wraps the private app_prefs SharedPreferences behind a lazily created singleton, and every
 * getter and putter reads the preferences field directly, so init must run before any of them.
 */
package android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences; init runs first in BookApplication.onCreate.
 */
public class PrefsManager {
    public static final String NAME = "app_prefs";
    public static volatile PrefsManager instance;
    public SharedPreferences preferences;

    public static PrefsManager getInstance() {
        synchronized (PrefsManager.class) {
            if (instance == null) {
                instance = new PrefsManager();
            }
            return instance;
        }
    }

    /**
     * Until this runs, preferences is null, so any get or put throws a NullPointerException.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory value at once, so a following getInt sees it, and writes to
        // disk in the background.
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
