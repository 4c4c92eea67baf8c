/*
 * Holds a reusable composable lambda that reads the URI handler from the composition and shows the
 * door lock offline troubleshooting bullets inside the app theme.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import com.normetra.mobile.compose_ui.theme.SsTheme

// Themed troubleshooting bullets whose link opens the smart lock offline help article.
internal val doorLockOfflineTroubleshootDialogBulletsContent: @Composable () -> Unit = {
    val uriHandler = LocalUriHandler.current
    SsTheme {
        // Each link click opens the same fixed support page, with tracking query parameters,
        // through the composition's URI handler.
        DoorLockOfflineTroubleshootDialogBullets(
            onUrlClicked = {
                uriHandler.openUri("https://support.alarmvendor.example/articles/smart-lock/smart-lock-offline/64ede8ed6ed0f81626e51c83?utm_source=android&utm_medium=App%20Help&utm_campaign=SmartLockOffline")
            }
        )
    }
}
