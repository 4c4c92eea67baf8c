/*
 * Models the manage-subscription screen as one of two states: still loading, or loaded with the
 * location name, option flags, phone-cancel status, save-offer flag and chat link.
 */
package com.normetra.mobile.features.settings.plan_billing.manage_subscription

import com.normetra.mobile.data.usecase.CancelPhoneStatus
import com.normetra.mobile.data.usecase.LiveChatUri

sealed class ManageSubscriptionUiState {
    /**
     * A single instance with no fields; as a data object it gets a readable toString and
     * type-based equality.
     */
    data object Loading : ManageSubscriptionUiState()
    /**
     * Data class equality compares all eight fields, so two Loaded values are equal only when
     * every field matches.
     */
    data class Loaded(
        val locationName: String,
        val showChatSupport: Boolean,
        val isCancelEnabled: Boolean,
        val isDowngradeEnabled: Boolean,
        val isDeleteAccountEnabled: Boolean,
        val cancelPhoneStatus: CancelPhoneStatus,
        val hasSaveOffer: Boolean,
        val liveChatUri: LiveChatUri
    ) : ManageSubscriptionUiState()
}
