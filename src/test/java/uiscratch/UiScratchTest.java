package uiscratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.game.MainActivity;
import com.android.game.ui.activity.SplashActivity;
import com.calroza.jhadsdk.common.utils.JHMMKVUtils;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class UiScratchTest {
    Application app = RuntimeEnvironment.getApplication();
    List<ActivityController<? extends Activity>> ctrls = new ArrayList<>();

    void step(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("UI start " + next.getComponent().getShortClassName() + " resume=" + next.getBooleanExtra("isResumeSplash", false));
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ctrls.add(Robolectric.buildActivity(cls, next).setup());
            }
            // Finishing activities are stopped and destroyed as Android would.
            for (ActivityController<? extends Activity> c : new ArrayList<>(ctrls)) {
                if (c.get().isFinishing()) {
                    System.out.println("UI finish " + c.get().getClass().getSimpleName());
                    if (c.get() instanceof SplashActivity) System.out.println("UI splash container children " + ((ViewGroup) c.get().findViewById(com.android.game.R.id.splash_container)).getChildCount());
                    c.pause().stop().destroy();
                    ctrls.remove(c);
                }
            }
        }
    }

    static View find(View v, String t) {
        if (v instanceof TextView && v.isClickable() && ((TextView) v).getText().toString().startsWith(t)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), t);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void flow() throws Exception {
        GameServer server = new GameServer();
        server.start();
        server.pointAppAt();
        ctrls.add(Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup());
        step(4);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("UI dialog " + d.getClass().getSimpleName() + " cancelable-click " + find(d.getWindow().getDecorView(), "同意"));
        find(d.getWindow().getDecorView(), "同意").performClick();
        for (int i = 0; i < 200 && !(ctrls.size() == 1 && ctrls.get(0).get() instanceof MainActivity); i++) step(1);
        step(20);
        for (String k : new String[]{"IS_AGREE_PRIVACY", "USER_ID", "TOKEN", "sp_app_token_key", "CLIENT_IP", "QQKEY", "QQGROUP", "USER_PIC"})
            System.out.println("UI kv " + k + "=" + JHMMKVUtils.getKVString(k, "?"));
        System.out.println("UI kv QQSHOW=" + JHMMKVUtils.getKVBoolean("QQSHOW", false) + " wxbind=" + JHMMKVUtils.getKVBoolean("wxbind", false));
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            if (false) System.out.println("UI log " + l.tag + ": " + String.valueOf(l.msg).substring(0, Math.min(200, String.valueOf(l.msg).length())));
        }
        System.out.println("UI activities " + ctrls.size() + " " + ctrls.get(0).get().getClass().getSimpleName());
        // Hot start: background for 41 s, then back.
        ActivityController<? extends Activity> main = ctrls.get(0);
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        Object cb = org.robolectric.util.ReflectionHelpers.getStaticField(com.android.game.listener.SPActivityLifecycleCallbacks.class, "instance");
        for (String f : new String[]{"isFirst", "activityCount", "appBackgroundTime", "lastAdShowTime"}) System.out.println("UI cb " + f + "=" + org.robolectric.util.ReflectionHelpers.getField(cb, f));
        System.out.println("UI now " + System.currentTimeMillis());
        main.start().resume();
        step(40);
        for (ShadowLog.LogItem l : new ArrayList<ShadowLog.LogItem>()) System.out.println("UI log2 " + l.tag + ": " + String.valueOf(l.msg).substring(0, Math.min(200, String.valueOf(l.msg).length())));
        System.out.println("UI after resume: " + ctrls.size() + " " + ctrls.get(0).get().getClass().getSimpleName());
        server.stop();
    }
}
