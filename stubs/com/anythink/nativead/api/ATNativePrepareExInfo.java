// Stand-in for the TopOn (AnyThink) SDK class ATNativePrepareExInfo (see core.api.StandInAdNetwork); it carries
// nothing.
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
