package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.android.game.R;

/**
 * Shows a server message with one confirm button. It cannot be cancelled, so the only way out is
 * the confirm button and its listener.
 */
public class QuickDialog extends Dialog {

    public interface OnListener {
        void OnSuccess();
    }

    private OnListener onListener;

    public QuickDialog(Activity activity, String msg) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_quick);
        // This blocks both the back key and outside touches.
        setCancelable(false);

        TextView textMsg = findViewById(R.id.text_msg);
        textMsg.setText(msg);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Dismissed before the listener runs. With no listener set, confirm only closes the
            // dialog.
            dismiss();
            if (onListener != null) {
                onListener.OnSuccess();
            }
        });
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }
}
