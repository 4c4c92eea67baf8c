package com.normetra.mobile.features.mfa

/**
 * State owned by [MfaSetupViewModel] to drive rendering of the MFA setup flow.
 */
data class MfaSetupUiState(
    val isLoading: Boolean = false,
    val initialPage: MfaSetupPage? = null,
    val events: List<MfaSetupUiEvent> = emptyList(),
)
