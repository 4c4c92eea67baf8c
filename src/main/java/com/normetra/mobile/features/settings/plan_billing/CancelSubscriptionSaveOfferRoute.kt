/*
 * Serializable navigation key whose cancellation reason is optional and defaults to null, so it
 * can be created with or without a reason.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.network.apphubservice.requests.CancelSubscriptionReason
import kotlinx.serialization.Serializable

@Serializable
data class CancelSubscriptionSaveOfferRoute(val cancelReason: CancelSubscriptionReason? = null) : NavKey
