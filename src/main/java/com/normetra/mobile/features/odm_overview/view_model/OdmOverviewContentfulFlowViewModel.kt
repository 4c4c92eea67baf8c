/*
 * Drives the contentful ODM overview screen: it picks a root id from whether the current account
 * owns the current location, and keeps a queue of one-shot UI events. Pressing enroll-cameras
 * either runs the caller's callback or queues a no-cameras dialog event and logs it. The screen
 * reads events from uiState and must call eventHandled after showing each one so it leaves the
 * queue.
 */
package com.normetra.mobile.features.odm_overview.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.odm_overview.use_case.HasOdmonEnabledCamerasUseCase
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OdmOverviewContentfulFlowViewModel constructor(
    rootIdOwnerFlow: String,
    rootIdNonOwnerFlow: String,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val hasOdmonEnabledCamerasOverviewUseCase: HasOdmonEnabledCamerasUseCase,
    private val analyticsRepository: AnalyticsRepository,
    private val userAccountRepository: UserAccountRepository
) : ViewModel() {

    /**
     * Evaluated once during construction, so later changes to the current location or account do
     * not switch rootId; the repositories are already set because constructor properties
     * initialize before body initializers.
     */
    val ownerOfLocation = isOwnerOfLocation()
    val rootId = if (ownerOfLocation) rootIdOwnerFlow else rootIdNonOwnerFlow

    /**
     * Holds pending events; every change goes through a compareAndSet loop so concurrent adds and
     * removals are not lost.
     */
    private val uiEvents = MutableStateFlow(ACTION_LIST_EMPTY)

    /**
     * Each list value is wrapped in a state; mapping runs only while subscribed and starts from an
     * empty state.
     */
    val uiState: StateFlow<OdmonOverviewContentfulFlowUIState> = uiEvents.map {
        OdmonOverviewContentfulFlowUIState(it)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        OdmonOverviewContentfulFlowUIState()
    )

    /**
     * Returns false when either the location or the account is missing, so such a user gets the
     * non-owner root id.
     */
    private fun isOwnerOfLocation(): Boolean {
        val currentLocation = locationDetailsRepository.currentLocation ?: return false
        val currentAccount = userAccountRepository.userAccount ?: return false

        return currentAccount.isOwnerOfLocation(currentLocation)
    }

    fun getLocationDetails(): LocationDetails? {
        return locationDetailsRepository.currentLocation
    }

    fun onGoToEnrollCamerasPressed(goToEnrollCamerasPressed: () -> Unit) {
        viewModelScope.launch {
            // The callback runs only when the use case reports enabled cameras; otherwise the
            // dialog event is appended instead.
            if (hasOdmonEnabledCamerasOverviewUseCase.invoke()) {
                goToEnrollCamerasPressed()
            } else {
                var current: List<OdmonOverviewContentfulFlowUIEvent>
                var updated: List<OdmonOverviewContentfulFlowUIEvent>
                // retry until no concurrent update changed the list in between
                do {
                    current = uiEvents.value
                    // Appending does not dedupe, so two presses before handling queue the dialog
                    // twice.
                    updated = current + ODMON_CAMERAS_DIALOG_ACTION
                } while (!uiEvents.compareAndSet(current, updated))
                logNoOdmonEnabledCamerasDialogShown()
            }
        }
    }

    fun eventHandled(handledEvent: OdmonOverviewContentfulFlowUIEvent) {
        var current: List<OdmonOverviewContentfulFlowUIEvent>
        var updated: List<OdmonOverviewContentfulFlowUIEvent>
        do {
            current = uiEvents.value
            // minus removes only the first matching element, so one call clears one queued copy;
            // an event not in the list leaves it unchanged.
            updated = current - handledEvent
        } while (!uiEvents.compareAndSet(current, updated))
    }

    companion object {

        private val ODMON_CAMERAS_DIALOG_ACTION = OdmonOverviewContentfulFlowUIEvent.ShowNoOdmonEnabledCamerasDialog
        private val ACTION_LIST_EMPTY = emptyList<OdmonOverviewContentfulFlowUIEvent>()
    }

    private fun logNoOdmonEnabledCamerasDialogShown() {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Odmon_Overview_Complete_No_Cameras
        )
    }

    fun logNoOdmonCamerasDialogInteraction(action: NoOdmonEnabledCamerasDialogAction) {
        // Maps each dialog action to the "action" parameter value, e.g. InstallCameras sends
        // "set_up_camera".
        val actionParameterValue = when (action) {
            NoOdmonEnabledCamerasDialogAction.Dismiss -> "dismiss"
            NoOdmonEnabledCamerasDialogAction.InstallCameras -> "set_up_camera"
        }
        analyticsRepository.send(
            AnalyticsEvent.Odmon_Overview_Dialog_Action,
            "action" to actionParameterValue
        )
    }
}
