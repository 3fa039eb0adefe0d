/*
 * Base class for app screens. onCreate registers the activity with ActivityUtil, sets the window's
 * FLAG_SECURE, inflates the subclass layout and binds ButterKnife views. onDestroy undoes this in
 * reverse order: it unbinds, then lets the framework destroy, then unregisters.
 */
package com.android.game.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.game.utils.ActivityUtil;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Subclasses return the layout resource that onCreate passes to setContentView.
     */
    protected abstract int getLayoutId();

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtil.addActivity(this);

        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(getLayoutId());
        // Light status bar icons need API 23 or higher.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Must come after setContentView, because binding looks up views in the layout that call
        // inflated.
        unbinder = ButterKnife.bind(this);
    }

    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimen, and the method then reports
        // a height of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }

        return 0;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            // Clears the bound view references while the views still exist, before super.onDestroy
            // runs.
            unbinder.unbind();
        }

        super.onDestroy();

        ActivityUtil.removeActivity(this);
    }


    protected void startActivity(Class<? extends Activity> clz) {
        Intent i = new Intent(this, clz);
        // FLAG_ACTIVITY_NEW_TASK lets the target go into a task that matches its affinity instead
        // of always joining the caller's task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);
    }
}
