/*
 * Builds what the no-connection screen shows. A one-shot flow chooses the error type, taking it
 * from saved state first and otherwise from a live network check, then emits one matching state.
 */
package com.normetra.mobile.features.dashboard.no_connection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.ConnectivityRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NoConnectionViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val connectivityRepository: ConnectivityRepository
) : ViewModel() {

    /**
     * The flow is cold, so each collector reruns errorType() and gets exactly one emission. The
     * network check happens when the flow is collected, not when the view model is built.
     */
    val uiState: Flow<NoConnectionUiState> = flow<NoConnectionUiState> {
        when(errorType()) {
            ErrorType.INTERNET -> emit(
                NoConnectionUiState(
                    headline = R.string.no_network_headline,
                    body = R.string.no_network_body,
                    mainIcon = R.drawable.ic_no_network,
                    isShowingSpinner = false
                )
            )
            // Reached when saved state says SERVER, or when nothing is saved and the network is
            // up. This state shows a spinner instead of an icon.
            ErrorType.SERVER -> emit(
                NoConnectionUiState(
                    headline = R.string.no_connection_headline,
                    body = R.string.no_connection_body,
                    mainIcon = null,
                    isShowingSpinner = true
                )
            )
        }
    }

    // Without a passed-in error type, the current network state decides it
    private fun errorType(): ErrorType {
        val savedErrorType = savedStateHandle.get<ErrorType>("com.normetra.extra.error_type")
        return savedErrorType ?: if (connectivityRepository.isNetworkAvailable()) {
            ErrorType.SERVER
        } else {
            ErrorType.INTERNET
        }
    }
}
