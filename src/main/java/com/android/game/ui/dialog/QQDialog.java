package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.android.game.R;

/**
 * Invites the player to the official QQ group: the message, the group number and a join button.
 */
public class QQDialog extends Dialog {

    public interface OnListener {
        /** The join button was pressed. */
        void OnSuccess();
    }

    private OnListener onListener;

    public QQDialog(Activity activity, String qqMsg, String qqGroup) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_qq);

        TextView textMsg = findViewById(R.id.text_msg);
        // qqMsg is shown as given. Null leaves the text view empty.
        textMsg.setText(qqMsg);
        TextView textGroup = findViewById(R.id.text_group);
        textGroup.setText(activity.getString(R.string.qq_group, qqGroup));
        findViewById(R.id.btn_join).setOnClickListener(v -> {
            // Dismisses first, then calls the listener. With none set, the press only closes the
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
