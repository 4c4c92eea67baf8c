// Stand-in for the Fabric-era Crashlytics kit (com.crashlytics.sdk.android:crashlytics), which no
// served registry has. It hands each call on to Firebase Crashlytics (served); before a FirebaseApp
// exists the line goes to logcat instead.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    private static FirebaseCrashlytics firebase() {
        try {
            return FirebaseCrashlytics.getInstance();
        } catch (RuntimeException notInitialized) {
            return null;
        }
    }

    public static void log(String message) {
        FirebaseCrashlytics crashlytics = firebase();
        if (crashlytics != null) crashlytics.log(String.valueOf(message));
        else Log.i(TAG, String.valueOf(message));
    }

    /** As the Fabric kit did: the line goes to logcat at the priority and to the crash report. */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(message));
        FirebaseCrashlytics crashlytics = firebase();
        if (crashlytics != null) crashlytics.log(tag + ": " + message);
    }

    public static void logException(Throwable throwable) {
        if (throwable == null) return;
        FirebaseCrashlytics crashlytics = firebase();
        if (crashlytics != null) crashlytics.recordException(throwable);
        else Log.w(TAG, throwable);
    }

    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
