/*
 * Shows the player's profile in a dialog whose only action is to close it. Each text is a string
 * resource with one value formatted into it.
 */
package com.android.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.game.GameSDK;
import com.android.game.R;
import com.android.game.constants.JkConfig;
import com.android.game.utils.JKUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

/**
 * The player's info: WeChat head and name, user id, invite code and app version, read once when
 * the dialog is built.
 */
public class SettingDialog extends Dialog {

    public SettingDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_setting);

        GameSDK sdk = GameSDK.INSTANCE();
        // The head image is loaded through Glide and cropped to a circle, but only when a head URL
        // is stored. Otherwise the layout's own image stays.
        String head = sdk.getWXHead();
        if (!JKUtils.isEmpty(head)) {
            ImageView imageHead = findViewById(R.id.image_head);
            Glide.with(activity).load(head).apply(new RequestOptions().transform(new CircleCrop())).into(imageHead);
        }
        TextView textName = findViewById(R.id.text_name);
        textName.setText(activity.getString(R.string.setting_name, sdk.getWXName()));
        TextView textUserId = findViewById(R.id.text_user_id);
        textUserId.setText(activity.getString(R.string.setting_user_id, sdk.getUserId()));
        // The invite code comes straight from storage with "" as its default, so a player with no
        // stored code sees the label with an empty value.
        TextView textInviteCode = findViewById(R.id.text_invite_code);
        textInviteCode.setText(activity.getString(R.string.setting_invite_code,
                JHMMKVUtils.getKVString(JkConfig.QR_INVITE_CODE, "")));
        TextView textVersion = findViewById(R.id.text_version);
        textVersion.setText(activity.getString(R.string.setting_version, sdk.getAppVN()));

        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
    }
}
