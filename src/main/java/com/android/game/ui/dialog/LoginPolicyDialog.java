/*
 * Builds the policy text once in the constructor, then waits for the agree button, which dismisses
 * the dialog before calling the listener. The listener can be set after construction, because the
 * click handler reads the field only when the button is pressed.
 */
package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.android.game.R;
import com.android.game.constants.JkConfig;
import com.android.game.utils.JKUtils;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

/**
 * The user agreement and privacy policy with an agree button. The links from device registration
 * are listed under the text once they are stored.
 */
public class LoginPolicyDialog extends Dialog {

    public interface OnListener {
        /** The agree button was pressed. */
        void OnSuccess();
    }

    private OnListener onListener;

    public LoginPolicyDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_login_policy);

        // Each stored link is added on its own line after the base text, privacy first and then
        // agreement. An empty stored value adds no line. For example, with only a privacy URL
        // stored, the text is the base text plus one line.
        StringBuilder text = new StringBuilder(activity.getString(R.string.policy_text));
        String privacyUrl = JHMMKVUtils.getKVString(JkConfig.SP_PRIVACY_URL, "");
        String agreementUrl = JHMMKVUtils.getKVString(JkConfig.SP_USER_AGREEMENT_URL, "");
        if (!JKUtils.isEmpty(privacyUrl)) {
            text.append("\n").append(activity.getString(R.string.policy_privacy_url, privacyUrl));
        }
        if (!JKUtils.isEmpty(agreementUrl)) {
            text.append("\n").append(activity.getString(R.string.policy_agreement_url, agreementUrl));
        }
        TextView textPolicy = findViewById(R.id.text_policy);
        textPolicy.setText(text);

        findViewById(R.id.btn_agree).setOnClickListener(v -> {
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
