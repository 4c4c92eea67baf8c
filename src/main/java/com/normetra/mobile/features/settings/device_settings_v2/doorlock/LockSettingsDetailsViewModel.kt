/*
 * Builds the state of a lock's settings details screen and runs the screen's remove and refresh
 * actions. Location details and the lock's settings flow are merged, debounced and then joined
 * with a local state flow, and each emission is mapped into one LockSettingsDetailsUiState. That
 * mapping pulls in remote config values, a help sheet loaded from the content service, and
 * formatted calibration dates. The actions removeDevice and refreshSensor run in viewModelScope
 * and report their outcome by appending one-shot events to the local state. The screen must pass
 * each event back through eventHandled, or the event stays in the state.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.ContentfulService
import com.normetra.mobile.contentful.get
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.compose_ui.utility.to
import com.normetra.mobile.data.models.extensions.getCountry
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.settings.device_settings_v2.AutoLock
import com.normetra.mobile.features.settings.device_settings_v2.ContentfulReference
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import com.normetra.mobile.features.settings.device_settings_v2.getErrorBannerData
import com.normetra.mobile.features.settings.device_settings_v2.BannerData
import com.normetra.mobile.features.settings.device_settings_v2.DeviceError
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.extensions.toDayMonthYearFormat
import java.time.Clock
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds screen state for one lock, picked by the serial in the navigation route; the clock is
 * injectable so the recalibration check can be tested.
 */
