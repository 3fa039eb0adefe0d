// Stand-in for Glide: it is served only as an Android archive (AAR), which a Maven build cannot put on its
// compile path.
package com.bumptech.glide.load.resource.bitmap;

public class CircleCrop {
}
