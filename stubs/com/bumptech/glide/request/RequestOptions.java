// Stand-in for Glide: it is served only as an Android archive (AAR), which a Maven build cannot put on its
// compile path.
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class RequestOptions {
    private CircleCrop circleCrop;

    public RequestOptions transform(CircleCrop transformation) {
        this.circleCrop = transformation;
        return this;
    }

    /** Whether a CircleCrop was asked for. */
    public boolean isCircleCrop() {
        return circleCrop != null;
    }
}
