// Stand-in for Glide: it is served only as an Android archive (AAR), which a Maven build cannot put on its
// compile path.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(url);
    }
}
