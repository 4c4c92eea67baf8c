/*
 * Holds the unenroll dialog state, which starts Idle so that no overlay shows.
 */
package com.normetra.mobile.features.beta_hub.unenroll

import com.normetra.mobile.features.beta_hub.common.BetaHubRequestState

internal data class BetaHubUnenrollScreenUiState(
    val dialogState: BetaHubRequestState = BetaHubRequestState.Idle
)
