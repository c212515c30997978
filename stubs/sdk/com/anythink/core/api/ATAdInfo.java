package com.anythink.core.api;

/**
 * Stand-in for AnyThink's ATAdInfo (com.anythink.core.api.ATAdInfo): the stand-in ads always come
 * from one network, reported as firm id 8 (Tencent GDT, whose ADActivity shows the full-screen ads).
 */
public class ATAdInfo {

    public int getNetworkFirmId() {
        return 8;
    }
}
