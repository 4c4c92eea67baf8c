/*
 * Models enrolled beta state as loading, error, or loaded with its details.
 */
package com.normetra.mobile.features.beta_hub.enrolled_beta

sealed class EnrolledBetaUiState {
    data object Loading : EnrolledBetaUiState()
    data object Error : EnrolledBetaUiState()
    data class Loaded(val details: EnrolledBetaDetails) : EnrolledBetaUiState()
}
