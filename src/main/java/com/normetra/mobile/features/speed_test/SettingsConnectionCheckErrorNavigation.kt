/*
 * Handles connection check errors by opening a support page in the browser for three of the error
 * states. Each page link is passed through UrlUtils.getFormattedCampaignUrl with a campaign tag
 * before being opened, and every other state does nothing.
 */
package com.normetra.mobile.features.speed_test

import android.content.Context
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility

class SettingsConnectionCheckErrorNavigation : ConnectionCheckErrorNavigation {

    override fun onConnectionCheckError(
        error: WifiSpeedTestUIState,
        context: Context
    ) {
        // States other than these three fall into the empty else branch, so no page opens for
        // them.
        when (error) {
            WifiSpeedTestUIState.CAMERA_OFFLINE -> onCameraOfflineHelpClicked(context)
            WifiSpeedTestUIState.CAMERA_IN_USE -> onCameraInUseHelpClicked(context)
            WifiSpeedTestUIState.SOMETHING_WENT_WRONG -> onSomethingWentWrongClicked(context)
            else -> {}
        }
    }

    private fun onCameraOfflineHelpClicked(context: Context) {
        // All three handlers pass the same campaign tag, so only the page link differs between
        // them.
        Utility.openUrlInBrowser(
            UrlUtils.getFormattedCampaignUrl(
                "https://support.vendor.example/hc/en-us/articles/360035378792-What-does-Camera-Disconnected-mean-",
                "conn-str-report"
            ),
            context
        )
    }

    private fun onCameraInUseHelpClicked(context: Context) {
        Utility.openUrlInBrowser(
            UrlUtils.getFormattedCampaignUrl(
                "https://support.vendor.example/hc/en-us/articles/360039291431-What-does-Camera-In-Use-mean-",
                "conn-str-report"
            ),
            context
        )
    }

    private fun onSomethingWentWrongClicked(context: Context) {
        Utility.openUrlInBrowser(
            UrlUtils.getFormattedCampaignUrl(
                "https://support.vendor.example/hc/en-us/sections/360007188431-WiFi-Troubleshooting",
                "conn-str-report"
            ),
            context
        )
    }
}
