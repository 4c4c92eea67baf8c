/*
 * Screen state is Loading until the live chat details are known, then Loaded with them.
 */
package com.normetra.mobile.features.settings.plan_billing.subscription_help

import com.normetra.mobile.data.usecase.LiveChatType
import com.normetra.mobile.data.usecase.LiveChatUri

sealed class SubscriptionHelpUiState {
    data object Loading : SubscriptionHelpUiState()
    /**
     * The view model sets showChatSupport false only when chatType is NONE.
     */
    data class Loaded(
        val showChatSupport: Boolean,
        val chatType: LiveChatType,
        val liveChatUri: LiveChatUri,
    ) : SubscriptionHelpUiState()
}
