package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.android.game.R;

/**
 * A plain progress dialog shown while a rewarded video loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_loading);
        // Outside touches don't close it, but back still does, since it stays cancelable.
        setCanceledOnTouchOutside(false);
    }
}
