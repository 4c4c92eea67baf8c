package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import kotlinx.serialization.Serializable

/**
 * Serializable so the back stack survives state restoration; entry is carried along unchanged.
 */
@Serializable
data class PlanExplanationNavGraph(
    val entry: ManageSubscriptionEntryPoint,
) : NavKey
