/*
 * Drives the automatic-matching location setting screen. The repository's service becomes the
 * setting, which is combined with a queue of pending events and a loading flag. The result is
 * debounced and shared while the screen collects it. onSave sets loading, calls the repository
 * update and then appends Success or Failure. The screen must pass each handled event to
 * consumeEvent to remove it.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.service.PcsServiceRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class LocationSettingAutomaticMatchingViewModel(
    private val pcsServiceRepository: PcsServiceRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analytics: OutdoorMonitoringAnalytics,
) : ViewModel() {
    /**
     * A null service becomes a null setting rather than being dropped.
     */
    private val serviceState: Flow<LocationSettingAutomaticMatching?> = pcsServiceRepository.getService().map {
        it?.toLocationSettingUIState()
    }
    private val eventState: MutableStateFlow<List<LocationSettingAutomaticMatchingEvents>> = MutableStateFlow(emptyList())
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Debouncing by 100 ms means loading turning true then false within that window reaches the UI
     * only as the final value.
     */
    val uiState: StateFlow<LocationSettingAutomaticMatchingUiState> = combine(
        serviceState,
        eventState,
        isLoading
    ){ s, e, l ->
        LocationSettingAutomaticMatchingUiState(
            setting = s,
            isLoading = l,
            event = e
        )
    }.debounce(100)
        .onStart {
            // With WhileSubscribed, the view is logged again each time a collector returns after
            // all had stopped.
            analytics.automaticMatchingViewed()
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            LocationSettingAutomaticMatchingUiState()
        )
    
    fun onSave(isChecked: Boolean) {
        // This is set before launching, so the UI can show loading before the update starts.
        isLoading.value = true
        viewModelScope.launch {
            try {
                pcsServiceRepository.updateAutomaticMatching(isChecked)
                analytics.automaticMatchingUpdated(isChecked)
                eventState.update { current ->
                    current + LocationSettingAutomaticMatchingEvents.Success
                }
            }catch (e: CancellationException){
                eventState.update { current ->
                    current + LocationSettingAutomaticMatchingEvents.Failure
                }
                // The failure event is kept, but cancellation is rethrown so the coroutine still
                // ends as cancelled.
                throw e
            }catch (e: Exception){
                crashlyticsRepository.log(e)
                eventState.update { current ->
                    current + LocationSettingAutomaticMatchingEvents.Failure
                }
            }finally {
                isLoading.value = false
            }
        }
    }

    
    fun consumeEvent(event: LocationSettingAutomaticMatchingEvents){
        // Filtering drops every equal entry, so two queued Success events are cleared by one call.
        eventState.update { current ->
            current.filter { it != event }
        }
    }
}
