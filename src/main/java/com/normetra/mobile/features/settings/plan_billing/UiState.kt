/*
 * The screen shows one of three states: loading, an error carrying its cause, or the loaded plan
 * details. The FinishedLoading defaults let the paused path fill only some fields, but
 * subscription has no default and must always be given.
 */
package com.normetra.mobile.features.settings.plan_billing

import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.enums.BillInterval

sealed class UiState {

    object Loading : UiState()

    data class Error(val throwable: Throwable) : UiState()

    data class FinishedLoading(
        val isShowingUpsell: Boolean = false,
        val hasBaseStation: Boolean = false,
        val planName: String = "",
        val planPrice: String = "",
        val billInterval: BillInterval = BillInterval.UNKNOWN,
        val planPaused: Boolean = false,
        val subscription: SsSubscription
    ) : UiState()
}
