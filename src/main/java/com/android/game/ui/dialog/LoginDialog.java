package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.android.game.R;

/**
 * Asks the player to log in with WeChat, with a link to the user agreement and privacy policy.
 */
public class LoginDialog extends Dialog {

    public interface OnListener {
        /** The WeChat login button was pressed. */
        void OnSuccess();

        /** The policy link was pressed. */
        void OnShowPolicy();
    }

    /**
     * There is one listener. Setting it again replaces the old one.
     */
    private OnListener onListener;

    public LoginDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_login);

        findViewById(R.id.btn_wx_login).setOnClickListener(v -> {
            // Both buttons dismiss before calling back, so a listener can open another dialog
            // without this one on top.
            dismiss();
            // With no listener set, a press only closes the dialog.
            if (onListener != null) {
                onListener.OnSuccess();
            }
        });
        findViewById(R.id.text_policy).setOnClickListener(v -> {
            dismiss();
            if (onListener != null) {
                onListener.OnShowPolicy();
            }
        });
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }
}
