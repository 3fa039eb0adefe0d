/*
 * Adds nothing to JHSplashAdListener; it only gives that listener a local type name.
 */
package com.android.game.listener;

import com.calroza.jhadsdk.core.splash.api.JHSplashAdListener;

public interface ADActionListener extends JHSplashAdListener {
}
