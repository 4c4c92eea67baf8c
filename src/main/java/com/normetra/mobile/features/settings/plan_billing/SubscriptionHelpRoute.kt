/*
 * Navigation key for the subscription help screen; it is serializable so the back stack can save
 * it, and it carries the entry point.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import kotlinx.serialization.Serializable

@Serializable
internal data class SubscriptionHelpRoute(
    val entry: ManageSubscriptionEntryPoint
) : NavKey
