package com.umeng.umcrash;

import android.util.Log;

/**
 * Stand-in for Umeng's crash reporter (com.umeng.umcrash.UMCrash): custom logs are only logged.
 */
public class UMCrash {

    public static void generateCustomLog(String log, String type) {
        Log.d("UMCrash", type + " " + log);
    }
}
