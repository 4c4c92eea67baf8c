/*
 * Builds the welcome (setup tracker) screen from the current location and a welcome state read
 * once from the saved state handle, and decides where the next button leads. The screen state
 * comes from combining the repository's location flow with a local processing flag. Each
 * combination is mapped to a Loaded state holding a headline, three checkpoints and button text,
 * starting from a Loading placeholder. One-shot actions such as the survey prompt or a monitoring
 * launch are appended to an event list, and the UI removes each one with eventHandled after acting
 * on it. The monitoring path looks up preactivations and may apply one automatically before it
 * emits its action.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.amplitude.AmplitudeManager
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.analytics.qualtrics.FeedbackIntercept
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.isEligibleToApplyPreactivation
import com.normetra.mobile.data.models.extensions.isLocationWithPlan
import com.normetra.mobile.data.models.extensions.isPlanCarouselEligibleByCountry
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.preactivations.PreactivationsRepository
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.CheckPreActivationUseCase
import com.normetra.mobile.network.common.exceptions.ApiGatewayErrorException
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.extensions.isValid
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class WelcomeViewModel(
    private val userAccountRepository: UserAccountRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val feedback: Feedback,
    private val preactivationsRepository: PreactivationsRepository,
    private val checkPreActivationUseCase: CheckPreActivationUseCase,
    private val refreshUserDataUseCase: RefreshUserDataUseCase,
    private val amplitudeManager: AmplitudeManager,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Must stay declared above uiState, because the Loading placeholder passed to stateIn reads it
     * during construction. getEvent throws if the saved argument is missing or unknown, so the
     * view model cannot be built without a valid value.
     */
    private val event: WelcomeState = getEvent()

    /**
     * A list instead of a single value, so several events can wait at once; each stays until the
     * UI passes it to eventHandled.
     */
    private val _uiEvents = MutableStateFlow<List<WelcomeUiEvent>>(emptyList())
    val uiEvents: StateFlow<List<WelcomeUiEvent>> = _uiEvents.asStateFlow()

    /**
     * True while a preactivation lookup or apply is running; it feeds uiState, so any change
     * rebuilds the Loaded state.
     */
    private val isProcessing = MutableStateFlow(false)

    /**
     * Any new location or processing value runs initUiState again. Eager sharing starts collecting
     * at construction, so Loading(event) is readable at once and the init block below can wait on
     * it.
     */
    val uiState: StateFlow<UiState> =
        locationDetailsRepository.currentLocationFlow
            .combine(isProcessing) { locationDetails, isProcessing ->
                initUiState(
                    locationDetails = locationDetails,
                    isProcessing = isProcessing,
                    event = event,
                )
            }.distinctUntilChanged()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                UiState.Loading(event),
            )

    init {
        // Waits for the first loaded state before logging and checking the survey
        viewModelScope.launch {
            // Suspends until the first Loaded value; the predicate makes the cast hold. This runs
            // once, so the analytics and the survey check fire once per view model even when the
            // state is rebuilt later.
            val uiState = uiState.first { it is UiState.Loaded } as UiState.Loaded
            logAnalytics(uiState)
            checkSurveyEvent(uiState)
        }
    }

    /**
     * Throws IllegalStateException when the details, the location or the plan name is null. It is
     * reached only for the monitoring-complete headline.
     */
    private fun planName(locationDetails: LocationDetails?): String {
        return locationDetails?.location?.capabilityPlanName
            ?: error("No locationDetails Data Found")
    }

    /**
     * Only MONITORING_STATE_COMPLETE depends on the location: it inserts the plan name into a
     * professional or self-monitored title. Every other state maps to a fixed string.
     */
    private fun headline(
        locationDetails: LocationDetails?,
        state: WelcomeState,
        isProfessionallyMonitored: Boolean,
    ): CharSequenceHolder =
        when (state) {
            WelcomeState.NONE_STATE ->
                CharSequenceHolder.Resource(R.string.welcome_screen_non_state_title)
            WelcomeState.BASE_STATION_STATE_COMPLETE ->
                CharSequenceHolder.Resource(R.string.welcome_screen_activation_first_base_state_title)
            WelcomeState.MONITORING_STATE_COMPLETE -> {
                if (isProfessionallyMonitored) {
                    CharSequenceHolder.ParametrizedResource(
                        R.string.welcome_screen_activation_first_professionally_monitored_monitoring_state_title,
                        planName(locationDetails),
                    )
                } else {
                    CharSequenceHolder.ParametrizedResource(
                        R.string.welcome_screen_activation_first_self_monitored_monitoring_state_title,
                        planName(locationDetails),
                    )
                }
            }
            WelcomeState.DEVICES_STATE_COMPLETE ->
                CharSequenceHolder.Resource(R.string.welcome_screen_all_steps_completed_title)
        }

    /**
     * Reads the professional-monitoring flag directly from the location, not from initUiState's
     * value. When monitoring is not completed, one generic body is used whatever the plan.
     */
    private fun monitoringBodyText(
        locationDetails: LocationDetails?,
        isMonitoringCompleted: Boolean,
    ): CharSequenceHolder =
        if (isMonitoringCompleted) {
            if (locationDetails?.location?.subscriptionFeatures?.isProfessionallyMonitored == true) {
                CharSequenceHolder.Resource(R.string.welcome_screen_monitoring_body_professional_monitoring)
            } else {
                CharSequenceHolder.Resource(R.string.welcome_screen_monitoring_body_self_monitoring)
            }
        } else {
            CharSequenceHolder.Resource(R.string.welcome_screen_monitoring_body)
        }

    /**
     * Completion is cumulative in a fixed order. For example, BASE_STATION_STATE_COMPLETE gives
     * base station true, monitoring false and devices false. DEVICES_STATE_COMPLETE gives all
     * three true, which is the only case where isSetupCompleted returns true.
     */
    private fun setupCheckpointList(
        state: WelcomeState,
        locationDetails: LocationDetails?,
    ): List<SetupCheckpoint> {
        val baseStation =
            SetupCheckpoint.BaseStation(
                isCompleted = state != WelcomeState.NONE_STATE,
            )
        val isMonitoringCompleted =
            state in
                setOf(
                    WelcomeState.MONITORING_STATE_COMPLETE,
                    WelcomeState.DEVICES_STATE_COMPLETE,
                )
        val monitoring =
            SetupCheckpoint.Monitoring(
                isCompleted = isMonitoringCompleted,
                body = monitoringBodyText(locationDetails, isMonitoringCompleted),
            )
        val devices =
            SetupCheckpoint.Devices(
                isCompleted = state == WelcomeState.DEVICES_STATE_COMPLETE,
            )
        return listOf(baseStation, monitoring, devices)
    }

    /**
     * The order of cases matters: NONE_STATE is checked first. isSetupDone is true only when all
     * checkpoints are complete, and otherwise the generic continue text is used.
     */
    private fun primaryButtonText(
        state: WelcomeState,
        isSetupDone: Boolean,
    ): CharSequenceHolder =
        when {
            state == WelcomeState.NONE_STATE ->
                CharSequenceHolder.Resource(R.string.welcome_screen_start_install)
            isSetupDone ->
                CharSequenceHolder.Resource(R.string.welcome_screen_monitoring_button_text)
            else ->
                CharSequenceHolder.Resource(R.string.continue_button_text)
        }

    private fun initUiState(
        locationDetails: LocationDetails?,
        isProcessing: Boolean,
        event: WelcomeState,
    ): UiState {
        // NONE_STATE forces false, so before base station setup neither the headline nor the
        // force-field flag depends on the subscription.
        val isProfessionallyMonitored =
            if (event != WelcomeState.NONE_STATE) {
                locationDetails?.location
                    ?.subscriptionFeatures?.isProfessionallyMonitored.isTrue()
            } else {
                false
            }
        val headline = headline(locationDetails, event, isProfessionallyMonitored)
        val checkpoints = setupCheckpointList(event, locationDetails)
        // Derived from the checkpoints just built, so the button text and the survey check use the
        // same completion rule.
        val buttonText = primaryButtonText(event, checkpoints.isSetupCompleted())

        return UiState.Loaded(
            headline = headline,
            primaryButton = buttonText,
            checkpoints = checkpoints,
            showBlueForceField = isProfessionallyMonitored,
            isProcessing = isProcessing,
            state = event,
        )
    }

    private fun getEvent(): WelcomeState {
        // Maps the saved "Welcome_State" argument to the enum. A missing or unrecognised value
        // throws and stops construction.
        return when (savedStateHandle.get<String>("Welcome_State")) {
            "Zero_State" -> WelcomeState.NONE_STATE
            "Base_State" -> WelcomeState.BASE_STATION_STATE_COMPLETE
            "Monitoring_State" -> WelcomeState.MONITORING_STATE_COMPLETE
            "Device_State" -> WelcomeState.DEVICES_STATE_COMPLETE
            else -> error("Unknown or null WelcomeState value received")
        }
    }

    private fun showSystemSetupSurvey() {
        // update appends atomically; calling it again adds another ShowSurvey entry.
        _uiEvents.update { it + WelcomeUiEvent.ShowSurvey }
    }

    fun eventHandled(event: WelcomeUiEvent) {
        // Removes every entry equal to the handled event, so duplicates of it go together.
        _uiEvents.value = _uiEvents.value.filter { it != event }
    }

    fun onStartSetupFlow() {
        analyticsRepository.send(AnalyticsEvent.New_User_Welcome_Setup_Clicked)
    }

    /**
     * Sends the analytics event or events that match the state; the base-station-complete state
     * sends two.
     */
    private fun logAnalytics(state: UiState) {
        when (state.state) {
            WelcomeState.NONE_STATE -> {
                analyticsRepository.send(AnalyticsEvent.Setup_Tracker_Welcome)
            }

            WelcomeState.BASE_STATION_STATE_COMPLETE -> {
                analyticsRepository.send(AnalyticsEvent.Setup_Milestone_Master_PIN)
                analyticsRepository.send(AnalyticsEvent.Setup_Tracker_Setup_Monitor)
            }

            WelcomeState.MONITORING_STATE_COMPLETE -> {
                analyticsRepository.send(AnalyticsEvent.Setup_Tracker_Install_Device)
            }

            WelcomeState.DEVICES_STATE_COMPLETE -> {
                analyticsRepository.send(AnalyticsEvent.Setup_Tracker_Setup_Complete)
            }
        }
    }

    private fun checkSurveyEvent(state: UiState) {
        // Guards the cast-free use of checkpoints below; init only passes Loaded states.
        if (state !is UiState.Loaded) return

        // The survey is queued only when all three checkpoints are complete and the remote config
        // flag is on.
        if (state.checkpoints.isSetupCompleted() && remoteConfigRepository.isSystemSetupSurveyEnabled) {
            showSystemSetupSurvey()
        }
    }

    /**
     * all returns true for an empty list, but the list built here always has three entries.
     */
    private fun List<SetupCheckpoint>.isSetupCompleted(): Boolean = all { it.isCompleted }

    fun showSurvey(activity: Activity) {
        // The viewed event is sent from the lambda given to feedback.sendEvent, not straight after
        // the call.
        feedback.sendEvent(
            activity,
            FeedbackIntercept.SURVEY_SYSTEM_SETUP,
        ) {
            analyticsRepository.send(AnalyticsEvent.Post_Setup_Survey_Viewed)
        }
    }

    // Applies the preactivation automatically; returns whether it succeeded
    private suspend fun applyPreactivation(
        preactivationId: String,
        locationId: String,
        capabilityPlanId: String,
    ): Boolean {
        try {
            analyticsRepository.send(
                AnalyticsEvent.Preactivation_Activate_Attempt,
                KEY_SOURCE to SOURCE_AUTOMATIC,
                "plan_sku" to capabilityPlanId,
            )
            // Switched on here but not off: the caller resets it after it has picked the
            // monitoring action.
            isProcessing.update { true }
            // If this throws, the success event and the refresh are skipped and control goes to
            // the catch blocks below.
            preactivationsRepository.applyPreactivation(preactivationId, locationId)
            analyticsRepository.send(
                AnalyticsEvent.Preactivation_Activation_Success,
                KEY_SOURCE to SOURCE_AUTOMATIC,
                "plan_sku" to capabilityPlanId,
            )
            // Runs only after a successful apply, so the location reflects the new plan before the
            // monitoring action is emitted. A failed refresh is only logged.
            try {
                refreshUserDataUseCase()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Could not refresh user data after activation")
            }
            return true
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiGatewayErrorException) {
            analyticsRepository.send(
                AnalyticsEvent.Preactivation_Activation_Failed,
                KEY_CODE to e.apiGatewayError.status,
                KEY_ERROR to e.apiGatewayError.title,
                KEY_REASON to e.apiGatewayError.reason,
                KEY_SOURCE to SOURCE_AUTOMATIC,
                "plan_sku" to capabilityPlanId,
            )
        } catch (e: Exception) {
            analyticsRepository.send(
                AnalyticsEvent.Preactivation_Activation_Failed,
                KEY_ERROR to e.message,
                KEY_SOURCE to SOURCE_AUTOMATIC,
                "plan_sku" to capabilityPlanId,
            )
        }
        // Reached after any failure that is not a cancellation, so the caller falls back to the
        // manual preactivation action.
        return false
    }

    fun onContinueToMonitoringFlow() {
        viewModelScope.launch {
            // Throws inside the launched coroutine when no current location is loaded.
            val locationDetails =
                requireNotNull(locationDetailsRepository.currentLocation) {
                    "Location Details Required"
                }

            // Uses the cached preactivations first and asks the use case only when that list is
            // empty, passing an empty serial when the system or serial is missing.
            var preactivationsList = preactivationsRepository.preactivationsFlow.value
            if (preactivationsList.isEmpty()) {
                // Shows the processing state during the remote lookup; a non-empty cached list
                // skips it.
                isProcessing.update { true }
                preactivationsList = checkPreActivationUseCase(locationDetails.system?.serial.orEmpty())
            }

            // Decision order: preactivations present and location eligible → Preactivation or
            // PreactivationActivated; else no plan on the location → ChoosePlan; else
            // AlreadyActivated.
            val monitoringAction =
                if (preactivationsList.isNotEmpty() && locationDetails.isEligibleToApplyPreactivation()) {
                    val preactivationActivated =
                        if (remoteConfigRepository.isPreactV2BypassConfirmMonitoringEnabled) {
                            val preactivation = preactivationsList.first()
                            if (preactivation.validationStatus.isValid()) {
                                applyPreactivation(
                                    preactivationId = preactivation.preactivationId,
                                    locationId = locationDetails.location.locationId,
                                    capabilityPlanId = preactivation.capabilityPlanId,
                                )
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    if (preactivationActivated) {
                        MonitoringAction.PreactivationActivated
                    } else {
                        MonitoringAction.Preactivation
                    }
                } else if (!locationDetails.isLocationWithPlan()) {
                    MonitoringAction.ChoosePlan
                } else {
                    MonitoringAction.AlreadyActivated
                }

            // Clears the flag set by the lookup or by applyPreactivation before the UI is told to
            // navigate.
            isProcessing.update { false }
            // Appended for the UI to act on; the UI must then pass it to eventHandled.
            _uiEvents.update { it + WelcomeUiEvent.LaunchMonitoringAction(monitoringAction) }
        }
    }

    private fun getContentfulPreBsSetup(): String? {
        // An empty config value is turned into null, which getNoneStateNextScreen treats as no
        // Contentful step.
        val remoteConfigText = remoteConfigRepository.contentfulPreBsSetup
        return remoteConfigText.ifEmpty { null }
    }

    fun shouldDisplayPlanCarousel(): Boolean {
        // Returns false when no location is loaded or the country is not eligible. It returns true
        // only when the experiment variant value is exactly "treatment", so a missing variant
        // gives false.
        val locationDetails = locationDetailsRepository.currentLocation ?: return false

        if (!locationDetails.isPlanCarouselEligibleByCountry()) return false

        return "treatment" == amplitudeManager.variant("plan_feature_carousel_v1")?.value
    }

    fun getNoneStateNextScreen(isNotificationPermissionEnabled: Boolean): NoneStateNextRoute {
        val remoteConfigText = getContentfulPreBsSetup()

        // The Contentful step wins whenever an id is configured and carries the permission
        // decision with it. For example, a configured id, permission disabled and the
        // embedded-permission flag on give ContentfulPreBsSetup with
        // notificationPermissionRequired true. Without an id, the permission request comes before
        // the plain setup flow.
        return when {
            remoteConfigText != null -> {
                NoneStateNextRoute.ContentfulPreBsSetup(
                    contentfulId = remoteConfigText,
                    notificationPermissionRequired =
                        shouldRequestNotificationPermission(
                            isPermissionEnabled = isNotificationPermissionEnabled,
                        ),
                )
            }

            shouldRequestNotificationPermission(isNotificationPermissionEnabled) ->
                NoneStateNextRoute.PermissionRequest
            else -> NoneStateNextRoute.SetupFlow
        }
    }

    /**
     * True only when the permission is not yet granted and the remote config enables the embedded
     * permission prompt.
     */
    fun shouldRequestNotificationPermission(isPermissionEnabled: Boolean): Boolean {
        return !isPermissionEnabled && remoteConfigRepository.isEmbeddedNotificationPermsEnabled
    }

    /**
     * Attribute keys and the source value shared by all preactivation analytics events; "plan_sku"
     * is written inline at each call.
     */
    private companion object {
        private const val KEY_SOURCE = "source"
        private const val SOURCE_AUTOMATIC = "automatic"
        private const val KEY_CODE = "code"
        private const val KEY_ERROR = "error"
        private const val KEY_REASON = "reason"
    }
}
