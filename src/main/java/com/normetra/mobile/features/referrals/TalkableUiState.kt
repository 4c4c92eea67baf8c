/*
 * Closed set of screen states, so a `when` over it needs no else branch: loading, error, or
 * success with an offer code.
 */
package com.normetra.mobile.features.referrals

sealed interface TalkableUiState {
    data object Error: TalkableUiState
    data class Success(val offerCode: String) : TalkableUiState
    data object Loading: TalkableUiState
}
