// Stand-in for the AnSky (Antiy) risk engine: it is not on Maven Central and computes its token in native code
// with a remote service.
package com.sdk.engine;

public class RiskRequestParams {
    final String ip;

    private RiskRequestParams(Builder builder) {
        this.ip = builder.ip;
    }

    public static class Builder {
        private String ip;

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setScene(int scene) {
            return this;
        }

        public Builder setTimeout(int timeout) {
            return this;
        }

        public RiskRequestParams build() {
            return new RiskRequestParams(this);
        }
    }
}
