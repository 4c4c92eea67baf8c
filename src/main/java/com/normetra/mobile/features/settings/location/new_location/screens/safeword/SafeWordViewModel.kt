/*
 * Loads the current location's safe word into a screen state, lets the user save a new one, and
 * reports results through flags and a list of one-shot UI events. Collecting uiState triggers
 * init, which reads the location once and marks the safe-word checklist item complete. A save
 * shows the saving flag, validates the word remotely, persists it, then refreshes location
 * details; OnSaveSuccess is appended only after that refresh. Events stay in the state until the
 * screen passes them back to eventHandled. The input checks at the end are pure helpers for the
 * text field.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.safeword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.location_settings.LocationSettingsRepository
import com.normetra.mobile.data.repositories.validation.safeword.SafewordValidationRepository
import com.normetra.mobile.preferences.model.ReadinessChecklistItem
import com.normetra.mobile.utils.ValidationUtils

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SafeWordViewModel constructor(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val locationSettingsRepository: LocationSettingsRepository,
    private val safeWordValidationRepository: SafewordValidationRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val checklistRepository: ChecklistRepository<ReadinessChecklistItem>,
) : ViewModel() {
    private val _uiState: MutableStateFlow<SafeWordUiState> =
        MutableStateFlow(SafeWordUiState())
    /**
     * onStart runs init each time upstream collection starts; with WhileSubscribed(0) upstream
     * stops as soon as the last collector leaves, so a later collector reloads the location again.
     */
    val uiState: StateFlow<SafeWordUiState> = _uiState.onStart {
        init()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(0),
        SafeWordUiState(),
    )

    private suspend fun init() {
        // Takes a single value from the flow; location is null if the flow completes without
        // emitting or emits null.
        val location = locationDetailsRepository
            .currentLocationFlow
            .firstOrNull()

        updateState { state ->
            if (location != null) {
                // A missing dispatcherInfo or safe word becomes an empty string, so the screen
                // shows a blank word rather than an error.
                val safeWord = location.location.dispatcherInfo?.safeWord.orEmpty()
                state.copy(
                    isLoading = false,
                    safeWord = safeWord,
                )
                    .also {
                        // Launched separately so the suspend call does not run inside the
                        // non-suspending update lambda; it only happens when a location was
                        // loaded.
                        viewModelScope.launch {
                            checklistRepository.markComplete(
                                ReadinessChecklistItem.MEMORIZE_SAFE_WORD
                            )
                        }
                    }
            } else {
                // No location means loading failed; isLoading is cleared so the screen can leave
                // its spinner.
                state.copy(
                    isErrorLoading = true,
                    isLoading = false,
                )
            }
        }
    }

    /**
     * isSaving is set synchronously before validation starts, so the UI reflects the save
     * immediately.
     */
    fun onSaveSafeWord(safeWord: String) {
        updateState {
            it.copy(isSaving = true)
        }
        viewModelScope.launch {
            // A rejected word appends OnUnAllowedSafeWord and never reaches the settings
            // repository.
            if (safeWordValidationRepository.validateSafeword(safeWord)) {
                saveSafeWord(safeWord)
            } else {
                updateState {
                    it.copy(
                        isSaving = false,
                        uiEvents = it.uiEvents + SafeWordUiEvent.OnUnAllowedSafeWord,
                    )
                }
            }
        }
    }

    private suspend fun saveSafeWord(safeWord: String) {
        // runCatching would also catch coroutine cancellation, so the failure branch rethrows
        // CancellationException to keep cancellation working.
        runCatching {
            locationSettingsRepository.saveSafeWord(safeWord)
        }.onSuccess {
            // Storing the saved word makes hasSafeWordChanged compare later input against the new
            // value.
            updateState {
                it.copy(
                    isSaving = false,
                    safeWord = safeWord, // update safeword value in state
                )
            }
            analyticsRepository.send(AnalyticsEvent.Location_Settings_Safeword_Updated)
            // Runs only after the save succeeded; OnSaveSuccess is emitted after the refresh, so a
            // refresh failure sets isErrorLoading without emitting OnSaveSuccess even though the safe
            // word was saved.
            refreshLocationDetailsData()
        }.onFailure { error ->
            if (error is CancellationException) throw error
            updateState {
                it.copy(
                    isSaving = false,
                    uiEvents = it.uiEvents + SafeWordUiEvent.OnSaveFailed,
                )
            }
            crashlyticsRepository.log(error)
        }
    }

    /**
     * Runs in its own coroutine, so saveSafeWord returns before the refresh finishes; isRefreshing
     * covers that gap.
     */
    private fun refreshLocationDetailsData() {
        updateState {
            it.copy(isRefreshing = true)
        }
        viewModelScope.launch {
            runCatching {
                locationDetailsRepository.refreshCurrentLocation()
            }.onSuccess {
                updateState {
                    it.copy(
                        isRefreshing = false,
                        uiEvents = it.uiEvents + SafeWordUiEvent.OnSaveSuccess,
                    )
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                updateState {
                    it.copy(
                        isErrorLoading = true,
                        isRefreshing = false,
                    )
                }
                crashlyticsRepository.log(error)
            }
        }
    }

    /**
     * Removes every entry equal to the event, so repeated identical events are cleared together.
     */
    fun eventHandled(event: SafeWordUiEvent) {
        updateState {
            it.copy(uiEvents = it.uiEvents.filter { it != event })
        }
    }

    /**
     * MutableStateFlow.update retries the lambda if another writer changed the value meanwhile, so
     * each change is applied to the latest state.
     */
    private fun updateState(update: (SafeWordUiState) -> SafeWordUiState) {
        _uiState.update {
            update(it)
        }
    }

    /**
     * Reads the current value, which is the default empty state until uiState has been collected
     * and init has run.
     */
    fun hasSafeWordChanged(safeWord: String) = uiState.value.safeWord != safeWord

    /**
     * True for blank input, input the regex rejects, or a word the server refused.
     */
    fun isInputError(
        updatedSafeWordName: String,
        showUnAllowedSafeWord: Boolean
    ) = (updatedSafeWordName.isBlank()
            || !ValidationUtils.SAFE_WORD_REGEX.matcher(updatedSafeWordName).matches()
            || showUnAllowedSafeWord)

    /**
     * Checks run in the same order as isInputError, so "" gets safe_word_error_state rather than
     * invalid_safeword; null is returned exactly when isInputError is false.
     */
    fun getHelperText(
        updatedSafeWordName: String,
        showUnAllowedSafeWord: Boolean
    ): CharSequenceHolder? = when {
        updatedSafeWordName.isBlank() -> CharSequenceHolder.Resource(R.string.safe_word_error_state)
        !ValidationUtils.SAFE_WORD_REGEX.matcher(updatedSafeWordName).matches() -> CharSequenceHolder.Resource(
            R.string.invalid_safeword
        )

        showUnAllowedSafeWord -> CharSequenceHolder.Resource(R.string.unallowed_safeword)
        else -> null
    }
}
