/*
 * Builds the screen state for one device's settings page and handles removing that device. The
 * serial comes from the navigation route. The repository's settings flow for that serial, the
 * current location and a list of pending one-time events are combined. Each combined emission is
 * mapped by the private build functions into one model per screen section and exposed as a
 * StateFlow. removeDevice and eventHandled only change the events list, which feeds back into the
 * same state, so the UI keeps seeing an event until it reports it as handled.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.contentful.ContentfulService
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.local.enums.MotionSensitivity
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.MonitoredPanicCondition
import com.normetra.mobile.utils.extensions.temperatureText
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * The serial and repositories are fixed at construction; every later state change arrives through
 * the combined flows below.
 */
@Suppress("LongParameterList")
class DeviceSettingsDetailsViewModel(
    private val productResourceRepository: ProductResourceRepository,
    private val deviceSettingsRepository: DeviceSettingsRepository,
    private val contentfulService: ContentfulService,
    locationDetailsRepository: LocationDetailsRepository,
    savedStateHandle: SavedStateHandle,
    appFeatures: AppFeatures,
) : ViewModel() {

    /**
     * toRoute rebuilds the route arguments from the SavedStateHandle, so the serial survives
     * process recreation and never changes for this instance.
     */
    private val route = savedStateHandle.toRoute<DeviceSettingsDetailsScreenRoute>()
    private val serial = route.serial
    /**
     * Pending one-time events: removeDevice appends to this list and eventHandled removes from it,
     * and each change re-emits uiState through combine.
     */
    private val events = MutableStateFlow<List<DeviceSettingsDetailsUiEvent>>(emptyList())

    /**
     * combine waits until all three sources have emitted once, then recomputes the whole state
     * whenever any one of them emits.
     */
    val uiState: StateFlow<DeviceSettingsDetailsUiState> = combine(
        deviceSettingsRepository.getDeviceSettings(serial),
        locationDetailsRepository.currentLocationFlow,
        events,
    ) { mappedDeviceSettings, locationDetails, oneTimeEvents ->

        val state = when (mappedDeviceSettings) {
            // A null emission means the repository has no settings for this serial, so the whole
            // screen becomes an error state instead of partial sections.
            null -> DeviceSettingsDetailsState.Error(
                error = IllegalStateException("Device settings not found"),
            )

            else -> {
                // The device error decides which troubleshooting reference applies; a device
                // without an error gets no reference, so both the help sheet and the banner ids
                // below stay null.
                val troubleshootReference = mappedDeviceSettings.deviceError
                    ?.troubleshootContentfulId(mappedDeviceSettings.type)
                // The combine lambda is suspending, so the help sheet is loaded from the content
                // service again on every recomputation, not cached here.
                val deviceInfoUi = buildDeviceSettingsDetailsUi(
                    deviceSettings = mappedDeviceSettings,
                    contentfulBottomPanel = troubleshootReference
                        ?.let { it as? ContentfulReference.HelpSheet }
                        ?.let { loadContentfulBottomPanel(ContentfulId(it.value)) },
                    bannerTroubleshootIds = troubleshootReference
                        ?.let { it as? ContentfulReference.ScreenId }
                        ?.let { screenRef ->
                            val screenId = screenRef.screenId?.let { ContentfulId(it) }
                            // Example: a screen reference with a screen id but a null battery id
                            // yields no pair, so the banner is built without troubleshooting ids.
                            val replaceBatteryId = screenRef.replaceBatteryId?.let { ContentfulId(it) }
                            // Both ids are required to open the troubleshooting screens
                            if (screenId != null && replaceBatteryId != null) screenId to replaceBatteryId else null
                        },

                    )
                // Null when there is no current location or no subscription features;
                // getPanicBehaviorCharSequenceHolder treats that as "show the behavior unchanged".
                val monitoredPanicConditions = locationDetails?.location
                    ?.subscriptionFeatures?.monitoredPanicConditions

                // Removal is offered only when the set-up feature is available, so the same device
                // can render with or without the remove option.
                DeviceSettingsDetailsState.Loaded(
                    deviceInfosUi = deviceInfoUi,
                    deviceBehaviorUi = buildDeviceBehaviorUi(mappedDeviceSettings, monitoredPanicConditions),
                    generalSettingsUi = buildGeneralSettingsUi(
                        deviceSettings = mappedDeviceSettings,
                        canRemoveDevice = appFeatures.isFeatureAvailable(AppFeature.SET_UP_A_DEVICE),
                    ),
                    motionSensitivityUi = buildMotionSensitivityUi(mappedDeviceSettings),
                    deviceVolumeUi = buildDeviceVolumeUi(mappedDeviceSettings),
                    supportSectionUi = buildSupportSectionUi(mappedDeviceSettings),
                )
            }
        }

        DeviceSettingsDetailsUiState(
            state = state,
            events = oneTimeEvents,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = DeviceSettingsDetailsUiState(),
        )

    private fun buildDeviceSettingsDetailsUi(
        deviceSettings: DeviceSettings,
        contentfulBottomPanel: ContentfulHelpSheet?,
        bannerTroubleshootIds: Pair<ContentfulId, ContentfulId>?,
    ): DeviceInfosUi = with(deviceSettings) {
        DeviceInfosUi(
            icon = productResourceRepository.getSensorPairedImage(type),
            displayName = getDeviceName(),
            serial = serial,
            banner = getBannerData(
                deviceSettings = this,
                contentfulBottomPanel = contentfulBottomPanel,
                bannerTroubleshootIds = bannerTroubleshootIds,
            ),
            powerStatus = powerStatus,
            connectivityStatus = connectivityStatus,
        )
    }

    /**
     * A keychain remote always gets the informational banner, even if it also reports an error,
     * because the early return skips the error banner.
     */
    private fun getBannerData(
        deviceSettings: DeviceSettings,
        contentfulBottomPanel: ContentfulHelpSheet?,
        bannerTroubleshootIds: Pair<ContentfulId, ContentfulId>?,
    ): BannerData? {
        val error = deviceSettings.deviceError

        if (deviceSettings.type == PbSensorType.KEYCHAIN_REMOTE) {
            return BannerData(
                CharSequenceHolder.Resource(R.string.keyfob_banner_description),
                CharSequenceHolder.Resource(R.string.learn_more),
                url = "https://support.example/articles/key-fob/testing-the-key-fob/65c4f1410bf51202cacfd3c7",
                bannerType = BannerType.Info,
            )
        }

        // Without a device error there is no banner at all.
        return error?.let { getErrorBannerData(it, contentfulBottomPanel, bannerTroubleshootIds) }
    }

    /**
     * Returns null when the loaded model is not a help sheet, so a wrong content type simply hides
     * the bottom panel.
     */
    private suspend fun loadContentfulBottomPanel(id: ContentfulId): ContentfulHelpSheet? =
        contentfulService.loadModel(id.value) as? ContentfulHelpSheet

    private fun buildDeviceBehaviorUi(
        deviceSettings: DeviceSettings,
        monitoredPanicConditions: Set<MonitoredPanicCondition>?,
    ): DeviceBehaviorUi = with(deviceSettings) {
        // An ALARM value for the off state shows the undefined text rather than its own label;
        // other values, or null, map as usual.
        val sensorBehaviors = when (sensorBehavior?.off) {
            SensorBehaviorType.ALARM -> CharSequenceHolder.Resource(R.string.undefined_text)
            else -> sensorBehavior?.off?.toSettingsScreensCharSequenceHolder()
        }
        // True only when sensor, panic and siren behaviors are all absent; the screen then marks
        // the alarm as always on.
        val hasNoBehaviors = listOf(
            sensorBehavior,
            panicBehavior,
            sirenBehavior,
        ).all { it == null }
        // The siren behavior is not in this list, so a device with only a siren behavior hides
        // this section: hasNoBehaviors is false and every entry here is null.
        val shouldShowBehaviours = listOf(
            sensorBehavior?.off,
            sensorBehavior?.home,
            sensorBehavior?.away,
            temperatureSettings,
            panicBehavior,
            alarmStateButtons,
            instantTrigger,
        ).any { it != null } || hasNoBehaviors

        DeviceBehaviorUi(
            shouldDisplaySection = shouldShowBehaviours,
            offBehavior = sensorBehaviors,
            homeBehavior = sensorBehavior?.home?.toSettingsScreensCharSequenceHolder(),
            awayBehavior = sensorBehavior?.away?.toSettingsScreensCharSequenceHolder(),
            isAlarmAlwaysOn = hasNoBehaviors,
            temperatureLow = temperatureSettings?.alarmBelow?.temperatureText(Locale.getDefault()),
            temperatureHigh = temperatureSettings?.alarmAbove?.temperatureText(Locale.getDefault()),
            panicBehavior = getPanicBehaviorCharSequenceHolder(panicBehavior, monitoredPanicConditions),
            alarmStateButtonsEnabled = alarmStateButtons?.toSettingsScreensCharSequenceHolder(),
            instantTrigger = instantTrigger?.toSettingsScreensCharSequenceHolder(),
        )
    }

    /**
     * Example: a panic behavior with a null condition set shows its own label. With a non-empty
     * set that does not include it, the undefined text is shown.
     */
    private fun getPanicBehaviorCharSequenceHolder(
        panicBehavior: PanicBehaviorType?,
        monitoredPanicConditions: Set<MonitoredPanicCondition>?,
    ) = when {
        panicBehavior == null -> null
        monitoredPanicConditions == null -> panicBehavior.toSettingsScreensCharSequenceHolder()
        panicBehavior.isMonitoredPanicCondition(monitoredPanicConditions) ->
            panicBehavior.toSettingsScreensCharSequenceHolder()

        else -> CharSequenceHolder.Resource(R.string.undefined_text)
    }

    /**
     * The section is shown only when the device has an announce-name setting. The remove option
     * comes separately from the feature flag.
     */
    private fun buildGeneralSettingsUi(deviceSettings: DeviceSettings, canRemoveDevice: Boolean): GeneralSettingsUi =
        with(deviceSettings) {
            GeneralSettingsUi(
                canRemoveDevice = canRemoveDevice,
                shouldDisplaySection = announceName != null,
                deviceNameAnnounce = announceName?.toSettingsScreensCharSequenceHolder(),
            )
        }

    private fun buildMotionSensitivityUi(deviceSettings: DeviceSettings): MotionSensitivityUi = with(deviceSettings) {
        // Only motion sensors get the instruction text; every other type leaves it null.
        val motionEffectiveSensitivity = when {
            type == PbSensorType.MOTION_SENSOR -> R.string.device_settings_details_motion_sensitivity_gen_1
            else -> null
        }

        // The section shows when either the instruction or a sensitivity value exists, so a motion
        // sensor always shows it.
        val shouldShowMotionSensitivity = listOf(motionEffectiveSensitivity, motionSensitivity).any { it != null }

        // The pet-mode flag is true for PET_MODE, false for any other sensitivity, and null when
        // the device reports none.
        MotionSensitivityUi(
            shouldDisplaySection = shouldShowMotionSensitivity,
            instructionRes = motionEffectiveSensitivity,
            petMode = motionSensitivity?.let { it == MotionSensitivity.PET_MODE }
                ?.toSettingsScreensCharSequenceHolder(),
        )
    }

    /**
     * The receiver is the nullable siren behavior, so every access is null-safe and a device
     * without one hides the whole section.
     */
    private fun buildDeviceVolumeUi(settings: DeviceSettings): DeviceVolumeUi = with(settings.sirenBehavior) {
        val shouldShowAnyOfTheFollowingSiren = listOf(
            this?.alarmVolume,
            this?.entryCountdown,
            this?.exitCountdown,
            this?.doorChime,
        ).any { it != null }

        DeviceVolumeUi(
            shouldDisplaySection = shouldShowAnyOfTheFollowingSiren,
            alarmVolume = this?.alarmVolume?.toSettingsScreensCharSequenceHolder(),
            entryCountdown = this?.entryCountdown?.toSettingsScreensCharSequenceHolder(),
            exitCountdown = this?.exitCountdown?.toSettingsScreensCharSequenceHolder(),
            doorChime = this?.doorChime?.toSettingsScreensCharSequenceHolder(),
        )
    }

    private fun buildSupportSectionUi(deviceSettings: DeviceSettings): SupportSectionUi =
        with(deviceSettings) {
            // Copied into a local so the visibility check and the displayed URL use the same
            // value.
            val safeSupportUrl = supportUrl
            SupportSectionUi(
                shouldDisplaySection = safeSupportUrl != null,
                onlineSupportUrl = safeSupportUrl,
                testModeUrl = testModeUrl,
            )
        }

    /**
     * Uses the serial passed in, not the route serial, both to find and to delete the settings.
     */
    fun removeDevice(serial: String) {
        viewModelScope.launch {
            try {
                // Suspends until the repository emits settings with this serial; because the
                // predicate rejects null, the non-null assertion below cannot fail.
                val deviceSettings = deviceSettingsRepository.getDeviceSettings(serial)
                    .first { it?.serial == serial }
                deviceSettingsRepository.delete(deviceSettings!!)

                // A success event is appended rather than replacing the list, so it is not lost if
                // earlier events are still unhandled.
                events.getAndUpdate {
                    it + DeviceSettingsDetailsUiEvent.RemoveDeviceSuccess(serial = serial)
                }
            } catch (ex: Exception) {
                // Cancellation is rethrown so that clearing the ViewModel does not surface as a
                // failed removal.
                if (ex is CancellationException) {
                    throw ex
                }
                // Any other failure, from lookup or delete, is logged and reported to the UI as
                // one error event.
                Timber.e(ex, "Failed to remove device")
                events.getAndUpdate {
                    it + DeviceSettingsDetailsUiEvent.RemoveDeviceError
                }
            }
        }
    }

    /**
     * The UI must call this after acting on an event, or the event stays in every later state.
     */
    fun eventHandled(event: DeviceSettingsDetailsUiEvent) {
        events.getAndUpdate {
            // filterNot removes every equal entry, so repeated identical events, such as two
            // removal errors, are cleared by a single call.
            it.filterNot { it == event }
        }
    }
}
