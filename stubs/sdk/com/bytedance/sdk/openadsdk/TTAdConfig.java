/*
 * Builds a config that keeps only the app id and name; unlike the Pangle SDK's builder, every
 * other option here ignores its argument.
 */
package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's configuration: it keeps the app id and name; the other options change nothing here. */
public class TTAdConfig {
    public String appId;
    public String appName;

    public static class Builder {
        public final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder asyncInit(boolean async) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
