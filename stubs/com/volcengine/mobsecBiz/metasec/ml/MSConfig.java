// Stand-in for Volcengine's device security SDK (metasec): it is not on Maven Central and computes its token in
// native code with a remote service.
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;

import java.util.ArrayList;
import java.util.List;

public class MSConfig {
    final String appId;
    final List<ITokenObserver> observers;

    private MSConfig(Builder builder) {
        this.appId = builder.appId;
        this.observers = builder.observers;
    }

    public static class Builder {
        private final String appId;
        private final List<ITokenObserver> observers = new ArrayList<>();

        public Builder(String appId, String key, int clientType) {
            this.appId = appId;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder addDataObserver(ITokenObserver observer) {
            observers.add(observer);
            return this;
        }

        public MSConfig build() {
            return new MSConfig(this);
        }
    }
}
