// Stand-in for Firebase Remote Config: there is no config server here, so values live in memory
// and enter only through setDefaults.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /** The one instance of this process. */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** There is no server to fetch from, so the settings change nothing here. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Replaces every value with those given; each is kept as its text. */
    public synchronized void setDefaults(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** A key with no value reads as false. */
    public synchronized boolean getBoolean(String key) {
        // Only "true" in any case reads as true here; the real Remote Config also accepts values
        // such as "1", "yes" and "on".
        return Boolean.parseBoolean(values.get(key));
    }

    /** A key with no value reads as "". */
    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
