/*
 * Turns a Next tap into a queued navigation event and exposes the queue as screen state.
 * onNextClicked asks the enrollment-destination use case where this camera should go, then appends
 * the matching event. The view observes uiState, navigates, and must then call eventHandled so the
 * event leaves the queue and is not acted on again.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model.OdmonEnrollmentDestination
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.use_case.OdmonEnrollmentDestinationUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OdmonAutoEnrollFailedViewModel(
    val cameraUuid: String,
    val rootId: String,
    private val odmonEnrollmentDestinationUseCase: OdmonEnrollmentDestinationUseCase,
) : ViewModel() {

    private val uiEvents: MutableStateFlow<List<OdmonAutoEnrollFailedUIEvent>> =
        MutableStateFlow(emptyList())

    /**
     * It is only collected while something subscribes, and reports an empty event list until the
     * first mapping arrives.
     */
    val uiState: StateFlow<OdmonAutoEnrollFailedUIState> = uiEvents
        .map(::OdmonAutoEnrollFailedUIState)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = OdmonAutoEnrollFailedUIState(emptyList()),
        )

    fun onNextClicked() {
        viewModelScope.launch {
            val destination = odmonEnrollmentDestinationUseCase(cameraUuid)
            when (destination) {
                OdmonEnrollmentDestination.OdmonQaOptInFragment -> {
                    uiEvents.update { it + OdmonAutoEnrollFailedUIEvent.GoToQaOptInFragment }
                }

                OdmonEnrollmentDestination.OdmonSummarySuccessFragment -> {
                    uiEvents.update { it + OdmonAutoEnrollFailedUIEvent.GoToOdmonSummarySuccessFragment }
                }
            }
        }
    }

    fun eventHandled(handledEvent: OdmonAutoEnrollFailedUIEvent) {
        // minus removes only the first equal element, so a duplicate from a second tap stays
        // queued until it is handled again.
        uiEvents.update { allEvents -> allEvents.minus(handledEvent) }
    }
}
