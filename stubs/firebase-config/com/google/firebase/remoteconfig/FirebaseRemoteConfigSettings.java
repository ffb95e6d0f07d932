// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves here: no config server is reachable, so every key reads its empty default and a fetch fails.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public long minimumFetchIntervalInSeconds;

    public static class Builder {
        public final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings();

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            settings.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return settings;
        }
    }
}
