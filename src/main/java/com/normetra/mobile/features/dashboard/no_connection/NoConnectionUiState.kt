/*
 * Screen state: string resource IDs, an optional drawable ID and a spinner flag.
 */
package com.normetra.mobile.features.dashboard.no_connection

data class NoConnectionUiState(
    val headline: Int,
    val body: Int,
    val mainIcon: Int? = null,
    val isShowingSpinner: Boolean,
)
