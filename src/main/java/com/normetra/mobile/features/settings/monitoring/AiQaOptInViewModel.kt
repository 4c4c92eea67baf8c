package com.normetra.mobile.features.settings.monitoring

import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeature

// =====================================================================================
// Shared helpers for resolving MonitoringFeature decisions.
// =====================================================================================

/**
 * Returns the [MonitoringFeature] matching [flag], or null if the response didn't include it.
 */
private fun List<MonitoringFeature>.byFlag(flag: MonitoringFeatureFlag): MonitoringFeature? =
    firstOrNull { it.name == flag }

/**
 * The opt-in default for this feature.
 *
 * A non-null `enabled` always wins. Otherwise the feature defaults to on only for
 * [AiQaOptInUsageType.Onboarding] when its availability is enabled in the opt-in flow.
 */
private fun MonitoringFeature.defaultValue(usageType: AiQaOptInUsageType): Boolean =
    enabled ?: (usageType == AiQaOptInUsageType.Onboarding && availability.isEnabledInOptInFlow())
