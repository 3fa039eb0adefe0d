// Stand-in for the TopOn (AnyThink) SDK class ATSplashAdExtraInfo (see core.api.StandInAdNetwork); it carries nothing.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
