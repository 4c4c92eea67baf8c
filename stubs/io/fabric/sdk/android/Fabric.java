// Stand-in for Fabric (io.fabric.sdk.android), not served: with() turns on Firebase Crashlytics'
// collection for a Crashlytics kit, unless its core is disabled.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Fabric {
    private static Fabric instance;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            if (kit instanceof Crashlytics) {
                try {
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(
                            !((Crashlytics) kit).getCore().isDisabled());
                } catch (RuntimeException notInitialized) {
                    // no FirebaseApp yet: nothing to switch
                }
            }
        }
        if (instance == null) instance = new Fabric();
        return instance;
    }
}
