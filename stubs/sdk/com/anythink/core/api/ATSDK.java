package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AnyThink SDK entry point (com.anythink.core.api.ATSDK): init and channel are
 * only logged; the stand-in ads need neither.
 */
public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
        Log.d("ATSDK", "init " + appId);
    }

    public static void setChannel(String channel) {
        Log.d("ATSDK", "channel " + channel);
    }
}
