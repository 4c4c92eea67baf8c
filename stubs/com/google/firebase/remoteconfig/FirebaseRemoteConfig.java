// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served). A plain
// stand-in with no server: it answers the defaults that the app sets (setDefaultsAsync), converted
// as Remote Config converts them; fetch and activate succeed without new values. Values activated
// earlier take precedence, read where Remote Config keeps them (activated()).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings are only stored here and change nothing, since no fetch ever runs; in Remote
     * Config they set the fetch timeout and the minimum fetch interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() == null) defaults.remove(entry.getKey());
            else if (entry.getValue() instanceof byte[]) defaults.put(entry.getKey(), new String((byte[]) entry.getValue(), StandardCharsets.UTF_8));
            else defaults.put(entry.getKey(), entry.getValue().toString());
        }
        return Tasks.forResult(null);
    }

    /** No server to fetch from: succeeds with false (no new values were activated). */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        JSONObject activated = activated();
        if (activated != null && activated.has(key)) return new Value(activated.optString(key), VALUE_SOURCE_REMOTE);
        String value = defaults.get(key);
        return value == null ? new Value(null, VALUE_SOURCE_STATIC) : new Value(value, VALUE_SOURCE_DEFAULT);
    }

    /**
     * The values of the last activation, where Remote Config keeps them: the configs of the default app's
     * frc_{app id}_firebase_activate.json in the app's files (a device holds those of an earlier fetch). With no server
     * here only a test writes them; null without that file (or without a default app).
     */
    private static JSONObject activated() {
        // This stub reads the file from disk on every lookup, so an edit to it shows at once,
        // whereas Remote Config keeps activated values in memory and changes them only on
        // activation.
        try {
            FirebaseApp app = FirebaseApp.getInstance();
            File file = new File(app.getApplicationContext().getFilesDir(),
                    "frc_" + app.getOptions().getApplicationId() + "_firebase_activate.json");
            if (!file.exists()) return null;
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).optJSONObject("configs_key");
        } catch (Exception e) {
            return null;
        }
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public long asLong() {
            if (value == null) return DEFAULT_VALUE_FOR_LONG;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.");
            }
        }

        @Override
        public double asDouble() {
            if (value == null) return DEFAULT_VALUE_FOR_DOUBLE;
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.");
            }
        }

        @Override
        public String asString() {
            return value == null ? DEFAULT_VALUE_FOR_STRING : value;
        }

        @Override
        public byte[] asByteArray() {
            return asString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public boolean asBoolean() {
            if (value == null) return DEFAULT_VALUE_FOR_BOOLEAN;
            String trimmed = value.trim();
            if (TRUE.matcher(trimmed).matches()) return true;
            if (FALSE.matcher(trimmed).matches()) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
