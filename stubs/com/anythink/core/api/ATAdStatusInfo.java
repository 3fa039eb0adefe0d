// Stand-in for the TopOn (AnyThink) SDK class ATAdStatusInfo (see StandInAdNetwork): a placement's load state.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading;
    private final ATAdInfo topAdInfo;

    ATAdStatusInfo(boolean loading, ATAdInfo topAdInfo) {
        this.loading = loading;
        this.topAdInfo = topAdInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return topAdInfo != null;
    }

    /** The cached ad, or null. */
    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
