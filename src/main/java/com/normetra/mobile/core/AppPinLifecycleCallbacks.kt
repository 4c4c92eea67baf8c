/*
 * Activity lifecycle hooks that enforce the app-lock PIN. Whenever an activity starts,
 * AppLockPinUtility decides whether the app is locked, and if it is, the PIN entry screen is
 * launched over that activity. Each pause outside the PIN screen is reported through
 * leavingActivity.
 */
package com.normetra.mobile.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.normetra.mobile.features.applock.AppLockEnterPinActivity
import com.normetra.mobile.features.applock.AppLockPinUtility
import com.normetra.mobile.widgets.utils.WidgetBiometricActivity

class AppPinLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        // The PIN screen and the widget biometric activity are skipped; otherwise starting the PIN
        // screen would run the lock check on itself and launch it again.
        if ((activity !is AppLockEnterPinActivity) && (activity !is WidgetBiometricActivity)) {
            val isAppLocked = AppLockPinUtility.checkIfAppLocked(activity, false)
            if (isAppLocked) {
                val intent = Intent(activity, AppLockEnterPinActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // A pause of the PIN screen itself is not reported, while a pause of the widget biometric
        // activity is.
        if (activity !is AppLockEnterPinActivity) {
            AppLockPinUtility.leavingActivity()
        }
    }

    // UNUSED METHODS
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
