/*
 * Holds the live chat link and cancel phone status that the save offer screen shows together.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import com.normetra.mobile.data.usecase.CancelPhoneStatus
import com.normetra.mobile.data.usecase.LiveChatUri

data class CancelSubscriptionSaveOfferUiState(
    val liveChatUri: LiveChatUri,
    val cancelPhoneStatus: CancelPhoneStatus
)
