/*
 * Lists the one-time results of saving or deleting a card; only a failed delete carries a message
 * to show.
 */
package com.normetra.mobile.features.settings.plan_billing

import com.normetra.mobile.core.models.CharSequenceHolder

sealed class CreditCardInfoUiEvent {
    data object SaveSucceeded : CreditCardInfoUiEvent()
    data object SaveFailed : CreditCardInfoUiEvent()
    data object DeleteCCSuccess : CreditCardInfoUiEvent()
    data class DeleteCCFailed(val errorMessage: CharSequenceHolder) : CreditCardInfoUiEvent()
}
