/*
 * Holds the cancel-reason screen's state. Only reasons must be given; live chat defaults to
 * Unavailable, the saved offer to false and phone status to a default CancelPhoneStatus.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import com.normetra.mobile.data.usecase.CancelPhoneStatus
import com.normetra.mobile.data.usecase.LiveChatUri
import com.normetra.mobile.network.apphubservice.requests.CancelSubscriptionReason

data class CancelSubscriptionUiState(
    val reasons: List<CancelSubscriptionReason>,
    val liveChatUri: LiveChatUri = LiveChatUri.Unavailable,
    val hasSavedOffer: Boolean = false,
    val cancelPhoneStatus: CancelPhoneStatus = CancelPhoneStatus(),
)
