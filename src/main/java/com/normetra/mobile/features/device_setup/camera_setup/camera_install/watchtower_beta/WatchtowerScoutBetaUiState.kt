/*
 * States for the terms-and-service screen. Error can carry constraints, but both failure paths in
 * setTermsAndService create it with none.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.watchtower_beta

import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringErrorConstraints

sealed class WatchtowerScoutBetaUiState {
    object Idle : WatchtowerScoutBetaUiState()
    object Loading : WatchtowerScoutBetaUiState()
    object Success : WatchtowerScoutBetaUiState()
    data class Error(val constraints: MonitoringErrorConstraints? = null) :
        WatchtowerScoutBetaUiState()
}
