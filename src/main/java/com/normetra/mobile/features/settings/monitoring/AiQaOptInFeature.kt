package com.normetra.mobile.features.settings.monitoring

import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeatureAvailability

/**
 * One opt-in toggle on the AI / QA screen: its value, whether it shows and can be changed, and the
 * text shown instead of the toggle when it can't.
 */
data class AiQaOptInFeature(
    val enabled: Boolean = false,
    val availability: MonitoringFeatureAvailability = MonitoringFeatureAvailability(),
    val notEditableReason: String? = null,
)
