package com.umeng.umcrash;

import android.util.Log;

/**
 * Stand-in for Umeng's crash reporter (com.umeng.umcrash.UMCrash): custom logs are only logged.
 * Served as com.umeng.umsdk:apm 1.8.0, but it needs com.umeng.umsdk:common 9.8.9, whose classes fail
 * JVM verification ("Expecting a stackmap frame").
 */
public class UMCrash {

    public static void generateCustomLog(String log, String type) {
        Log.d("UMCrash", type + " " + log);
    }
}
