/*
 * Registers the navigation entry for the automatic matching route, binding the current Android
 * context into the biometric policy callback before handing it to the screen.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

import android.content.Context
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

internal fun EntryProviderScope<NavKey>.outdoorMonitoringLocationSettingAutomaticMatching(
    onShowBiometricPolicy: (Context) -> Unit,
    onBackClicked: () -> Unit,
) {
    entry<OutdoorMonitoringLocationSettingAutomaticMatchingRoute> {
        val context = LocalContext.current
        // Keyed on both callback and context, so the lambda is rebuilt only when either changes.
        val onBiometricDataPolicyClicked =
            remember(onShowBiometricPolicy, context) { { onShowBiometricPolicy(context) } }

        LocationSettingAutomaticMatchingScreen(
            onShowBiometricPolicy = onBiometricDataPolicyClicked,
            onBackPressed = onBackClicked,
        )
    }
}
