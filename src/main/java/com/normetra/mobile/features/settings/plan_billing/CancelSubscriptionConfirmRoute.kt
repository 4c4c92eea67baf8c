/*
 * Serializable navigation key that carries the chosen cancellation reason, so the key can be
 * written out and read back with its argument.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.network.apphubservice.requests.CancelSubscriptionReason
import kotlinx.serialization.Serializable

@Serializable
data class CancelSubscriptionConfirmRoute(
    val cancelReason: CancelSubscriptionReason,
) : NavKey
