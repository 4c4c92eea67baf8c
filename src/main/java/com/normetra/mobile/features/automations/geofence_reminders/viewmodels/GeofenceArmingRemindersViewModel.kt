/*
 * Backs a screen for arrival and leaving reminders at the user's current location. uiState
 * combines the stored geofence, the geocoded coordinates of the current address, the current
 * location details and a queue of pending UI events; if nothing is stored, it shows a draft with
 * both reminders off. The onFirst hook starts a one-time step that saves a geofence with both
 * reminders on while the preference says the settings were never shown. saveGeofence writes or
 * removes the geofence and reports each flag that changed compared with the loaded state.
 * eventHandled drains the event queue.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.extensions.onFirst
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.geocoding.GeocodingRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.datastore.geofencing.GeofenceData
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class GeofenceArmingRemindersViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val geocodingRepository: GeocodingRepository,
    private val geofencingRepository: GeofenceRepository,
    private val geofenceReminderPreferences: GeofenceReminderPreferences,
    private val analyticsRepository: AnalyticsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
) : ViewModel() {

    /**
     * Turns each location emission into coordinates for its address, or null when there is no
     * address. Because catch ends the upstream, a geocoding failure emits one null and the flow
     * completes, so combine keeps null from then on. Each collector re-runs the geocoding
     * separately.
     */
    private val currentLocationCoordinates =
        locationDetailsRepository.currentLocationFlow.map { locationDetails ->
            locationDetails?.location?.address?.let { address ->
                geocodingRepository.getCoordinates(address)
            }
        }.catch { exception ->
            Timber.tag("GeofenceLog")
                .w(exception, "Could not read geocode")
            crashlyticsRepository.log(exception)
            emit(null)
        }

    /**
     * A list rather than a single value, so events such as ShowCelebration and SaveFailed can wait
     * together until the screen passes each one to eventHandled.
     */
    private val uiEvents = MutableStateFlow<List<GeofenceArmingRemindersUiEvent>>(emptyList())

    /**
     * combine emits only after all four flows have produced a value; until then subscribers see
     * the default initialValue. WhileSubscribed stops the upstream collection when nobody is
     * subscribed.
     */
    val uiState: StateFlow<GeofenceArmingRemindersUiState> =
        combine(
            geofencingRepository.getLocationGeofenceData(),
            currentLocationCoordinates,
            locationDetailsRepository.currentLocationFlow,
            uiEvents
        ) { geofenceData, locationInfo, locationDetails, events ->
            try {
                // error() throws IllegalStateException when any required field is missing. The
                // catch below turns that into the Error state instead of failing the flow.
                // longitude relies on the smart cast from the lat check.
                val geofenceDataToEdit = geofenceData ?: GeofenceData(
                    locationId = locationDetails?.location?.locationId ?: error("No Location Id"),
                    latitude = locationInfo?.lat ?: error("No coordinates"),
                    longitude = locationInfo.lng,
                    locationAddress = locationDetails.location.address ?: error("No LocationAddress"),
                    arrivalEnabled = false,
                    leavingEnabled = false
                )

                GeofenceArmingRemindersUiState(
                    state = GeofenceArmingRemindersState.Loaded(geofenceDataToEdit),
                    events = events
                )
            } catch (e: Exception) {
                Timber.tag("GeofenceLog")
                    .e(e, "Failed to load Geofencing screen")
                GeofenceArmingRemindersUiState(
                    state = GeofenceArmingRemindersState.Error,
                    events = events
                )
            }
        }
            .onFirst {
                // Hands the one-time default-enable step to onFirst.
                enableOnInitialEntry()
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = GeofenceArmingRemindersUiState()
            )

    /**
     * Reads the first value from each location flow directly instead of from uiState, then builds
     * a geofence with both reminders on.
     */
    private fun enableOnInitialEntry() {
        viewModelScope.launch {
            try {
                if (!geofenceReminderPreferences.hasShownGeofenceRemindersSettings()) {
                    val latestLocationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
                    val locationInfo = currentLocationCoordinates.firstOrNull()

                    val geofenceDataOnInit =
                        GeofenceData(
                            locationId = latestLocationDetails?.location?.locationId ?: error("No Location Id"),
                            latitude = locationInfo?.lat ?: error("No coordinates"),
                            longitude = locationInfo.lng,
                            locationAddress = latestLocationDetails.location.address ?: error("No LocationAddress"),
                            arrivalEnabled = true,
                            leavingEnabled = true
                        )

                    // saveGeofence launches its own coroutine. A save failure shows up as a
                    // SaveFailed event, not in this catch, and the analytics send below does not
                    // wait for the save.
                    saveGeofence(geofenceDataOnInit, showCelebration = true)

                    analyticsRepository.send(AnalyticsEvent.Location_Reminder_Enabled)
                }
            } catch (e: Exception) {
                Timber.tag("GeofenceLog")
                    .e(e, "Failed to default geofences to on")
            } finally {
                // Runs in finally, so the flag is set whether the default-enable step succeeded,
                // failed or was skipped.
                geofenceReminderPreferences.markGeofenceRemindersSettingsAsShown()
            }
        }
    }

    /**
     * Captures the last loaded settings before writing, to compare old and new values for
     * analytics. Example: loaded arrival on and leaving off, saved with both off. removeGeofence
     * runs and one event, disarming_arriving off, is sent.
     */
    fun saveGeofence(geofenceData: GeofenceData, showCelebration: Boolean = false) {
        viewModelScope.launch {
            try {
                val currentSettings =
                    (uiState.value.state as? GeofenceArmingRemindersState.Loaded)?.geofenceData

                // With both reminders off, the stored geofence is removed rather than kept in a
                // disabled form.
                if (!geofenceData.arrivalEnabled && !geofenceData.leavingEnabled) {
                    geofencingRepository.removeGeofence(geofenceData.locationId)
                } else {
                    geofencingRepository.upsertGeofence(geofenceData)

                    // Records that a geofence was created after the screen was opened from the
                    // dashboard card.
                    if (geofenceReminderPreferences.getGeofenceScreenVisitedFromDashboardCard()) {
                        geofenceReminderPreferences.markGeofenceCreatedAfterVisitingFromDashboardCard()
                    }
                }
                // No change analytics are sent while the state is Error or the initial default,
                // because there is nothing to compare against.
                currentSettings?.let { currentSettingsNonNull ->
                    sendGeofenceChangedAnalytics(currentSettingsNonNull, geofenceData)
                }

                if (showCelebration) {
                    uiEvents.update { events -> events + GeofenceArmingRemindersUiEvent.ShowCelebration }
                }
            } catch (e: Exception) {
                Timber.tag("GeofenceLog")
                    .e(e, "Failed to save geofence")

                uiEvents.update { events -> events + GeofenceArmingRemindersUiEvent.SaveFailed }
            }
        }
    }

    /**
     * Sends one event per flag that differs, so a change to both flags sends two events and no
     * change sends none.
     */
    private fun sendGeofenceChangedAnalytics(
        currentSettings: GeofenceData,
        updatedSettings: GeofenceData
    ) {
        // Only send what has changed.
        if (currentSettings.arrivalEnabled != updatedSettings.arrivalEnabled) {
            analyticsRepository.send(
                AnalyticsEvent.Location_Reminder_Changed,
                "type" to "disarming_arriving",
                "state" to (if (updatedSettings.arrivalEnabled) "on" else "off")
            )
        }

        if (currentSettings.leavingEnabled != updatedSettings.leavingEnabled) {
            analyticsRepository.send(
                AnalyticsEvent.Location_Reminder_Changed,
                "type" to "arming_leaving",
                "state" to (if (updatedSettings.leavingEnabled) "on" else "off")
            )
        }
    }

    fun onScreenViewed() {
        analyticsRepository.send(AnalyticsEvent.Location_Reminder_Viewed)
    }

    /**
     * Clears the dashboard-card flag here as well as in onCleared, so leaving the screen resets it
     * even if the ViewModel is kept.
     */
    fun onExit() {
        geofenceReminderPreferences.resetGeofenceScreenVisitedFromDashboardCard()
        analyticsRepository.send(AnalyticsEvent.Location_Reminder_Exited)
    }

    fun eventHandled(handledEvent: GeofenceArmingRemindersUiEvent) {
        // Removes one matching element from the list, so the other queued events stay pending.
        uiEvents.update { events -> events - handledEvent }
    }

    override fun onCleared() {
        super.onCleared()

        // Resets the dashboard-card flag when the ViewModel is destroyed without onExit having
        // run.
        geofenceReminderPreferences.resetGeofenceScreenVisitedFromDashboardCard()
    }
}
