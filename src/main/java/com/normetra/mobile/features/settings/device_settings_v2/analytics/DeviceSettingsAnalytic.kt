/*
 * Bundles an analytics event with its named parameters, whose values may be null.
 */
package com.normetra.mobile.features.settings.device_settings_v2.analytics

import com.normetra.mobile.analytics.AnalyticsEvent
import kotlin.Pair

/**
 * Params is a list, so duplicate keys are kept in order.
 */
data class DeviceSettingsAnalytic(
    val event: AnalyticsEvent,
    val params: List<Pair<String, Any?>>
)
