/*
 * Immutable state for the plan-and-billing detail screen, combining a required loading flag with
 * card row text, a plan summary, an optional upsell and a queue of pending one-off events, which
 * is empty by default.
 */
package com.normetra.mobile.features.settings.plan_billing

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.apphubservice.responses.SsUpsell

internal data class PlanAndBillingDetailsUiState(
    val isLoading: Boolean,
    val sid: String? = null,
    val creditCardRowText: CharSequenceHolder = CharSequenceHolder.Value(""),
    val planAndBillingDetailsData: PlanAndBillingDetailsData = PlanAndBillingDetailsData(),
    val upsell: SsUpsell? = null,
    val uiEvents: List<PlanAndBillingDetailsUiEvent> = listOf(),
)
