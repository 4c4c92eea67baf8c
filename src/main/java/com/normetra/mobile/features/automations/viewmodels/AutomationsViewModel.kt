/*
 * Builds the state for an automations screen: counts of schedules, arming reminders and geofenced
 * reminders, a loading flag, pending UI events and the access level for each automation feature.
 * Three repository flows are merged into AutomationsData, which is then combined with the current
 * location, the loading flag and the event list into one StateFlow. loadAutomationsData and
 * disableVacationMode toggle the shared loading flag and append LoadFailed events on error. The
 * screen removes each event through eventHandled once it has shown it. The remaining methods send
 * upsell analytics or decide whether a notification permission screen is needed.
 */
package com.normetra.mobile.features.automations.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AutomationsViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val userAccountRepository: UserAccountRepository,
    private val automationsRepository: AutomationsRepository,
    private val geofencingRepository: GeofenceRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val sharedPreferences: SharedPreferences,
    private val appFeatures: AppFeatures,
    private val geofenceSystemPermissionsUseCase: GeofenceSystemPermissionsUseCase,
    private val geofenceReminderPreferences: GeofenceReminderPreferences
) : ViewModel() {

    /**
     * Shared by loadAutomationsData and disableVacationMode and fed into uiState, so whichever
     * call finishes first clears the flag for both.
     */
    private val loadingState = MutableStateFlow(false)
    /**
     * Events stay in this list until eventHandled removes them, so an event is shown again after a
     * new subscription if it was never handled.
     */
    private val uiEvents = MutableStateFlow<List<AutomationUiEvent>>(emptyList())

    fun loadAutomationsData() {
        viewModelScope.launch {
            loadingState.value = true
            try {
                // Only the first emission is read, so a location that arrives later does not
                // trigger a refresh; a null location goes to the generic catch and becomes a
                // LoadFailed event.
                val currentLocationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
                if (currentLocationDetails != null) {
                    automationsRepository.refreshAutomations()
                } else {
                    throw IllegalStateException("Location Details is null")
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope is not reported to the UI as
                // a load failure.
                throw e
            } catch (e: Exception) {
                uiEvents.update {
                    it + AutomationUiEvent.LoadFailed(e)
                }
            } finally {
                // Runs on success, failure and cancellation alike.
                loadingState.value = false
            }
        }
    }

    fun disableVacationMode() {
        // Set before launch so the loading state is visible immediately, not only once the
        // coroutine starts.
        loadingState.value = true

        viewModelScope.launch {
            runCatching {
                val scheduledEvents = automationsRepository.pauseScheduledEvents(enableVacationMode = false)
                // A null or empty result sends no analytics, but it still counts as success.
                if (!scheduledEvents.isNullOrEmpty()) {
                    analyticsRepository.send(AnalyticsEvent.Scheduled_Events_Unpaused)
                }
            }.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                uiEvents.update {
                    it + AutomationUiEvent.LoadFailed(throwable)
                }
            }

            // Reached after success or a non-cancellation failure, since onFailure does not
            // rethrow in those cases.
            loadingState.value = false
        }
    }

    /**
     * These three handlers differ only in the Source value sent with the upsell click event.
     */
    fun onArmingReminderUpgradeClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Upsell_Premium_Feature_Clicked,
            "Source" to "arming_reminders"
        )
    }

    fun onScheduledArmingUpgradeClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Upsell_Premium_Feature_Clicked,
            "Source" to "scheduled_arming"
        )
    }

    fun onLocationReminderUpgradeClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Upsell_Premium_Feature_Clicked,
            "Source" to "geofenced_arming_reminders"
        )
    }

    /**
     * Recomputes whenever any of the three flows emits. For example, arrivalEnabled true and
     * leavingEnabled null give a geofenced count of 1, and null geofence data gives 0; a single
     * paused scheduled event makes isScheduledPaused true.
     */
    val automationsFlow: Flow<AutomationsData> = combine(
        automationsRepository.getScheduledEvents(),
        automationsRepository.getArmingReminders(),
        geofencingRepository.getLocationGeofenceData()
    ) { scheduledEvents, armingReminders, geofenceData ->
        val geofencedReminders = listOf(
            geofenceData?.arrivalEnabled,
            geofenceData?.leavingEnabled
        ).count { it == true }
        AutomationsData(
            schedulesCount = scheduledEvents.orEmpty().size,
            remindersCount = armingReminders.orEmpty().size,
            geofencedReminderCount = geofencedReminders,
            isScheduledPaused = scheduledEvents.orEmpty().find { event -> event.reminderOption.isPaused } != null
        )
    }

    val uiState: StateFlow<AutomationsUiState> = combine(
        locationDetailsRepository.currentLocationFlow,
        automationsFlow,
        loadingState,
        uiEvents
    ) { locationDetails,
        eventData,
        loadingState,
        uiEvents ->

        val locationCountry = locationDetails?.location?.address?.country
        // Stays null when either the location or the user account is missing; buildAccessState
        // then treats the user like an owner, because only an explicit false limits the upsell to
        // display-only.
        val userLocationOwner = locationDetails?.let { locationDetails ->
            userAccountRepository.userAccount?.let { userAccount ->
                userAccount.isOwnerOfLocation(locationDetails)
            }
        }
        val upgradeFeatureAvailable = appFeatures.isFeatureAvailable(AppFeature.UPGRADE)
        // Upsell screen ids are passed only for US locations, so elsewhere the upsell carries no
        // Contentful id.
        val isArmingRemindersEnabled = buildAccessState(
            upgradeFeatureAvailable = upgradeFeatureAvailable,
            isFeatureAvailable = appFeatures.isFeatureAvailable(AppFeature.ARMING_REMINDERS),
            isOwner = userLocationOwner,
            screenId = if (locationCountry == SsCountry.US) {
                remoteConfigRepository.upsellContentfulScreenId.armingReminder
            } else {
                null
            }
        )
        val isPremiumEnabled = buildAccessState(
            upgradeFeatureAvailable = upgradeFeatureAvailable,
            isFeatureAvailable = appFeatures.isFeatureAvailable(AppFeature.SCHEDULED_ARMING),
            isOwner = userLocationOwner,
            screenId = if (locationCountry == SsCountry.US) {
                remoteConfigRepository.upsellContentfulScreenId.scheduledArming
            } else {
                null
            }
        )
        val locationBasedArmingReminders = appFeatures.isFeatureAvailable(AppFeature.LOCATION_BASED_ARMING_REMINDERS)
        val locationBasedArmingRemindersEnabled = buildAccessState(
            upgradeFeatureAvailable = upgradeFeatureAvailable,
            isFeatureAvailable = locationBasedArmingReminders,
            isOwner = userLocationOwner,
            screenId = if (locationCountry == SsCountry.US) {
                remoteConfigRepository.upsellContentfulScreenId.geofenceReminder
            } else {
                null
            }
        )

        // The permissions and the overview preference are read once per combined emission, not
        // observed, so a change appears only when one of the four source flows emits.
        val systemPermissions = geofenceSystemPermissionsUseCase.invoke()
        val isCardNew = !geofenceReminderPreferences.hasShownGeofenceRemindersOverview()
        val geofenceCardData = GeofenceCardData(
            accessState = locationBasedArmingRemindersEnabled,
            reminderCount = eventData.geofencedReminderCount,
            missingPermissions = systemPermissions,
            shouldShowGeofenceOverview = isCardNew
        )
        AutomationsUiState(
            schedulesCount = eventData.schedulesCount,
            isLoading = loadingState,
            isScheduledPaused = eventData.isScheduledPaused,
            hasArmingRemindersAccess = isArmingRemindersEnabled,
            hasScheduledArmingAccess = isPremiumEnabled,
            geofencedReminderCount = eventData.geofencedReminderCount,
            remindersCount = eventData.remindersCount,
            location = locationDetails?.location?.name ?: "",
            hasLocationArmingReminderAccess = locationBasedArmingRemindersEnabled,
            shouldShowGeofenceOverview = isCardNew,
            missingPermissions = systemPermissions,
            uiEvents = uiEvents,
            geofenceCardData = geofenceCardData
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AutomationsUiState(isLoading = true))

    fun eventHandled(handledEvent: AutomationUiEvent) {
        // Removes every event equal to the handled one, so duplicates that compare equal are
        // cleared together.
        uiEvents.update { currentEvents ->
            currentEvents.filter { it != handledEvent }
        }
    }

    fun shouldShowNotificationsScreen(automationType: AutomationType): Boolean {
        return when (automationType) {
            // For example, with system notifications off and the preference flag still false this
            // returns true; once the flag has been stored as true it returns false even while
            // notifications stay off.
            AutomationType.ScheduledArming -> {
                (!pushNotificationsRepository.isSystemNotificationEnabled) && !sharedPreferences.getBoolean(
                    "push_notification_permissions_automations_shown",
                    false
                )
            }
            AutomationType.ArmingReminder -> {
                // Unlike ScheduledArming, no preference flag is checked, so this stays true for as
                // long as system notifications are off.
                !pushNotificationsRepository.isSystemNotificationEnabled
            }
        }
    }

    // Determines the AutomationAccessState based on a generic combination of feature availability flags.
    private fun buildAccessState(
        upgradeFeatureAvailable: Boolean,
        isFeatureAvailable: Boolean,
        isOwner: Boolean? = true,
        screenId: String?
    ): AutomationAccessState {
        // Order matters: an available feature always grants full access, whatever the ownership.
        // Otherwise, if upgrades are off the result is NoAccess, and non-owners get the
        // display-only upsell. For example, feature false, upgrade true and isOwner null give an
        // AutomationUpsell, and an empty screenId yields a null contentFulId.
        return when {
            isFeatureAvailable -> AutomationAccessState.FullAccess
            !upgradeFeatureAvailable -> AutomationAccessState.NoAccess
            isOwner == false -> AutomationAccessState.AutomationUpsellDisplayOnly
            else -> AutomationAccessState.AutomationUpsell(
                contentFulId = screenId?.takeIf { it.isNotEmpty() }?.let { ContentfulId(it) },
            )
        }
    }
}
