/*
 * Sends an on-demand OTA cancel analytics event, tagged with its source, when a Compose
 * DisposableEffect is disposed while the shared confirmation state is still false.
 */
package com.normetra.mobile.features.dashboard

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource

/**
 * confirmedDelegate is read only inside dispose, so its value at that moment alone decides whether
 * the event is sent.
 */
public class OtaCancelDisposable(
    private val module: DashboardNavigationModule,
    private val source: OTAInstallAnalyticsSource,
    private val confirmedDelegate: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        // Leaving without confirming counts as a cancelled on-demand OTA
        if (!confirmedDelegate.value) {
            module.analyticsRepository.send(AnalyticsEvent.BS_On_Demand_OTA_Cancel, "Source" to source)
        }
    }
}
