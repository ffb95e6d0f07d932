// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves here: no config server is reachable, so every key reads its empty default and a fetch fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static FirebaseRemoteConfig instance;
    public FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Every key gives the type's static default here and in the two getters below, unlike
     * Firebase, which returns fetched or set default values.
     */
    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public double getDouble(String key) {
        return 0;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new Exception("remote config server not reachable"));
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }
}
