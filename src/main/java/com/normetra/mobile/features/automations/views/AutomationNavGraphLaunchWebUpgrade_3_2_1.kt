/*
 * Launches the upgrade system URL externally; a null URL skips the launch entirely.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity

private fun launchWebUpgrade(activity: ComponentActivity) {
    WebUrls.getUpgradeSystemUrl()?.let { url ->
        activity.launchExternalUrl(url)
    }
}
