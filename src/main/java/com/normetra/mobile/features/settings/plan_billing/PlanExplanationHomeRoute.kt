/*
 * Defines the serializable navigation key that opens the plan explanation home screen for an entry
 * point.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import kotlinx.serialization.Serializable

@Serializable
internal data class PlanExplanationHomeRoute(
    val entry: ManageSubscriptionEntryPoint,
) : NavKey
