/*
 * Base class for the Cocos2d-x game screen, mirroring BaseActivity without a layout id. onCreate
 * registers with ActivityUtil, applies the light status bar from API 24 up and binds ButterKnife
 * views. onDestroy unbinds, destroys, disposes every collected Rx subscription and unregisters the
 * activity.
 */
package com.android.game.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.game.utils.ActivityUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseCocos2dxActivity extends Cocos2dxActivity {
    protected CompositeDisposable mDisposable;

    /**
     * The composite is created lazily on the first add. All subscriptions added during the
     * activity's life are disposed together in onDestroy. After that, RxJava's CompositeDisposable
     * disposes anything newly added at once.
     */
    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }

        mDisposable.add(disposable);
    }

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.addActivity(this);
        if (Build.VERSION.SDK_INT > 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        unbinder = ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
        // Still null if addDisposable was never called.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        ActivityUtil.removeActivity(this);
    }
}
