/*
 * Reads feature values from the Firebase Remote Config singleton at call time, returning whatever
 * value the config currently holds for each key.
 */
package com.normetra.mobile.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.models.enums.SsCountry;

public class RemoteConfigUtils {

    public static boolean isProjectZeroEnabled(SsCountry country) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // GB picks the UK flag; every other country, including null, falls to the US flag.
        if (country == SsCountry.GB) {
            return config.getBoolean("is_green_apple_enabled_uk");
        } else {
            return config.getBoolean("is_green_apple_enabled_us");
        }
    }
    public static long getForceMfaSetupTimestamp() {
        FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();
        return mRemoteConfig.getLong("force_mfa_timestamp");
    }
}
