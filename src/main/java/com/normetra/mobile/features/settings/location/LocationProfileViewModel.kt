/*
 * Turns the repository's subscription data into a single UI state stream, and passes edits and
 * saves back to the repository. The init block collects subscriptionInfo in viewModelScope. Each
 * emission that carries a subscription replaces the displayed fields. Edits and save go through
 * the repository. Outcomes are added to the events list and stay there until eventHandled removes
 * them.
 */
package com.normetra.mobile.features.settings.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.network.yodaservice.enums.DispatchTypes
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LocationProfileViewModel(
    private val repository: SubscriptionLocationRepository
) : ViewModel() {

    /**
     * Every change goes through update, which applies the copy to the latest value atomically.
     */
    private val _uiState = MutableStateFlow(LocationProfileUiState())
    val uiState: StateFlow<LocationProfileUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // Emissions are handled in order, and isLoading is cleared only when an emission
            // carries a subscription.
            repository.subscriptionInfo.collect { info ->
                val subscription = info.subscription
                if (subscription != null) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isModified = repository.isModified(),
                            location = subscription.location,
                            country = info.country,
                            hasBaseStation = subscription.hasBaseStation(),
                            hasPoliceDispatch = subscription.subscriptionFeatures.dispatchTypes
                                .contains(DispatchTypes.POLICE),
                            hasAccessToPins = SettingsAccessUtility.hasAccessToPins(subscription)
                        )
                    }
                } else {
                    // Without a subscription, only a NoSubscription event is queued, and every
                    // other field keeps its previous value.
                    _uiState.update {
                        it.copy(events = it.events + LocationProfileEvent.NoSubscription)
                    }
                }
            }
        }
    }

    fun eventHandled(event: LocationProfileEvent) {
        // Removes every queued entry equal to the given event, so duplicates are cleared together.
        _uiState.update {
            it.copy(
                events = it.events.filter { it != event }
            )
        }
    }

    /**
     * These setters only call the repository and never touch _uiState. The screen's isModified
     * refreshes only after a save or a new subscriptionInfo emission.
     */
    fun setPropertyName(propertyName: String) { repository.setPropertyName(propertyName) }
    fun setNumAdults(numAdults: Int) { repository.setNumAdults(numAdults) }
    fun setNumChildren(numChildren: Int) { repository.setNumChildren(numChildren) }
    fun setNotes(notes: String) { repository.setNotes(notes) }
    fun setSafeWord(safeWord: String) { repository.setSafeWord(safeWord) }

    fun save() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                repository.save()
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isModified = repository.isModified(),
                        events = it.events + LocationProfileEvent.Saved
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine instead of being
                // reported as SaveFailed.
                throw e
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        events = it.events + LocationProfileEvent.SaveFailed(e)
                    )
                }
            }
        }
    }
}
