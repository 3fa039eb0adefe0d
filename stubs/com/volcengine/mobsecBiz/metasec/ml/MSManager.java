// Stand-in for Volcengine's device security SDK (metasec): it is not on Maven Central and reports to a remote
// service. A report only records its scene.
package com.volcengine.mobsecBiz.metasec.ml;

public class MSManager {
    private String lastReport;

    MSManager() {
    }

    public void report(String scene) {
        lastReport = scene;
    }
}
