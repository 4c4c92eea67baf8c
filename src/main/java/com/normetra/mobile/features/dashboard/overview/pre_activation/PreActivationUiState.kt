/*
 * Pre-activation page states: Loading carries nothing, while Failed, MissingInfo and InfoCompleted
 * each carry a possibly null user order.
 */
package com.normetra.mobile.features.dashboard.overview.pre_activation

import com.normetra.mobile.network.yodaservice.common.SSUserOrder

sealed class PreActivationUiState {
    object Loading : PreActivationUiState()
    class Failed(val userOrder: SSUserOrder?) : PreActivationUiState()
    class MissingInfo(val userOrder: SSUserOrder?) : PreActivationUiState()
    class InfoCompleted(val userOrder: SSUserOrder?) : PreActivationUiState()
}
