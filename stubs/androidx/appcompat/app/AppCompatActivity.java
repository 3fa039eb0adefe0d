// Stand-in for AndroidX AppCompat: it is served only as an Android archive (AAR), which a Maven build cannot
// put on its compile path. The app uses nothing beyond Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, unlike AndroidX, where it extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
