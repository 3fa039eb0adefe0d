// Stand-in for ButterKnife: it is served only as an Android archive (AAR), which a Maven build cannot put on its
// compile path. No generated binder exists, so bind returns an Unbinder that does nothing.
package butterknife;

import android.app.Activity;

public class ButterKnife {

    public static Unbinder bind(Activity target) {
        return new Unbinder() {
            @Override
            public void unbind() {
            }
        };
    }
}
