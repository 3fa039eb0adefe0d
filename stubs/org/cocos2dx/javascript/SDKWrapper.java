// Stand-in for the Cocos2d-x project template's SDKWrapper (generated into a Cocos project, not a library).
// The forwarders do nothing; it keeps the context and the view as the template does.
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public class SDKWrapper {
    private Context mainActive;
    private GLSurfaceView glSurfaceView;

    private static class SDKWrapperInstance {
        private static final SDKWrapper mInstance = new SDKWrapper();
    }

    private SDKWrapper() {
    }

    public static SDKWrapper getInstance() {
        return SDKWrapperInstance.mInstance;
    }

    public void init(Context context) {
        this.mainActive = context;
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        this.mainActive = context;
        this.glSurfaceView = view;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
