// Stand-in for Glide: it is served only as an Android archive (AAR), which a Maven build cannot put on its
// compile path.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {

    public static RequestManager with(Activity activity) {
        // Not tied to the activity's lifecycle, unlike Glide.
        return new RequestManager();
    }
}
