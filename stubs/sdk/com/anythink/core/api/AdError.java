package com.anythink.core.api;

/**
 * Stand-in for AnyThink's AdError (com.anythink.core.api.AdError). The stand-in ads never fail, so
 * nothing creates one; the getters are what the listeners read.
 */
public class AdError {
    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]";
    }
}
