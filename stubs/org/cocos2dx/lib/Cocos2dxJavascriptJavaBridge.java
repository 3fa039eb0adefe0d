// Stand-in for the Cocos2d-x JS bridge: the real one evaluates in the native JS engine, which the JVM lacks.
// Each script is written to the log under the tag "cocos", so a run can see what the game would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        Log.i("cocos", value);
        return 0;
    }
}
