package com.anythink.core.api;

/**
 * Stand-in for AnyThink's ATAdStatusInfo (com.anythink.core.api.ATAdStatusInfo): whether an
 * auto-loaded placement is loading or ready.
 */
public class ATAdStatusInfo {
    private final boolean loading;
    private final boolean ready;

    public ATAdStatusInfo(boolean loading, boolean ready) {
        this.loading = loading;
        this.ready = ready;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }
}
