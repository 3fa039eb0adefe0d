// Stand-in for mPaaS Quinoxless: Alipay serves mPaaS only from its own Android (AAR) repository, not Maven Central.
// There is no framework to start here; setup reports the end of init at once.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

public class QuinoxlessFramework {

    public static void init() {
    }

    public static void setup(Application application, IInitCallback callback) {
        callback.onPostInit();
    }
}
