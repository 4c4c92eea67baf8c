/*
 * Lets callers launch the Wi-Fi networks setup activity for a camera and receive its result Intent
 * through the Activity Result API.
 */
package com.normetra.mobile.features.wifi_networks_setup

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.utils.ExcludeFromCoverage

@ExcludeFromCoverage
class WiFiNetworksSetupContract : ActivityResultContract<WiFiNetworkSetupInput, Intent?>() {
    /**
     * The context must be an SSSimpleBaseActivity, or the cast throws.
     */
    override fun createIntent(context: Context, input: WiFiNetworkSetupInput): Intent =
        WifiNetworksSetupActivity.createWithCamera(
            context as SSSimpleBaseActivity,
            input.cameraModel,
            input.cameraUuid,
            input.finishOnCompletion
        )

    /**
     * Any code other than RESULT_OK, including cancellation, yields null even if an Intent was
     * returned.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
        if (resultCode == Activity.RESULT_OK) intent
        else null
}
