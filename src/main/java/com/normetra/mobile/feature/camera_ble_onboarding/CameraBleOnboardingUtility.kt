/*
 * Lets the flow ask the host to call customer support from the current Activity.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import android.app.Activity

public interface CameraBleOnboardingUtility {
    public fun callCustomerSupport(activity: Activity)
}
