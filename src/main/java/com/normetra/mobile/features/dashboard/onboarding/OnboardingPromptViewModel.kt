/*
 * Runs the dashboard's onboarding prompt cards and dialogs. It follows the repository's list of
 * visible prompts and shows the first one. It turns views, taps and dismissals into analytics,
 * saved dismiss state and one-shot UI events. Every handler writes to the private _uiState, and
 * uiState re-emits it, so events queued by accept and dismiss handlers reach the UI through the
 * same flow as the prompt itself. Accept work runs in viewModelScope. Dismissals store counters
 * and epoch-second timestamps in SharedPreferences under the companion's keys, and many paths then
 * reset the prompt to None. Queued events stay in the list until a consumer passes each one back
 * through handleEvent.
 */
package com.normetra.mobile.features.dashboard.onboarding

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.models.local.Action
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.app_communication.AppCommunicationRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistCardRepository
import com.normetra.mobile.data.repositories.geofencing.GeofencePermissionsCardRepository
import com.normetra.mobile.data.repositories.lifelock.LifeLockRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.repositories.widgetcard.SystemStateWidgetCardRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.features.braze.repository.BrazeAction
import com.normetra.mobile.features.braze.repository.BrazeContentCard
import com.normetra.mobile.features.braze.repository.BrazeContentCardRepository
import com.normetra.mobile.features.checklist.ChecklistType
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem
import com.normetra.mobile.preferences.model.ReadinessChecklistItem
import com.normetra.mobile.utils.PushNotificationUtility
import com.normetra.mobile.utils.RegionUtility
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.openapi.appcomm.model.Communication

import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

