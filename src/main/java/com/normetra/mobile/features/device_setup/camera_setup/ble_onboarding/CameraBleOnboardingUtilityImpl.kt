/*
 * Lets the onboarding feature start a call to customer support through the app's shared utility,
 * using the given activity.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding

import android.app.Activity
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingUtility
import com.normetra.mobile.utils.Utility

class CameraBleOnboardingUtilityImpl : CameraBleOnboardingUtility {
    override fun callCustomerSupport(activity: Activity) {
        Utility.callServiceNumber(activity, Utility.PhoneNumber.CUSTOMER_SUPPORT)
    }
}
