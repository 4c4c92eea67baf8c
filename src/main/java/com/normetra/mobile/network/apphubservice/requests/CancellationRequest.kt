package com.normetra.mobile.network.apphubservice.requests

import kotlinx.serialization.Serializable

/**
 * Representation of the body sent when cancellation occurs.
 * @param cancellationReason The reason for cancellation, one of [CancelSubscriptionReason].
 */
@Serializable
data class CancellationRequest(val cancellationReason: CancelSubscriptionReason)