class OnboardingPromptViewModel @JvmOverloads constructor(
    private val context: Context,
    private val analyticsRepository: AnalyticsRepository,
    private val lifeLockRepository: LifeLockRepository,
    private val sidRepository: SidRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val brazeContentCardRepository: BrazeContentCardRepository,
    private val appCommunicationRepository: AppCommunicationRepository,
    private val prefs: SharedPreferences,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val onboardingChecklistCardRepository: ChecklistCardRepository<ReadinessChecklistItem>,
    private val outdoorMonitoringChecklistCardRepository: ChecklistCardRepository<OutdoorMonitoringChecklistItem>,
    private val appFeatures: AppFeatures,
    private val clock: Clock = Clock.systemUTC(),
    private val geofencePermissionsCardRepository: GeofencePermissionsCardRepository,
    private val systemStateWidgetCardRepository: SystemStateWidgetCardRepository,
    private val geofenceSystemPermissionsUseCase: GeofenceSystemPermissionsUseCase,
    private val geofenceReminderPreferences: GeofenceReminderPreferences,
    private val onboardingPromptsRepository: OnboardingPromptsRepository,
) : ViewModel() {

    /**
     * This is the working state that all handlers update (prompt, visible list, carousel page,
     * queued events). uiState only forwards it once the prompts flow has emitted.
     */
    private val _uiState = MutableStateFlow(OnboardingPromptUiState())

    /**
     * transformLatest starts a new block for each prompts list and cancels the previous block's
     * emitAll. stateIn with WhileSubscribed(5_000) keeps the upstream alive for five seconds after
     * the last collector leaves, so a quick resubscribe does not restart it. Before the first list
     * arrives, collectors see a default OnboardingPromptUiState.
     */
    val uiState: StateFlow<OnboardingPromptUiState> = onboardingPromptsRepository
        .visiblePrompts
        .transformLatest { prompts ->
            val newPromptType = prompts.firstOrNull() ?: OnboardingPromptType.None

            // The check compares against the prompt already held, so view analytics fire once per
            // change of the leading prompt. For example, [A, B] followed by [A] keeps A and logs
            // nothing new. After reset() sets None, the next list that starts with A counts as a
            // new display.
            if (newPromptType != _uiState.value.promptType) {
                onCardDisplayed(newPromptType)
            }

            // The new prompt and list are written before emitAll, so the first value forwarded for
            // this list already carries them.
            _uiState.update { currentState ->
                currentState.copy(
                    promptType = newPromptType,
                    visiblePrompts = prompts,
                )
            }
            // emitAll never finishes on its own. It keeps forwarding later handler updates, such
            // as events and the carousel page, until the next prompts list cancels this block.
            emitAll(_uiState)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), OnboardingPromptUiState())

    fun addLocallyDismissed(type: OnboardingPromptType) =
        onboardingPromptsRepository.addLocallyDismissed(type)

    fun clearSessionState() {
        onboardingPromptsRepository.resetSessionState()
    }

    fun checkOnboardingPromptPendingQueue() {
        onboardingPromptsRepository.triggerRefresh()
    }

    /**
     * Only the stored carousel page changes. There is no analytics and no change to the prompt.
     */
    fun onCarouselPageChanged(page: Int) {
        _uiState.update {
            it.copy(currentCarouselPage = page)
        }
    }

    /**
     * Builds the shared card-view arguments, runs the per-type side effect, then sends
     * Onboarding_Viewed only when the type has an analytics name. Impressions and cardShown calls
     * run whether or not a name exists.
     */
    private fun onCardDisplayed(promptType: OnboardingPromptType) {
        // Analytics name of the card; no event is logged when it is null
        val onboardingName = promptType.analyticsCardName()
        val args = arrayListOf<Pair<String, Any?>>()
        // The list holds Any? values so that per-type extras can be appended, such as a version
        // string or a set of criteria.
        args.addAll(getBasicAnalyticsArgs(onboardingName))
        when (promptType) {
            is OnboardingPromptType.BrazeContentCard -> brazeContentCardRepository.logImpression(
                promptType.card.id,
            )

            is OnboardingPromptType.AppCommContentCard -> {
                // App-communication cards get this separate view event in addition to the
                // Onboarding_Viewed event below.
                analyticsRepository.send(
                    AnalyticsEvent.AppCommunication_Viewed,
                    "messageType" to promptType.card.messageType,
                    "subChannel" to Communication.SubChannels.DASHBOARD_CARD,
                )
            }

            OnboardingPromptType.LifeLockOffer -> lifeLockRepository.offerShown()
            is OnboardingPromptType.BsOtaAvailable -> {
                // A stored timestamp other than the default 0 means the card was dismissed before
                // (it is written in onCardDismissed), so this view counts as a snoozed view.
                if (prefs.getLong(BS_OTA_AVAILABLE_DISMISS_TS, 0) != 0L) {
                    analyticsRepository.send(AnalyticsEvent.BS_On_Demand_OTA_Card_Snoozed_Viewed)
                }
                // The firmware version is added to the Onboarding_Viewed arguments sent at the end
                // of this method.
                args.add("version" to promptType.newVersion.versionString)
            }

            is OnboardingPromptType.OutdoorCamerasUnplugged -> {
                // The criteria are appended only when at least one camera reports one, so an empty
                // result adds no key.
                val cameraParams = promptType.cameraPerformanceAnalyticsParams()
                if (cameraParams.isNotEmpty()) {
                    args.addAll(cameraParams)
                }
            }

            OnboardingPromptType.OnboardingChecklist -> onboardingChecklistCardRepository.cardShown()
            OnboardingPromptType.OutdoorMonitoringChecklist -> outdoorMonitoringChecklistCardRepository.cardShown()
            is OnboardingPromptType.GeofencePermissions -> {
                // The location lookup and cardShown run inside a launched coroutine, so they
                // complete after this method returns.
                viewModelScope.launch {
                    val locationId = locationDetailsRepository.currentLocation?.location?.locationId
                    geofencePermissionsCardRepository.cardShown(locationId)
                }
            }

            // Unlike the geofence branch, this records the display synchronously. The location id
            // is null when no current location is known.
            OnboardingPromptType.SystemStateWidget -> {
                val locationId = locationDetailsRepository.currentLocation?.location?.locationId
                systemStateWidgetCardRepository.cardShown(locationId)
            }

            else -> {}
        }
        // The argument list is spread into the vararg of send. The whole event is skipped when the
        // card has no analytics name.
        if (onboardingName != null) analyticsRepository.send(
            AnalyticsEvent.Onboarding_Viewed,
            *args.toTypedArray(),
        )
    }

    /**
     * Cancelling viewModelScope stops uiState's upstream collection along with any coroutine
     * launched from this class.
     */
    internal fun closeForScope() {
        viewModelScope.cancel()
    }

    /**
     * Only the prompt changes. uiState shows None until the next prompts list, and a later list
     * whose first prompt is not None triggers onCardDisplayed again.
     */
    fun reset() {
        _uiState.update { it.copy(promptType = OnboardingPromptType.None) }
    }

    // Let consuming systems know that an onboarding effect has been handled
    fun handleEvent(event: OnboardingPromptEvent) =
        _uiState.update { it.copy(events = it.events.filterNot { filtering -> filtering == event }) }

    /**
     * The click analytics are sent synchronously. The per-type action runs in a coroutine because
     * onCardAcceptedInternal suspends.
     */
    fun onCardAccepted(type: OnboardingPromptType) {
        val args =
            arrayListOf<Pair<String, Any?>>()
        // The name can be null. The argument list is still built, but the event is sent only for
        // named cards.
        args.addAll(getBasicAnalyticsArgs(type.analyticsCardName()))
        if (type is OnboardingPromptType.BsOtaAvailable) {
            args.add("version" to type.newVersion.versionString)
        }
        if (type is OnboardingPromptType.OutdoorCamerasUnplugged) {
            val cameraParams = type.cameraPerformanceAnalyticsParams()
            if (cameraParams.isNotEmpty()) {
                args.addAll(cameraParams)
            }
        }
        if (type.analyticsCardName() != null) {
            analyticsRepository.send(
                AnalyticsEvent.Onboarding_Clicked,
                *args.toTypedArray(),
            )
        }

        viewModelScope.launch {
            onCardAcceptedInternal(type)
        }
    }

    /**
     * Maps each accepted prompt to an event appended to the events list. Appending with + allows
     * duplicates, and handleEvent removes every equal entry. Branches that lack the data they need
     * (a serial, an address, contacts) queue nothing.
     */
    private suspend fun onCardAcceptedInternal(promptType: OnboardingPromptType) {
        // The location is read once here and used by most branches. The two content-card branches
        // read it again from the repository.
        val currentLocation = locationDetailsRepository.currentLocation
        when (promptType) {
            is OnboardingPromptType.None -> Unit
            is OnboardingPromptType.BrazeContentCard -> handleBrazeAction(
                promptType.card,
                promptType.card.primaryAction,
                locationDetailsRepository.currentLocation,
            )

            is OnboardingPromptType.AppCommContentCard -> promptType.card.primaryAction?.let {
                handleAppCommAction(
                    promptType.card.messageType,
                    it,
                    promptType.card.messageId,
                    locationDetailsRepository.currentLocation,
                )
            }

            OnboardingPromptType.IncompleteProfile -> {
                _uiState.update { it.copy(events = it.events + OnboardingPromptEvent.StartPreActivation) }
                return
            }

            OnboardingPromptType.FinishSystemSetup -> _uiState.update { it.copy(events = it.events + OnboardingPromptEvent.StartFinishSystemSetup) }
            OnboardingPromptType.LockUpdateRequired -> _uiState.update { it.copy(events = it.events + OnboardingPromptEvent.StartLockUpdate) }
            is OnboardingPromptType.BsOtaAvailable -> {
                // No event is queued when the current location has no base station serial.
                // isDisarmed is true only when the system's alarm state is OFF, so a missing
                // system gives false.
                currentLocation?.baseStationSerial()?.let { bsSerial ->
                    val alarmIsOff =
                        currentLocation.system?.alarmState == AlarmState.OFF
                    _uiState.update {
                        it.copy(
                            events = it.events + OnboardingPromptEvent.StartBsOta(
                                baseStationSerial = bsSerial,
                                isDisarmed = alarmIsOff,
                                newVersion = promptType.newVersion.versionString,
                                automaticOtaEnabled = promptType.automaticOtaEnabled,
                            ),
                        )
                    }
                }
            }

            OnboardingPromptType.ConnectToWiFi -> _uiState.update {
                it.copy(
                    events = it.events + OnboardingPromptEvent.ShowConnectToWifiExplanation,
                )
            }

            OnboardingPromptType.AlarmNotificationsDisabled -> {
                // edit(commit = false) uses apply(), so the flag is written to disk asynchronously
                // while the event is queued.
                prefs.edit(commit = false) { putBoolean("alarm_notification_disabled", true) }
                // When notifications are enabled at the system level, the user is sent to the
                // app's own settings. Otherwise the user is sent to the system setting.
                val type = if (PushNotificationUtility.isSystemNotificationEnabled(context)) {
                    OnboardingPromptEvent.StartNotificationSettings.Type.APP_SETTINGS
                } else {
                    OnboardingPromptEvent.StartNotificationSettings.Type.SYSTEM_SETTING
                }
                _uiState.update { it.copy(events = it.events + OnboardingPromptEvent.StartNotificationSettings(type)) }
            }

            is OnboardingPromptType.Referrals -> {
                // The referral flow needs the address's country, so nothing happens when the
                // location has no address.
                currentLocation?.location?.address?.let { address ->
                    _uiState.update {
                        it.copy(
                            events = it.events + OnboardingPromptEvent.StartReferralFlow(
                                country = address.country,
                            ),
                        )
                    }
                }
            }

            is OnboardingPromptType.VideoVerification -> {
                // Like referrals, this needs the address's country and queues nothing without it.
                currentLocation?.location?.address?.let { address ->
                    _uiState.update { it.copy(events = it.events + OnboardingPromptEvent.ShowVideoVerificationExplanation(country = address.country)) }
                }
            }

            OnboardingPromptType.SecondPrimaryContact -> {
                // US is the fallback country, used only to format the phone number.
                val country = currentLocation?.location?.address?.country ?: SsCountry.US
                // The name and phone come from the first primary contact. No event is queued when
                // the location has no contacts.
                currentLocation?.location?.contacts?.let { contacts ->
                    val name = contacts.primaryContacts[0].name
                    val phone =
                        RegionUtility.getLocallyFormattedPhoneNumber(contacts.primaryContacts[0].phone, country)
                    // The sid is read in a further coroutine. firstOrNull suspends until sidFlow
                    // emits once or completes, and the result, possibly null, is passed into the
                    // event as is.
                    viewModelScope.launch {
                        sidRepository.sidFlow.firstOrNull().let { sid ->
                            _uiState.update {
                                it.copy(
                                    events = it.events + OnboardingPromptEvent.ShowSecondPrimaryContactExplanation(
                                        name,
                                        phone!!,
                                        sid,
                                    ),
                                )
                            }
                        }
                    }
                }
            }

            OnboardingPromptType.SystemStateWidget -> {
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.ShowSystemStateWidget,
                    )
                }
            }

            OnboardingPromptType.LifeLockOffer -> {
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.ShowLifeLockOffer,
                    )
                }
            }

            // Both MFA prompt types open the same setup flow.
            OnboardingPromptType.MfaSetupRequest,
            OnboardingPromptType.MfaSetupRequired,
            -> _uiState.update { it.copy(events = it.events + OnboardingPromptEvent.ShowMfaSetup) }

            // Accepting this card asks for CALL_SUPPORT, while dismissing it in onCardDismissed
            // asks for LEARN_MORE.
            OnboardingPromptType.Activate2G -> _uiState.update {
                it.copy(
                    events = it.events + OnboardingPromptEvent.Activate2gResponse(
                        OnboardingPromptEvent.Activate2gResponse.Action.CALL_SUPPORT,
                    ),
                )
            }

            is OnboardingPromptType.FinishOutdoorCameraEnrollment -> _uiState.update {
                // This is the only accept branch that also writes promptType, setting it to the
                // accepted type.
                it.copy(
                    promptType = promptType,
                    events = it.events + OnboardingPromptEvent.FinishOutdoorCameraEnrollmentEvent,
                )
            }

            is OnboardingPromptType.OutdoorCamerasUnplugged -> {
                // The event carries a fixed content id that the consumer uses to open the
                // learn-more content.
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.OutdoorCameraUnpluggedLearnMore(
                            id = ContentfulId("6zpnnCheD4eEkxMw2U3mLX"),
                        ),
                    )
                }
            }

            OnboardingPromptType.NoOutdoorMonitoringProfile -> {
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.NoOutdoorProfileEvent,
                    )
                }
            }

            OnboardingPromptType.NoProfileFaces -> {
                // Without the familiar-faces feature, accepting does nothing beyond the click
                // analytics already sent.
                if (appFeatures.isFeatureAvailable(AppFeature.FAMILIAR_FACES)) {
                    _uiState.update {
                        it.copy(
                            events = it.events + OnboardingPromptEvent.NoProfileFacesEvent,
                        )
                    }
                }
            }

            is OnboardingPromptType.ScheduledArmingPrompt -> {
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.ScheduledArmingEvent,
                    )
                }
            }

            OnboardingPromptType.AutomationsReminder -> {
                // The event carries the inverse of the repository's system-notification setting.
                val notificationsDisabled =
                    pushNotificationsRepository.isSystemNotificationEnabled.not()
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.AutomationsReminderEvent(
                            notificationsDisabled,
                        ),
                    )
                }
            }

            OnboardingPromptType.OnboardingChecklist -> {
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.Checklist(ChecklistType.Onboarding),
                    )
                }
            }

            OnboardingPromptType.OutdoorMonitoringChecklist -> {
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.Checklist(
                            ChecklistType.OutdoorMonitoring,
                        ),
                    )
                }
            }

            OnboardingPromptType.OutdoorMonitoringSetup -> {
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.OutdoorMonitoringSetup(
                            id = ContentfulId("7fNfaJvSumt4hl6Ng8ICaW"),
                        ),
                    )
                }
            }

            is OnboardingPromptType.GeofencePermissions -> {
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.GeofencePermissionsEvent(
                            promptType.missingPermission,
                        ),
                    )
                }
            }

            OnboardingPromptType.LocationBasedReminders -> {
                // The first entry of the use case's result becomes missingPermission, and an empty
                // list gives null.
                val permissions = geofenceSystemPermissionsUseCase.invoke()
                val firstMissingPermission = permissions.firstOrNull()
                // The visit is marked before the event is queued, whatever the overview check
                // below returns.
                geofenceReminderPreferences.markGeofenceScreenVisitedFromDashboardCard()
                // The overview is requested only while the preferences say it has not been shown.
                val shouldShowExplainerScreen =
                    !geofenceReminderPreferences.hasShownGeofenceRemindersOverview()
                _uiState.update {
                    it.copy(
                        events = it.events + OnboardingPromptEvent.LocationBasedRemindersEvent(
                            missingPermission = firstMissingPermission,
                            shouldShowOverview = shouldShowExplainerScreen,
                        ),
                    )
                }
            }
        }
    }

    // region Dialogs

    /**
     * Called when a prompt is shown as a dialog
     */
    fun onDialogShown(type: OnboardingPromptType) {
        // Dialog analytics send fixed name and view pairs with the view set to "dialog", in place
        // of getBasicAnalyticsArgs.
        val onboardingName = type.analyticsCardName()
        if (onboardingName != null) analyticsRepository.send(
            AnalyticsEvent.Onboarding_Viewed,
            "Onboarding_Name" to onboardingName,
            "Onboarding_View" to "dialog",
        )

        // For the system-state widget, showing the dialog counts as its display. The dialog is
        // recorded for the location and the prompt is cleared at once.
        if (type == OnboardingPromptType.SystemStateWidget) {
            val locationId = locationDetailsRepository.currentLocation?.location?.locationId
            systemStateWidgetCardRepository.dialogShown(locationId)
            reset()
        }
    }

    fun onDialogAccepted(type: OnboardingPromptType) {
        val onboardingName = type.analyticsCardName()
        if (onboardingName != null) analyticsRepository.send(
            AnalyticsEvent.Onboarding_Clicked,
            "Onboarding_Name" to onboardingName,
            "Onboarding_View" to "dialog",
        )
    }

    fun onDialogDismissed(type: OnboardingPromptType) {
        val onboardingName = type.analyticsCardName()
        if (onboardingName != null) analyticsRepository.send(
            AnalyticsEvent.Onboarding_Dismissed,
            "Onboarding_Name" to onboardingName,
            "Onboarding_View" to "dialog",
        )
        // A dismissed Wi-Fi dialog stores the same acknowledgement and timestamp as a dismissed
        // Wi-Fi card.
        if (type == OnboardingPromptType.ConnectToWiFi) {
            SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(
                context,
                "connect_to_wifi",
                true,
            )
            SharedPrefUtils.storeOnboardingPromptDismissedTimestamp(
                context,
                "connect_to_wifi",
            )
            reset()
        } else if (type is OnboardingPromptType.VideoVerification) {
            // The count is read and then written back as count + 1 in one apply(), together with
            // the current epoch second. For example, 1 becomes 2.
            val count = prefs.getInt(VIDEO_VERIFICATION_DISMISS_COUNT, 0)
            prefs.edit(commit = false) {
                putInt(VIDEO_VERIFICATION_DISMISS_COUNT, count + 1)
                putLong(
                    VIDEO_VERIFICATION_DISMISS_TS,
                    Instant.now(clock).epochSecond,
                )
            }
            reset()
        } else if (type == OnboardingPromptType.SecondPrimaryContact) {
            // set a flag so that we don't show the explanation again
            viewModelScope.launch {
                // The flag key ends with the sid, so it is kept per sid. Nothing is written when
                // sidFlow gives no sid.
                sidRepository.sidFlow.firstOrNull()?.let { sid ->
                    val key = "second_contact_dialog_dimissed" + sid
                    prefs.edit(commit = false) { putBoolean(key, true) }
                }
            }
            // reset runs right away, before the launched coroutine has written the flag.
            reset()
        }
    }

    /**
     * A successful verification updates the same count and timestamp as a dialog dismissal, clears
     * the prompt and queues a true result. A failure only queues a false result and leaves the
     * prompt shown.
     */
    fun onVideoVerificationResult(isSuccessful: Boolean) {
        if (isSuccessful) {
            val count = prefs.getInt(VIDEO_VERIFICATION_DISMISS_COUNT, 0)
            prefs.edit(commit = false) {
                putInt(VIDEO_VERIFICATION_DISMISS_COUNT, count + 1)
                putLong(
                    VIDEO_VERIFICATION_DISMISS_TS,
                    Instant.now(clock).epochSecond,
                )
            }
            _uiState.update { currentState ->
                currentState.copy(
                    promptType = OnboardingPromptType.None,
                    events =
                    currentState.events + OnboardingPromptEvent.VideoVerificationResult(
                        true,
                    ),
                )
            }
        } else {
            _uiState.update {
                it.copy(events = it.events + OnboardingPromptEvent.VideoVerificationResult(false))
            }
        }
    }
    //endregion

    @JvmOverloads
    fun onCardDismissed(
        type: OnboardingPromptType,
        lastCall: OnboardingPromptLastCall = OnboardingPromptLastCall.NA,
    ) {
        // Besides analytics, this handles the per-card dismiss logic
        if (lastCall == OnboardingPromptLastCall.NA || lastCall == OnboardingPromptLastCall.NO) {
            // Analytics are sent only for NA and NO, while reset at the end runs only for NA and
            // YES. So NO logs the dismissal but keeps the card, YES resets silently, and NA does
            // both.
            val args =
                arrayListOf<Pair<String, Any?>>()
            args.addAll(getBasicAnalyticsArgs(type.analyticsCardName()))
            if (type is OnboardingPromptType.BsOtaAvailable) {
                args.add("version" to type.newVersion.versionString)
            }
            if (type.analyticsCardName() != null) {
                analyticsRepository.send(
                    AnalyticsEvent.Onboarding_Dismissed,
                    *args.toTypedArray(),
                )
            }
        }
        // The per-type dismiss work runs for every lastCall value. A few branches check lastCall
        // themselves.
        when (type) {
            OnboardingPromptType.None -> Unit
            OnboardingPromptType.IncompleteProfile -> Unit
            OnboardingPromptType.LifeLockOffer -> lifeLockRepository.offerDismissed()
            is OnboardingPromptType.BsOtaAvailable -> {
                // This timestamp is what onCardDisplayed later reads to tell that the OTA card was
                // snoozed.
                val newTs = Instant.now(clock).epochSecond
                prefs.edit(commit = false) { putLong(BS_OTA_AVAILABLE_DISMISS_TS, newTs) }
            }

            is OnboardingPromptType.BrazeContentCard -> {
                // Dismissing a Braze card runs its secondary action through the same path as the
                // accept path's primary action.
                handleBrazeAction(
                    type.card,
                    type.card.secondaryAction,
                    locationDetailsRepository.currentLocation,
                )
            }

            is OnboardingPromptType.AppCommContentCard -> {
                type.card.secondaryAction?.let {
                    handleAppCommAction(
                        type.card.messageType,
                        it,
                        type.card.messageId,
                        locationDetailsRepository.currentLocation,
                    )
                }
            }

            // The same two SharedPrefUtils writes as in onDialogDismissed, keyed by the same
            // prompt name.
            OnboardingPromptType.ConnectToWiFi -> {
                SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(
                    context,
                    "connect_to_wifi",
                    true,
                )
                SharedPrefUtils.storeOnboardingPromptDismissedTimestamp(
                    context,
                    "connect_to_wifi",
                )
            }

            OnboardingPromptType.AlarmNotificationsDisabled -> Unit
            is OnboardingPromptType.Referrals -> {
                // For example, lastCall NO on a referral card sends the Dismissed event and sets
                // the referral flag, while promptType stays unchanged because reset is skipped.
                if (lastCall == OnboardingPromptLastCall.NO) {
                    prefs.edit(commit = false) { putBoolean("referral_onboarding", true) }
                }
            }

            is OnboardingPromptType.VideoVerification -> Unit
            OnboardingPromptType.SecondPrimaryContact -> Unit
            OnboardingPromptType.SystemStateWidget -> Unit
            OnboardingPromptType.MfaSetupRequest -> {
                // The MFA reminder is recorded as dismissed only for NO. NA and YES just reset the
                // card.
                if (lastCall == OnboardingPromptLastCall.NO) mfaReminderDismissed(prefs)
            }

            OnboardingPromptType.MfaSetupRequired -> Unit
            // Dismissing the 2G card queues LEARN_MORE, the counterpart of CALL_SUPPORT on accept.
            OnboardingPromptType.Activate2G -> _uiState.update {
                it.copy(
                    events = it.events + OnboardingPromptEvent.Activate2gResponse(
                        OnboardingPromptEvent.Activate2gResponse.Action.LEARN_MORE,
                    ),
                )
            }

            is OnboardingPromptType.FinishOutdoorCameraEnrollment -> dismissFinishOutdoorCameraEnrollment()
            is OnboardingPromptType.OutdoorCamerasUnplugged -> dismissOutdoorUnpluggedCameraCard()
            OnboardingPromptType.NoOutdoorMonitoringProfile -> dismissOutdoorNoProfileCard()
            OnboardingPromptType.NoProfileFaces -> dismissOutdoorEmptyProfileCard()
            is OnboardingPromptType.ScheduledArmingPrompt -> {
                // The count is read first and then stored as count + 1 in the same apply() as the
                // timestamp.
                val dismissCount = prefs.getInt(SCHEDULED_ARMING_PROMPT_DISMISS_COUNT, 0)
                prefs.edit(commit = false) {
                    putLong(
                        SCHEDULED_ARMING_PROMPT_TS,
                        clock.instant().epochSecond,
                    )
                    putInt(SCHEDULED_ARMING_PROMPT_DISMISS_COUNT, dismissCount + 1)
                }
            }

            OnboardingPromptType.AutomationsReminder -> dismissAutomationReminderCard()
            OnboardingPromptType.FinishSystemSetup -> {
                // The flag key ends with the sid, so the dismissal is kept per sid. With no sid,
                // nothing is written.
                viewModelScope.launch {
                    sidRepository.sidFlow.firstOrNull().let { sid ->
                        sid?.let {
                            prefs.edit(commit = false) {
                                putBoolean("finish_system_setup_card_dismissed" + it, true)
                            }
                        }
                    }
                }
            }

            // Stores the current epoch second under the lock-update dismiss key.
            OnboardingPromptType.LockUpdateRequired -> {
                prefs.edit(commit = false) {
                    putLong(
                        LOCK_UPDATE_DISMISS_TS,
                        Instant.now(clock).epochSecond,
                    )
                }
            }

            OnboardingPromptType.OnboardingChecklist -> {
                onboardingChecklistCardRepository.cardDismissed()
            }

            // Each checklist card records its own dismissal in its own repository.
            OnboardingPromptType.OutdoorMonitoringChecklist -> {
                outdoorMonitoringChecklistCardRepository.cardDismissed()
            }

            OnboardingPromptType.OutdoorMonitoringSetup -> Unit
            is OnboardingPromptType.GeofencePermissions -> {
                // As with cardShown, the location lookup and cardDismissed run in a coroutine
                // after this method returns.
                viewModelScope.launch {
                    val locationId = locationDetailsRepository.currentLocation?.location?.locationId
                    geofencePermissionsCardRepository.cardDismissed(locationId)
                }
            }

            is OnboardingPromptType.LocationBasedReminders -> dismissLocationBasedRemindersCard()
        }

        if (lastCall == OnboardingPromptLastCall.NA || lastCall == OnboardingPromptLastCall.YES) {
            reset()
        }
    }

    /**
     * Increments the dismiss count and stores the current epoch second in one apply(). For
     * example, a count of 1 becomes 2.
     */
    private fun dismissFinishOutdoorCameraEnrollment() {
        val dismissCount = prefs.getInt(OUTDOOR_UNFINISHED_CAMERA_PROMPT_COUNT, 0)
        prefs.edit(commit = false) {
            putInt(OUTDOOR_UNFINISHED_CAMERA_PROMPT_COUNT, dismissCount + 1)
            putLong(
                OUTDOOR_UNFINISHED_CAMERA_PROMPT_TS,
                clock.instant().epochSecond,
            )
        }
    }

    /**
     * Same count-plus-timestamp pattern, under the unplugged-camera keys.
     */
    private fun dismissOutdoorUnpluggedCameraCard() {
        val dismissCount = prefs.getInt(UNPLUGGED_OUTDOOR_CAMERA_PROMPT_COUNT, 0)
        prefs.edit(commit = false) {
            putInt(UNPLUGGED_OUTDOOR_CAMERA_PROMPT_COUNT, dismissCount + 1)
            putLong(UNPLUGGED_OUTDOOR_CAMERA_PROMPT_TS, clock.instant().epochSecond)
        }
    }

    /**
     * Only a timestamp is stored for this card. There is no count.
     */
    private fun dismissOutdoorNoProfileCard() {
        prefs.edit(commit = false) { putLong(OUTDOOR_NO_PROFILE_PROMPT_TS, clock.instant().epochSecond) }
    }

    /**
     * Only a timestamp is stored, under the empty-profile key.
     */
    private fun dismissOutdoorEmptyProfileCard() {
        prefs.edit(commit = false) {
            putLong(OUTDOOR_EMPTY_PROFILE_PROMPT_TS, clock.instant().epochSecond)
        }
    }

    /**
     * Increments the count and stores the current epoch second under the automation-reminder keys.
     */
    private fun dismissAutomationReminderCard() {
        val dismissCount = prefs.getInt(AUTOMATION_REMINDER_COUNT, 0)
        prefs.edit(commit = false) {
            putInt(AUTOMATION_REMINDER_COUNT, dismissCount + 1)
            putLong(AUTOMATION_REMINDER_TS, clock.instant().epochSecond)
        }
    }

    /**
     * Only the count is incremented. There is no timestamp key for this card.
     */
    private fun dismissLocationBasedRemindersCard() {
        val dismissCount = prefs.getInt(LOCATION_REMINDER_DISMISS_COUNT, 0)
        prefs.edit(commit = false) { putInt(LOCATION_REMINDER_DISMISS_COUNT, dismissCount + 1) }
    }

    /**
     * The click is logged for every action, including the secondary action used on dismissal. A
     * link event is queued only when the action has a URL.
     */
    private fun handleBrazeAction(
        card: BrazeContentCard,
        action: BrazeAction,
        locationDetails: LocationDetails?,
    ) {
        brazeContentCardRepository.logClick(cardId = card.id)
        action.url?.let { url ->
            _uiState.update {
                it.copy(
                    events = it.events + OnboardingPromptEvent.ShowBrazeLinkScreen(
                        url = url,
                        isDeepLink = action.urlIsDeepLink,
                        locationDetails = locationDetails,
                    ),
                )
            }
        }
        // Handle logging of the action and dismissing the card
        if (action.isActionDismissible) {
            // Dismissible actions also mark the card as dismissed and clear the prompt locally.
            brazeContentCardRepository.logDismissed(card.id)
            reset()
        }
    }

    // region app communication methods
    private fun handleAppCommAction(
        messageType: String,
        action: Action,
        messageId: String,
        locationDetails: LocationDetails?,
    ) {
        // The action event and the Tapped analytics happen whether or not the action dismisses the
        // card.
        _uiState.update {
            it.copy(
                events = it.events + OnboardingPromptEvent.TakeAppCommAction(
                    action,
                    locationDetails,
                ),
            )
        }
        analyticsRepository.send(
            AnalyticsEvent.AppCommunication_Tapped,
            "messageType" to messageType,
            "subChannel" to Communication.SubChannels.DASHBOARD_CARD,
        )

        // For dismissing actions, the communication is completed in a coroutine while reset runs
        // immediately. The card therefore disappears locally before the call finishes.
        if (action.dismiss) {
            viewModelScope.launch {
                try {
                    appCommunicationRepository.completeCommunicationById(messageId)
                    analyticsRepository.send(
                        AnalyticsEvent.AppCommunication_Dismissed,
                        "messageType" to messageType,
                        "subChannel" to Communication.SubChannels.DASHBOARD_CARD,
                    )
                } catch (ce: CancellationException) {
                    // Cancellation is rethrown so that a cancelled scope ends the coroutine
                    // instead of being reported as a dismiss failure.
                    throw ce
                } catch (be: Exception) {
                    // Any other failure is logged and reported with the exception as the reason.
                    // The card has already been reset locally.
                    Timber.e(be, "Failed to complete communication")
                    analyticsRepository.send(
                        AnalyticsEvent.AppCommunication_Dismiss_Fail,
                        "messageType" to messageType,
                        "subChannel" to Communication.SubChannels.DASHBOARD_CARD,
                        "reason" to be,
                    )
                }
            }
            reset()
        }
    }
    //endregion

    val promptFunctions get() = onboardingPromptsRepository.getPromptFunctions()

    /**
     * Builds the two common card arguments. The name can be null, and callers check it before
     * sending.
     */
    private fun getBasicAnalyticsArgs(
        onboardingName: String?,
    ) = arrayListOf<Pair<String, String?>>(
        "Onboarding_Name" to onboardingName,
        "Onboarding_View" to "card",
    )

    /**
     * Gathers every camera's unmet criteria into one list, drops UNRECOGNIZED, sorts by number and
     * turns the result into a set. toSet keeps the sorted order and removes repeats, so [[B(2),
     * A(1)], [A(1)]] gives {A, B}. No criteria gives an empty list, so callers add no key.
     */
    private fun OnboardingPromptType.OutdoorCamerasUnplugged.cameraPerformanceAnalyticsParams(): List<Pair<String, Any>> {
        val criteria = cameras.map { it.cameraStatus.unmetPerformanceModeCriteriaList }
            .flatten()
            .filter { it != PbUnmetPerformanceModeCriteria.UNRECOGNIZED }
            .sortedBy { it.number }
            .toSet()
        return listOfNotNull(if (criteria.isEmpty()) null else "unmet_performance_mode_criteria" to criteria)
    }

    /**
     * These key strings are stored in SharedPreferences. Changing one leaves the value already
     * saved under the old key unread.
     */
    companion object {
        const val OUTDOOR_NO_PROFILE_PROMPT_TS = "onboarding_prompt_dismiss_time_stampoutdoor_no_profile_prompt"
        const val OUTDOOR_NO_PROFILE_PROMPT_SHOW_AFTER = 3

        const val OUTDOOR_UNFINISHED_CAMERA_PROMPT_COUNT = "onboarding_prompt_dismiss_countoutdoor_unfinished_camera_prompt"
        const val OUTDOOR_UNFINISHED_CAMERA_PROMPT_TS = "onboarding_prompt_dismiss_time_stampoutdoor_unfinished_camera_prompt"
        const val OUTDOOR_UNFINISHED_CAMERA_PROMPT_MAX_DISMISS = 2

        const val UNPLUGGED_OUTDOOR_CAMERA_PROMPT_COUNT = "onboarding_prompt_dismiss_countunplugged_outdoor_camera_prompt"
        const val UNPLUGGED_OUTDOOR_CAMERA_PROMPT_TS = "onboarding_prompt_dismiss_time_stampunplugged_outdoor_camera_prompt"
        const val UNPLUGGED_OUTDOOR_CAMERA_PROMPT_MAX_DISMISS = 2

        const val OUTDOOR_EMPTY_PROFILE_PROMPT_TS = "onboarding_prompt_dismiss_time_stampoutdoor_empty_profile_prompt"
        const val OUTDOOR_EMPTY_PROFILE_PROMPT_SHOW_AFTER = 3

        const val SCHEDULED_ARMING_PROMPT_TS = "onboarding_prompt_dismiss_time_stampscheduled_arming_prompt"
        const val SCHEDULED_ARMING_PROMPT_DISMISS_COUNT =
            "onboarding_prompt_dismiss_time_stampscheduled_arming_prompt_count"
        const val SCHEDULED_ARMING_PROMPT_MAX_DISMISS = 2
        val SCHEDULED_ARMING_PROMPT_SHOW_AFTER = Duration.ofDays(30)

        private val SHOW_LOCK_UPDATE_AGAIN_AFTER_DISMISS = Duration.ofDays(3)
        private val SHOW_BS_OTA_AVAILABLE_AGAIN_AFTER_DISMISS = Duration.ofDays(7)

        const val AUTOMATION_REMINDER_COUNT = "automation_reminder_dismiss_countautomation_reminder"
        const val AUTOMATION_REMINDER_TS = "automation_reminder_dismiss_time_stampautomation_reminder"
        const val AUTOMATION_REMINDER_MAX_DISMISS = 2

        /**
         * Only a count key exists for location reminders, matching
         * dismissLocationBasedRemindersCard.
         */
        const val LOCATION_REMINDER_DISMISS_COUNT = "onboarding_prompt_dismiss_countlocation_reminder"

        private const val LOCK_UPDATE_DISMISS_TS = "onboarding_prompt_dismiss_time_stamplock_update_required_card_dismiss_time_stamp"
        private const val BS_OTA_AVAILABLE_DISMISS_TS = "onboarding_prompt_dismiss_time_stampbs_ta_available_card"
        private const val VIDEO_VERIFICATION_DISMISS_COUNT = "onboarding_prompt_dismiss_countvisual_verification_onboarding"
        private const val VIDEO_VERIFICATION_DISMISS_TS = "onboarding_prompt_dismiss_time_stampvisual_verification_onboarding"
    }
}
