// Stand-in for the Cocos2d-x engine view: the real engine is a native (C++) library with no Maven jar.
// No renderer is set, so no GL thread starts (none can run on the JVM).
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
