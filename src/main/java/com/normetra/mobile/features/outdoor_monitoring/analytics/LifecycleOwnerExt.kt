/*
 * Ties an analytics source to a lifecycle owner, pushing the source onto the shared source stack
 * when the owner resumes and popping when it pauses. Collection runs in lifecycleScope, so it
 * stops when the owner is destroyed.
 */
package com.normetra.mobile.features.outdoor_monitoring.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.eventFlow
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun LifecycleOwner.registerOdmAnalyticsSource(
    analytics: OutdoorMonitoringAnalytics,
    source: OutdoorMonitoringAnalytics.Source = OutdoorMonitoringAnalytics.Source.Unknown
) {
    fun listen(event: Lifecycle.Event, onResume: () -> Unit, onPause: () -> Unit) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            else -> {}
        }
    }

    lifecycleScope.launch {
        lifecycle.eventFlow.collect { event ->
            if (source != OutdoorMonitoringAnalytics.Source.Unknown) {
                // Pop removes whatever entry is on top, which is not necessarily this source.
                listen(event, { analytics.source.push(source) }) { analytics.source.pop() }
            }
        }
    }
}
