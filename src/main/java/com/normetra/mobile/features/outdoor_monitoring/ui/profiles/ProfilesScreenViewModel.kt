/*
 * Builds the profiles screen state by combining a saved loading flag, a queue of pending UI
 * events, an onboarding state stored in SharedPreferences, all profiles, the facial-recognition
 * status and the current location id into one debounced StateFlow. The public actions run in
 * viewModelScope and report outcomes by appending events, which stay in the state until the UI
 * passes them back to eventHandled. Onboarding changes are only written to preferences and reach
 * the state through the monitored preference flow. Profiles are split by whether their locations
 * already include the current location id.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil3.ImageLoader
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.contentful.ContentfulImageResource
import com.normetra.mobile.core.extensions.monitorString
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.ext.image
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.service.PcsServiceRepository
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.OnboardingState.DISMISSED
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.OnboardingState.NEVER_SHOWN
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.OnboardingState.SHOWING
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilesScreenUiEvent.RefreshFailed
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilesScreenUiEvent.RefreshSuccess
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilesScreenUiEvent.SuggestedProfileLoading
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilesScreenUiEvent.SuggestedProfileSuccess
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfilesScreenUiEvent.SuggestedProfileUpdateFiled
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.distinctUntilChanged

class ProfilesScreenViewModel(
    private val profilesRepository: ProfilesRepository,
    private val pcsServiceRepository: PcsServiceRepository,
    private val locationIdFlow: Flow<String?>,
    private val prefs: SharedPreferences,
    private val imageLoader: ImageLoader,
    private val analytics: OutdoorMonitoringAnalytics,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Pending one-shot events; each remains in every emitted state until eventHandled removes it.
     */
    private val events = MutableStateFlow<List<ProfilesScreenUiEvent>>(listOf())

    /**
     * A missing key, or a stored string that is not an OnboardingState name (valueOf throws and
     * runCatching swallows it), both map to NEVER_SHOWN.
     */
    private val onboardingState: Flow<OnboardingState> =
        prefs.monitorString(ONBOARDING_KEY)
            .map { onboardingState ->
                runCatching { onboardingState?.let { OnboardingState.valueOf(it) } }.getOrNull()
                    ?: NEVER_SHOWN
            }

    /**
     * The six-source combine uses the array form, hence the indexed casts; nothing is emitted
     * until every source has emitted once, and filterNotNull holds the state back until a location
     * id exists. Bursts of changes within the debounce window collapse to the last one.
     */
    val uiState: StateFlow<ProfilesScreenUiState> =
        combine(
            savedStateHandle.getStateFlow(IS_LOADING_KEY, true),
            events,
            onboardingState,
            profilesRepository.getAllProfiles(),
            pcsServiceRepository.automaticMatchingEnabled(),
            locationIdFlow.filterNotNull()
        ) { args ->
            val isLoading = args[0] as Boolean
            @Suppress("UNCHECKED_CAST")
            val events = args[1] as List<ProfilesScreenUiEvent>
            val onboardingState = args[2] as OnboardingState
            @Suppress("UNCHECKED_CAST")
            val profiles = args[3] as List<Profile>
            val isProfileMatchingServiceAvailable = args[4] as Boolean
            val locationId = args[5] as String
            // Onboarding stays hidden while loading even if preferences say SHOWING. With location
            // "A", a profile with locations ["A","B"] lands in profiles and one with ["B"] in
            // suggestedProfiles.
            ProfilesScreenUiState(
                isLoading = isLoading,
                showOnboarding = !isLoading && onboardingState == SHOWING,
                automaticMatchingEnabled = isProfileMatchingServiceAvailable,
                profiles = profiles.filter { locationId in it.locations },
                suggestedProfiles = profiles.filter { locationId !in it.locations },
                events = events
            )
        }
            .debounce(UI_STATE_DEBOUNCE)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = ProfilesScreenUiState()
            )

    /**
     * Compares with !=, so every queued entry equal to the handled event is dropped at once.
     */
    fun eventHandled(event: ProfilesScreenUiEvent) =
        events.update { it.filter { it != event } }

    /**
     * The loading flag starts true in the saved state, so the screen shows loading until this
     * finishes.
     */
    fun refresh() {
        viewModelScope.launch {
            savedStateHandle[IS_LOADING_KEY] = true
            try {
                // Fetches remotely only when the local list is empty, so RefreshSuccess is queued
                // only in that case.
                if (profilesRepository.getAllProfiles().first().isEmpty()) {
                    profilesRepository.refresh()

                    events.update { it + RefreshSuccess }
                }

                // Show onboarding if it has never been shown
                if (onboardingState.first() == NEVER_SHOWN) {
                    updateOnboardingState(SHOWING)
                }
            } catch (e: CancellationException) {
                // Rethrown so cancelling the scope is not reported as a RefreshFailed event.
                throw e
            } catch (e: Exception) {
                // The failure carries the current time in epoch seconds.
                events.update { it + RefreshFailed(e, Instant.now().epochSecond) }
            } finally {
                // Runs on success, failure and cancellation alike, so loading never stays stuck
                // on.
                savedStateHandle[IS_LOADING_KEY] = false
            }
        }
    }

    /**
     * Yields null when the profile has no image or imageUrl gives null.
     */
    fun provideProfileImage(profile: Profile): ImageResource? =
        profile.image()?.let(profilesRepository::imageUrl)?.let { ContentfulImageResource(it, imageLoader) }

    fun onboardingDismissed() = updateOnboardingState(DISMISSED)
    fun showOnboardingPanel() = updateOnboardingState(SHOWING)

    fun onSuggestedProfileClicked(profile: Profile) {
        // Queued synchronously, before the coroutine starts, so the UI can show progress at once.
        events.update { it + SuggestedProfileLoading }

        viewModelScope.launch {
            try {
                // firstOrNull takes the first emission, which may itself be null; checkNotNull and
                // check throw IllegalStateException, which ends up as SuggestedProfileUpdateFiled.
                val locationId = checkNotNull(locationIdFlow.firstOrNull())
                val personId = checkNotNull(profile.personId)
                val locations = profile.locations
                check(locationId !in locations)

                // For locations ["B"] and location "A", the profile is saved with ["B","A"].
                val updatedLocations = locations + locationId
                profilesRepository.update(
                    personId = personId,
                    locations = updatedLocations
                )

                analytics.profileCreated(true)

                events.update { it + SuggestedProfileSuccess }

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                analytics.profileCreationError(true)
                events.update { it + SuggestedProfileUpdateFiled }
            }
        }
    }

    /**
     * The edit extension applies asynchronously; onboardingState observes the key, so uiState
     * updates once the write lands.
     */
    private fun updateOnboardingState(onboardingState: OnboardingState) {
        prefs.edit {
            putString(ONBOARDING_KEY, onboardingState.name)
        }
    }

    companion object {
        private const val IS_LOADING_KEY = "is_loading"
        private const val ONBOARDING_KEY = "odm_profiles_onboarding_state"
    }
}

/**
 * Delay used by debounce on uiState.
 */
private val UI_STATE_DEBOUNCE = 100.toDuration(DurationUnit.MILLISECONDS)

// True while facial recognition is enabled and enrolled for the service.
private fun PcsServiceRepository.automaticMatchingEnabled(): Flow<Boolean> = getService()
    .map {
        // A null service, features or facialRecognition all yield false; distinctUntilChanged
        // stops repeated equal values from recombining the state.
        val fr = it?.features?.facialRecognition
        fr != null && !fr.disabled && fr.isEnrolled
    }
    .distinctUntilChanged()
