// Stand-in for AndroidX AppCompat: it is served only as an Android archive (AAR), which a Maven build cannot
// put on its compile path. The app uses nothing beyond TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {

    /**
     * Only this constructor; AndroidX also has one- and two-argument ones.
     */
    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
