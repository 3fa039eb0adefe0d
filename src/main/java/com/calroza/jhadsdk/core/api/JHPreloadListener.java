package com.calroza.jhadsdk.core.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Result of a preload; info may be null.
 */
public interface JHPreloadListener extends BaseListener {
    void onPreloadSuccess(ATAdInfo info);

    void onPreloadFail(AdError adError);
}
