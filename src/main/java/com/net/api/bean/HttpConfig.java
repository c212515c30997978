package com.net.api.bean;

import android.HttpUtils;

import java.util.Map;

import okhttp3.MediaType;

/**
 * Settings shared by every request: the JSON body type and the default params sent with each call.
 */
public class HttpConfig {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * The default params are the common params that HttpUtils.addSecurityParams merges into every
     * request.
     */
    public static void setDefaultParams(Map<String, String> params) {
        HttpUtils.setCommonParams(params);
    }
}
