// Stand-in for AndroidX MultiDex: it is served only as an Android archive (AAR), and there are no dex files on
// the JVM to install.
package androidx.multidex;

import android.content.Context;

public class MultiDex {

    /**
     * Does nothing, unlike AndroidX, which loads secondary dex files on old Android versions.
     */
    public static void install(Context context) {
    }
}
