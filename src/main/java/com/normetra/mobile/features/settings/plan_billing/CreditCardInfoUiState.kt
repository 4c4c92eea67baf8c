/*
 * Holds the card screen's state: progress flags, the loaded payment profile, text variables,
 * display toggles and pending events.
 */
package com.normetra.mobile.features.settings.plan_billing

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.common.PaymentProfile

/**
 * Every field has a default, so CreditCardInfoUiState() is the idle, empty starting state;
 * uiEvents is a list, so it can hold several events at once.
 */
data class CreditCardInfoUiState(
    val isSaving: Boolean = false,
    val isDeletingCC: Boolean = false,
    val creditCardInfoData: PaymentProfile? = null,
    val contentfulInputVariables: Map<String, CharSequenceHolder> = emptyMap(),
    val canDisplayLegalCopy: Boolean = false,
    val isDefault: Boolean = false,
    val showDeleteOption: Boolean = false,
    val uiEvents: List<CreditCardInfoUiEvent> = emptyList(),
)