class LockSettingsDetailsViewModel(
    private val productResourceRepository: ProductResourceRepository,
    locationDetailsRepository: LocationDetailsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val clock: Clock = Clock.systemUTC(),
    private val settingsRepository: DeviceSettingsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val appFeatures: AppFeatures,
    private val contentfulService: ContentfulService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Route arguments are decoded once from the saved state, so the serial stays fixed for the
     * life of this view model.
     */
    private val savedStateData = savedStateHandle.toRoute<LockSettingsDetailsScreenRoute>()

    /**
     * Settings flow for this serial; both uiState and removeDevice read it, and a null value means
     * the settings are not loaded or not found.
     */
    private val currentDeviceSettings = settingsRepository.getDeviceSettings(savedStateData.serial)

    /**
     * Local state for the removal flag and pending events, kept outside the repository data.
     */
    private val localConfig = MutableStateFlow(LocalConfig())

    /**
     * Location emissions that are null are dropped, so nothing is mapped until a location exists.
     * The 150 ms debounce applies only to location and settings. Local state is combined after it,
     * so flag and event changes reach the UI without that delay.
     */
    val uiState: StateFlow<LockSettingsDetailsUiState> = combine(
        locationDetailsRepository.currentLocationFlow.filterNotNull(),
        currentDeviceSettings
    ) { locationDetails, deviceSettings -> locationDetails to deviceSettings }
        .debounce(150L)
        .combine(localConfig) { (locationDetails, deviceSettings), localConfig ->
            (locationDetails to deviceSettings) to localConfig
        }
        .map { (locationDetails, currentDeviceSettings, localConfig) ->
            val deviceSettings = currentDeviceSettings ?: return@map LockSettingsDetailsUiState(isLoading = true)
            // When the system or its capabilities are missing, this flag is false, and the in-app
            // calibration option stays hidden.
            val hasCalibrationSettings = locationDetails.system?.capabilities?.supportsRemoteLockCalibration.isTrue()

            // Instant.EPOCH is treated like a missing date, so a zero timestamp never shows as a
            // real calibration date.
            val lastCalibrated = deviceSettings.lastCalibration?.takeIf { it != Instant.EPOCH }?.let { lastCalibration ->
                val country = locationDetails.getCountry() ?: SsCountry.US
                lastCalibration.toDayMonthYearFormat(country)
            }

            val lockError = deviceSettings.deviceError
            // Gives the troubleshoot reference for this error and lock type; it is null when there
            // is no error.
            val troubleshootReference = lockError?.troubleshootContentfulId(deviceSettings.type)
            // Only a HelpSheet reference triggers a content load, and that load suspends inside
            // the map. A ScreenId reference is resolved separately below.
            val deviceErrorContentfulBottomPanel =
                troubleshootReference?.let { contentfulId ->
                    when (contentfulId) {
                        is ContentfulReference.HelpSheet -> loadContentfulBottomPanel(ContentfulId(contentfulId.value))
                        is ContentfulReference.ScreenId -> null

                    }
                }

            val troubleshootScreenIds = with(troubleshootReference) {
                when (this) {
                    is ContentfulReference.ScreenId -> {
                        val screenId = this.screenId?.let { ContentfulId(it) }
                        val replaceBatteryId = this.replaceBatteryId?.let { ContentfulId(it) }
                        // Screen navigation is offered only when both ids are present; if either
                        // is missing, the pair is null and the banner gets no screen ids.
                        if (screenId != null && replaceBatteryId != null) screenId to replaceBatteryId else null
                    }

                    is ContentfulReference.HelpSheet,
                    null -> null
                }
            }

            LockSettingsDetailsUiState(
                isLoading = false,
                lockSerial = deviceSettings.serial,
                lockName = deviceSettings.name,
                lastLockCalibrationDate = lastCalibrated?.let { CharSequenceHolder.Value(it) },
                banner = getBannerData(lockError, deviceErrorContentfulBottomPanel, troubleshootScreenIds),
                isLockRecalibrationRequired = deviceSettings.nextCalibration?.takeIf { it != Instant.EPOCH }
                    ?.isBefore(clock.instant()) ?: false,
                inAppLockCalibrationSupported = hasCalibrationSettings,
                onlineSupportUrl = deviceSettings.type.getDeviceOnlineSupportUrl(),
                installInstructionsContentfulId = deviceSettings.type.getDeviceInstallInstructionsId(),
                lockOffBehavior = deviceSettings.lockBehavior?.lockOffBehavior?.lockOffBehaviorCopy,
                lockHomeBehavior = deviceSettings.lockBehavior?.lockHomeBehavior?.let { lockBehaviorHomeCopy(it) },
                lockAwayBehavior = deviceSettings.lockBehavior?.lockAwayBehavior?.let { lockBehaviorAwayCopy(it) },
                autoLock = deviceSettings.lockBehavior?.autoLock?.getAutoLockCopy(),
                isFavorite = deviceSettings.isFavorite ?: false,
                canFavorite = deviceSettings.canFavorite ?: false,
                syncedEntrySensorSerial = deviceSettings.syncedDevices?.entrySensor?.serial,
                syncedPinPadSerial = deviceSettings.syncedDevices?.pinPad?.serial,
                deviceIcon = productResourceRepository.getSensorPairedImage(deviceSettings.type),
                isRemovingDevice = localConfig.isRemovingDevice,
                canRemoveDevice = appFeatures.isFeatureAvailable(AppFeature.SET_UP_A_DEVICE),
                events = localConfig.events,
                powerStatus = deviceSettings.powerStatus,
                connectivityStatus = deviceSettings.connectivityStatus
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), LockSettingsDetailsUiState())

    private suspend fun loadContentfulBottomPanel(id: ContentfulId): ContentfulHelpSheet? {
        // The as? cast returns null when the loaded model is not a help sheet, so the banner is
        // built without a bottom panel.
        return contentfulService.loadModel(id.value) as? ContentfulHelpSheet
    }

    private fun getBannerData(
        lockError: DeviceError?,
        contentfulBottomPanel: ContentfulHelpSheet?,
        troubleshootScreenIds: Pair<ContentfulId, ContentfulId>?
    ): BannerData? {
        // No error means no banner; the panel and screen ids are used only when an error exists.
        return lockError?.let { getErrorBannerData(it, contentfulBottomPanel, troubleshootScreenIds) }
    }

    private fun PbSensorType.getDeviceOnlineSupportUrl(): String {
        // Only LOCK has a support link. Any other type throws IllegalStateException from inside
        // the uiState mapping.
        return when (this) {
            PbSensorType.LOCK -> "https://support.vendor.example/categories/smart-lock/63444d4616ffce6900efaafc"
            else -> error("Unsupported sensor type: $this")
        }
    }

    /**
     * Returns the Contentful ID for the device installation instructions screen.
     *
     * The screen ID is looked up in the remote config for the given [PbSensorType].
     *
     * @return The [ContentfulId] for the installation instructions of the given sensor type,
     * or null if none is configured.
     */
    private fun PbSensorType.getDeviceInstallInstructionsId(): ContentfulId? {
        // The remote config map is keyed by sensor type, and a type with no entry gives null.
        val screenId =
            remoteConfigRepository.contentfulInstallationInstructionsScreenIds.get(this)

        return screenId?.let { ContentfulId(it) }
    }

    fun removeDevice() {
        // The flag is set before the coroutine starts, so the UI can show progress right away.
        localConfig.update { state -> state.copy(isRemovingDevice = true) }

        viewModelScope.launch {
            try {
                // Takes the current settings value once instead of collecting further updates.
                val deviceSettings = currentDeviceSettings.first()
                // A null value throws IllegalStateException, which the generic catch below turns
                // into a failure event.
                checkNotNull(deviceSettings) { "Device settings not found" }
                settingsRepository.delete(deviceSettings)
                localConfig.update { state -> state.copy(events = state.events + LockSettingUiEvent.RemoveDeviceSuccess) }
            } catch (cancellationException: CancellationException) {
                // Cancellation is rethrown so that clearing viewModelScope is not logged or shown
                // as a removal failure.
                throw cancellationException
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                localConfig.update { state -> state.copy(events = state.events + LockSettingUiEvent.RemoveDeviceFailure) }
            } finally {
                // The flag is cleared whether deletion succeeds, fails or is cancelled.
                localConfig.update { state -> state.copy(isRemovingDevice = false) }
            }
        }
    }

    /**
     * Every entry equal to the event is removed, so repeated identical events are all cleared by
     * one call.
     */
    fun eventHandled(event: LockSettingUiEvent) {
        localConfig.update { state ->
            state.copy(events = state.events.filter { it != event })
        }
    }

    fun refreshSensor() {
        viewModelScope.launch {
            try {
                // No local flag is set during the refresh; any new data reaches the UI through the
                // settings flow.
                settingsRepository.refresh(true)
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                // A failure is logged and surfaced as a RefreshFailure event; a success adds no
                // event.
                localConfig.update { state -> state.copy(events = state.events + LockSettingUiEvent.RefreshFailure) }
            }
        }
    }

    /**
     * Returns the text resource [com.normetra.mobile.R.string.setting_on] if the auto lock is enabled
     * , otherwise it returns the text resource [com.normetra.mobile.R.string.setting_off].
     */
    private fun AutoLock.getAutoLockCopy() = CharSequenceHolder.Resource(
        if (this != AutoLock.DISABLED) {
            // Every AutoLock value other than DISABLED shows as on, not only one specific enabled
            // value.
            com.normetra.mobile.R.string.setting_on
        } else {
            com.normetra.mobile.R.string.setting_off
        }
    )

}
