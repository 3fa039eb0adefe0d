/*
 * Shows the poster image held by GameSDK and closes on a single button. intentTo is the way in.
 */
package com.android.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.game.GameSDK;
import com.android.game.R;
import com.android.game.base.BaseActivity;

/**
 * The invite-friends screen: shows the invite poster that GameSDK rendered.
 */
public class FriendActivity extends BaseActivity {

    /**
     * Callers pass the Application, so the intent starts a new task.
     */
    public static void intentTo(Context context) {
        Intent intent = new Intent(context, FriendActivity.class);
        // Starting an activity from a context that is not an activity needs this flag, or the
        // platform throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bitmap is read only once, at creation. If GameSDK has none yet, the image view keeps
        // whatever the layout gives it.
        Bitmap qrCode = GameSDK.INSTANCE().getQrCodeBitmap();
        if (qrCode != null) {
            ImageView imageQr = findViewById(R.id.image_qr);
            imageQr.setImageBitmap(qrCode);
        }
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }
}
