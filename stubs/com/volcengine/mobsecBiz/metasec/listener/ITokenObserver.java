// Stand-in for Volcengine's device security SDK (metasec): it is not on Maven Central and computes its token in
// native code with a remote service.
package com.volcengine.mobsecBiz.metasec.listener;

public interface ITokenObserver {
    void onTokenLoaded(String token);
}
