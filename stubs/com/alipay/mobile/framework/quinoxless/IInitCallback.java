// Stand-in for mPaaS Quinoxless: Alipay serves mPaaS only from its own Android (AAR) repository, not Maven Central.
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {
    void onPostInit();
}
