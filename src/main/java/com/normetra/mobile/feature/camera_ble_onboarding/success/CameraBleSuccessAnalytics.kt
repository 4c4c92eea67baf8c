/*
 * Declares the one callback the success screen reports when it is viewed.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.success

internal interface CameraBleSuccessAnalytics {

    fun onSuccess()
}
