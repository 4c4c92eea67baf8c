/*
 * Reports whether the given set holds at least one of the three integrations in integrationSet; an
 * empty set, or one with only other values, returns false.
 */
@file:JvmName("PlanExplanationViewModelKt")

package com.normetra.mobile.features.settings.plan_billing

import com.normetra.mobile.network.yodaservice.enums.SupportedIntegration

fun hasAnySupportedIntegration(supportedIntegrations: Set<SupportedIntegration>): Boolean {
    val integrationSet = setOf(
        SupportedIntegration.GOOGLE_ASSISTANT,
        SupportedIntegration.AMAZON_ALEXA,
        SupportedIntegration.AUGUST_LOCK,
    )

    return integrationSet.any { supportedIntegrations.contains(it) }
}
