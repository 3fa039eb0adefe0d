// Stand-in for the AnSky (Antiy) risk engine: it is not on Maven Central and computes its token in native code
// with a remote service.
package com.sdk.engine;

public class AIDParams {
    IDParams idParams;

    public void setIDParams(IDParams idParams) {
        this.idParams = idParams;
    }
}
