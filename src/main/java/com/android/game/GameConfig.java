/*
 * Holds the app's identity and build settings as final fields that the nested Builder fills in
 * before build copies them across in one step. Each Builder setter returns the builder, so calls
 * chain. Any setter left uncalled leaves its field at the Java default: null for strings, 0 for
 * the version code and false for debug. A built config has no setters, so its getters keep
 * returning the values it had at build time.
 */
package com.android.game;

/**
 * Immutable app settings handed to GameSDK.preInit; built once in App.onCreate from BuildConfig.
 */
public class GameConfig {
    private final String appCode;
    private final String appName;
    private final int appVersionCode;
    private final String appVersionName;
    private final boolean debug;
    private final String channel;
    private final String wxCode;

    /**
     * The constructor is private, so a GameConfig can only come from Builder.build. Build passes
     * the builder itself, and each of its fields is copied across by name.
     */
    private GameConfig(Builder builder) {
        this.appCode = builder.appCode;
        this.appName = builder.appName;
        this.appVersionCode = builder.appVersionCode;
        this.appVersionName = builder.appVersionName;
        this.debug = builder.debug;
        this.channel = builder.channel;
        this.wxCode = builder.wxCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * An int, so GameSDK stores it under the int overload that getAppVC reads back.
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getChannel() {
        return channel;
    }

    public String getWxCode() {
        return wxCode;
    }

    /**
     * The builder's fields stay changeable until build. Calling build twice gives two separate
     * objects with equal values, and setter calls made after build do not change a config already
     * built.
     */
    public static class Builder {
        private String appCode;
        private String appName;
        private int appVersionCode;
        private String appVersionName;
        private boolean debug;
        private String channel;
        private String wxCode;

        public Builder appCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder appVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder wxCode(String wxCode) {
            this.wxCode = wxCode;
            return this;
        }

        public GameConfig build() {
            return new GameConfig(this);
        }
    }
}
