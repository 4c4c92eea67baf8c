/*
 * Builds the state of the root settings screen by combining five streams: stored base station
 * settings, Wi-Fi status paired with the cellular backup flag, firmware OTA status, the camera
 * list and localized row titles. A scan folds each combined input into a
 * BaseStationSettingsRootUiState. When new values are missing, it carries the SSID, firmware text
 * and Wi-Fi status over from the previous Loaded state. The fold also asks for a forced reload
 * when settings are more than a day old. It turns settings errors seen after a first load into
 * Error events, which stay queued until the screen consumes them. onRefresh restarts the OTA
 * lookup and forces a settings reload together.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.models.local.RemoteRepositoryResult
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.BaseStationOTARepositoryContract
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckStatus
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import com.normetra.mobile.utils.extensions.currentBaseStationVersionString
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val STALE_DATA_LIMIT = 24

/**
 * The clock supplies the current time for the staleness check. Each repository feeds one input of
 * uiState or handles refreshes and analytics.
 */
class SS3BaseStationSettingsRootViewModel(
    private val baseStationSettingsRepository: SS3BaseStationSettingsRepository,
    private val locationRepository: LocationDetailsRepository,
    private val baseStationOTARepository: BaseStationOTARepositoryContract,
    private val devicesRepository: DevicesRepository,
    private val clock: Clock,
    private val analyticsRepository: AnalyticsRepository,
    contentfulStringCatalog: ContentfulStringCatalog
) : ViewModel() {
    /**
     * Catalog IDs for the row titles. They are fetched together as one map, and a title falls back
     * to an empty string when its ID is missing from the map.
     */
    companion object {
        private val STATUS_LIGHT = ContentfulStringId("66WpuE9ePPvN2RX3WneyDb")
        private val AUDIO_ALERTS = ContentfulStringId("45HvmlPBtetIiyV7kIoRJz")
        private val ALARM_SIREN = ContentfulStringId("1yd0BzFv1kcgAST83Uzm4g")
        private val DELAYS = ContentfulStringId("xfa8p2nuRMzeY2QDCWsft")
        private val WIFI = ContentfulStringId("4pWX8B0XSfL5P80FzQQRwa")
        private val FW = ContentfulStringId("1m5I2S0lWKt9DJ7Uaf96hV")

        private val contentfulStringsIds = setOf(
            STATUS_LIGHT,
            AUDIO_ALERTS,
            ALARM_SIREN,
            DELAYS,
            WIFI,
            FW
        )
    }

    /**
     * A list rather than a single value, so several errors can wait while the screen handles them
     * one at a time.
     */
    private val _events = MutableStateFlow<List<BaseStationSettingsRootUiEvent>>(emptyList())
    val events = _events.asStateFlow()

    /**
     * A counter whose only job is to change. Each increment is a new value, so the StateFlow emits
     * and the OTA lookup restarts; reassigning an equal value would emit nothing.
     */
    private val refreshTriggerFlow = MutableStateFlow<Int>(0)

    /**
     * Each trigger value cancels any running lookup and starts a fresh one with refresh = true.
     * The stateIn value keeps the last result until the new lookup emits.
     */
    private val otaStatusFlow: StateFlow<OtaUiState?> = refreshTriggerFlow.transformLatest {
        emitAll(
            flow {
                emit(
                    locationRepository.currentLocation?.baseStationSerial()?.let {
                        baseStationOTARepository
                            .getBaseStationOTAStatus(it, excludeAudio = false, refresh = true)
                    }
                )
            }
                .distinctUntilChanged()
                .map { otaStatus ->
                    (otaStatus as? RemoteRepositoryResult.Success)?.data?.let {
                        // An update counts as available only when otaAvailable and otaDownload are
                        // both true. For example, available but not yet downloaded gives false. A
                        // Success with no version string gives an empty version.
                        OtaUiState(
                            it.currentBaseStationVersionString().orEmpty(),
                            it.otaAvailable && it.otaDownload
                        )
                    }
                }
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * FAILED, a null status and repository errors all collapse into UNKNOWN. The initial LOADING
     * value keeps the screen in its refreshing state until the first real status arrives.
     */
    private val wifiStatusFlow =
        baseStationSettingsRepository.wifiConnectionStatusFlow.map { wifiStatus ->
            when (wifiStatus) {
                is SS3BaseStationSettingsDataState.Success -> when (wifiStatus.data.status) {
                    SystemWifiCheckStatus.ONLINE -> WifiStatus.CONNECTED
                    SystemWifiCheckStatus.OFFLINE -> WifiStatus.DISCONNECTED
                    SystemWifiCheckStatus.FAILED -> WifiStatus.UNKNOWN
                    null -> WifiStatus.UNKNOWN
                }

                SS3BaseStationSettingsDataState.Loading -> WifiStatus.LOADING
                is SS3BaseStationSettingsDataState.Error -> WifiStatus.UNKNOWN
            }
        }.stateIn(viewModelScope, started = SharingStarted.Lazily, WifiStatus.LOADING)

    /**
     * Pairs the Wi-Fi status with the cellular backup flag from the current location. A missing
     * location or missing subscription features count as false.
     */
    private val networkStateFlow =
        combine(
            wifiStatusFlow,
            locationRepository.currentLocationFlow
                .map { it?.location?.subscriptionFeatures?.hasCellCommunicationBackup ?: false }
        ) { wifiStatus, cellCommunicationBackup ->
            wifiStatus to cellCommunicationBackup
        }

    /**
     * A per-emission snapshot of all five inputs. The camera list is reduced here to a single
     * hasCameras flag.
     */
    private class RootUiStateInput(
        val settings: SS3BaseStationSettingsDataState<SS3SettingsResponseImmutable>,
        val wifi: WifiStatus,
        val ota: OtaUiState?,
        val strings: Map<ContentfulStringId, CharSequence>,
        val isSystemConnectable: Boolean,
        cameras: List<PbCamera>
    ) {
        /**
         * Refreshing while either settings or Wi-Fi is loading. For example, settings Success with
         * Wi-Fi LOADING still counts as refreshing, so the screen shows its loading dialog.
         */
        val isCurrentlyRefreshing =
            settings is SS3BaseStationSettingsDataState.Loading || wifi == WifiStatus.LOADING
        val showAsRefreshing = isCurrentlyRefreshing
        val hasCameras = cameras.isNotEmpty()
    }

    /**
     * These flags persist across fold steps so that each stale timestamp triggers only one forced
     * reload.
     */
    private var staleRefreshRequested = false
    private var staleRefreshTimestamp: Long? = null
    /**
     * Compared by identity, so an Error instance re-delivered when another input changes does not
     * queue a second event.
     */
    private var lastReportedError: SS3BaseStationSettingsDataState<SS3SettingsResponseImmutable>? = null

    /**
     * combine emits nothing until all five sources have emitted once, and the scan seed is emitted
     * first. distinctUntilChanged drops consecutive equal states, so recomposition happens only on
     * real changes.
     */
    val uiState = combine(
        baseStationSettingsRepository.settingsFlow,
        networkStateFlow,
        otaStatusFlow,
        devicesRepository.camerasFlow,
        contentfulStringCatalog.getStrings(contentfulStringsIds)
    ) { settings, (wifi, isSystemConnectable), ota, cameras, strings ->
        RootUiStateInput(settings, wifi, ota, strings, isSystemConnectable, cameras)
    }.scan(BaseStationSettingsRootUiState.Loading as BaseStationSettingsRootUiState) { old, input ->
        when (val settings = input.settings) {
            is SS3BaseStationSettingsDataState.Success -> {
                // Refresh when the settings have no timestamp or are older than a day
                val lastUpdated = settings.data.lastUpdated
                // Stale means there is no timestamp, or more than 24 whole hours have passed, and
                // no reload was already requested for this timestamp. Example: 24h59m gives 24,
                // which is not stale; 25h gives 25, which is stale, so the timestamp is recorded
                // and a repeat emission of it is skipped. A null timestamp matches the stored
                // null, so it too triggers only once.
                if ((lastUpdated == null ||
                    (clock.now() - Instant.fromEpochSeconds(lastUpdated)).inWholeHours > 24) &&
                    !(staleRefreshRequested && staleRefreshTimestamp == lastUpdated)
                ) {
                    // This runs inside scan, so a forced refresh is launched only once for each
                    // stale timestamp value.
                    staleRefreshRequested = true
                    staleRefreshTimestamp = lastUpdated
                    // The reload is launched in a separate coroutine in viewModelScope rather than
                    // called directly in the fold. Its result comes back through settingsFlow as a
                    // new input.
                    viewModelScope.launch {
                        baseStationSettingsRepository.refresh(forceUpdate = true)
                    }
                }
                // A null OTA state counts as no update available.
                val firmwareUpdateAvailable = if (input.ota?.firmwareUpdateAvailable == true) {
                    true
                } else {
                    false
                }
                // UNKNOWN and LOADING are replaced by the last Loaded status when there is one.
                // Example: the old status was CONNECTED and a refresh emits LOADING, so the row
                // keeps CONNECTED; with no prior Loaded state the status is UNKNOWN.
                val wifiStatus = input.wifi.takeUnless {
                    it == WifiStatus.UNKNOWN || it == WifiStatus.LOADING
                } ?: (old as? BaseStationSettingsRootUiState.Loaded)?.wifiStatus
                ?: WifiStatus.UNKNOWN

                // The location name is read from the repository's current value at fold time
                // rather than from a flow. It is empty when there is no location.
                BaseStationSettingsRootUiState.Loaded(
                    locationName = locationRepository.currentLocation?.location?.name.orEmpty(),
                    lastUpdated = settings.data.lastUpdated?.let(Instant::fromEpochSeconds),
                    wifiStatus = wifiStatus,
                    isRefreshing = input.showAsRefreshing,
                    hasCameras = input.hasCameras,
                    settingsGroups = buildSettingsRows(
                        input.strings,
                        getGoodSsid(
                            settings.data,
                            old as? BaseStationSettingsRootUiState.Loaded
                        ),
                        input.isSystemConnectable,
                        wifiStatus,
                        getGoodFWVersion(
                            input.ota,
                            old as? BaseStationSettingsRootUiState.Loaded
                        ),
                        firmwareUpdateAvailable
                    )
                )
            }

            is SS3BaseStationSettingsDataState.Error -> {
                // After a successful load, an error keeps the old screen and queues one Error
                // event per new error object. Before any load, the error becomes
                // InitialLoadFailed, which the screen shows as a dialog that exits.
                if (old is BaseStationSettingsRootUiState.Loaded) {
                    if (settings !== lastReportedError) {
                        lastReportedError = settings
                        _events.update { it + BaseStationSettingsRootUiEvent.Error }
                    }
                    old
                } else {
                    BaseStationSettingsRootUiState.InitialLoadFailed
                }
            }

            // A reload after data exists only updates the refreshing flag on the old state, so the
            // rows stay visible under the loading dialog.
            SS3BaseStationSettingsDataState.Loading -> {
                if (old is BaseStationSettingsRootUiState.Loaded) {
                    old.copy(
                        isRefreshing = input.showAsRefreshing
                    )
                } else {
                    BaseStationSettingsRootUiState.Loading
                }
            }
        }
    }.distinctUntilChanged().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = BaseStationSettingsRootUiState.Loading
    )


    /**
     * Bumping the trigger restarts the OTA lookup, and the forced settings reload feeds
     * settingsFlow. Both results come back through uiState.
     */
    fun onRefresh() {
        refreshTriggerFlow.update { it + 1 }
        baseStationSettingsRepository.refresh(forceUpdate = true)
    }

    fun discardChanges() = baseStationSettingsRepository.resetPendingSettings()

    /**
     * Removes the first equal entry, which the StateFlow publishes as a new list.
     */
    fun onEventConsumed(event: BaseStationSettingsRootUiEvent) {
        _events.update { it - event }
    }

    /**
     * Chooses the Wi-Fi row text. It uses a non-empty SSID from settings first, then the value
     * shown in the previous connection row, then a "choose network" prompt. Example: an empty SSID
     * after a previous "Home" keeps showing "Home".
     */
    private fun getGoodSsid(
        currentSettings: SS3SettingsResponseImmutable,
        previousUiState: BaseStationSettingsRootUiState.Loaded?
    ): CharSequenceHolder {
        val localSsid = currentSettings.settings?.normal?.wifiSSID?.let { ssid ->
            CharSequenceHolder.Value(ssid).takeIf { ssid.isNotEmpty() }
        }
        // The previous row is found by action, because its section position is not checked here.
        val previousSsid = previousUiState?.settingsGroups?.asSequence()
            ?.flatMap { group -> group.rows }
            ?.firstOrNull {
                it.action == RootSettingsRowAction.NETWORK_CONNECTED || it.action == RootSettingsRowAction.NETWORK_NOT_CONNECTED
            }
            ?.value

        return localSsid ?: previousSsid
        ?: CharSequenceHolder.Resource(R.string.wifi_network_choose_network)

    }

    /**
     * Chooses the firmware row text. It uses the new non-empty version inside the "up to date"
     * template first, then the previous row's value, then empty text. A failed OTA lookup gives a
     * null state, so the last shown version stays.
     */
    private fun getGoodFWVersion(
        currentOtaStatus: OtaUiState?,
        previousUiState: BaseStationSettingsRootUiState.Loaded?
    ): CharSequenceHolder {
        val latestFirmware =
            currentOtaStatus?.firmwareVersion?.takeIf { it.isNotEmpty() }?.let {
                CharSequenceHolder.ParametrizedResource(
                    R.string.general_settings_firmware_up_to_date_row_value,
                    it
                )
            }
        val previousFirmware = previousUiState
            ?.settingsGroups?.asSequence()
            ?.flatMap { group -> group.rows }?.firstOrNull {
                it.action in listOf(
                    RootSettingsRowAction.FW_VERSION,
                    RootSettingsRowAction.FW_UPDATE
                )
            }?.value
        return latestFirmware ?: previousFirmware ?: CharSequenceHolder.Value("")
    }

    /**
     * Three sections in a fixed order: general, connection, basic info.
     */
    private fun buildSettingsRows(
        strings: Map<ContentfulStringId, CharSequence>,
        ssid: CharSequenceHolder,
        isBaseStationConnected: Boolean,
        wifiStatus: WifiStatus,
        firmwareVersion: CharSequenceHolder,
        firmwareUpdateAvailable: Boolean
    ) = listOf(
        buildGeneralSettingsSection(strings),
        buildConnectionSettingsSection(strings, ssid, isBaseStationConnected, wifiStatus),
        buildBasicInfoSection(strings, firmwareVersion, firmwareUpdateAvailable)
    )

    /**
     * The single firmware row's action decides both its pill and its tap. FW_UPDATE opens the
     * update dialog on the screen, and FW_VERSION does nothing when tapped.
     */
    private fun buildBasicInfoSection(
        strings: Map<ContentfulStringId, CharSequence>,
        firmwareVersion: CharSequenceHolder,
        firmwareUpdateAvailable: Boolean
    ) = RootSettingsRowsGroup(
        CharSequenceHolder.Resource(R.string.basic_info),
        listOf(
            RootSettingsRow(
                strings[FW] ?: "",
                firmwareVersion,
                action = if (firmwareUpdateAvailable) RootSettingsRowAction.FW_UPDATE else RootSettingsRowAction.FW_VERSION
            )
        )
    )

    /**
     * The error label depends only on Wi-Fi being DISCONNECTED, while the action comes from the
     * cellular backup flag. Example: Wi-Fi DISCONNECTED with backup true shows "no connection" but
     * reports connected = true on tap.
     */
    private fun buildConnectionSettingsSection(
        strings: Map<ContentfulStringId, CharSequence>,
        ssid: CharSequenceHolder,
        isBaseStationConnected: Boolean,
        wifiStatus: WifiStatus
    ) = RootSettingsRowsGroup(
        CharSequenceHolder.Resource(R.string.connection),
        listOf(
            RootSettingsRow(
                strings[WIFI] ?: "",
                ssid,
                errorMessage = when (wifiStatus) {
                    WifiStatus.DISCONNECTED -> CharSequenceHolder.Resource(R.string.no_connection_label)
                    else -> null
                },
                action = if (isBaseStationConnected) RootSettingsRowAction.NETWORK_CONNECTED else RootSettingsRowAction.NETWORK_NOT_CONNECTED
            )
        )
    )

    /**
     * Four fixed rows; each action maps to its own navigation callback on the screen.
     */
    private fun buildGeneralSettingsSection(strings: Map<ContentfulStringId, CharSequence>) =
        RootSettingsRowsGroup(
            CharSequenceHolder.Resource(R.string.general),
            listOf(
                RootSettingsRow(
                    strings[STATUS_LIGHT] ?: "",
                    action = RootSettingsRowAction.STATUS_LIGHT
                ),
                RootSettingsRow(
                    strings[AUDIO_ALERTS] ?: "",
                    action = RootSettingsRowAction.AUDIO_ALERTS
                ),
                RootSettingsRow(
                    strings[ALARM_SIREN] ?: "",
                    action = RootSettingsRowAction.ALARM_SIREN
                ),
                RootSettingsRow(strings[DELAYS] ?: "", action = RootSettingsRowAction.DELAYS)
            )
        )

    fun logRootScreenViewed() {
        analyticsRepository.send(AnalyticsEvent.General_Settings_Viewed)
    }

    fun onLogFwUpdateClicked() {
        analyticsRepository.send(AnalyticsEvent.Gen_Settings_FW_Update)
    }

    fun onLogReplaceBSClicked() {
        analyticsRepository.send(AnalyticsEvent.Gen_Settings_Replace_Base_Station)
    }

    fun onLogWifiClicked() {
        analyticsRepository.send(AnalyticsEvent.Gen_Settings_WiFi_Tap)
    }

    /**
     * The "action" parameter carries the caller's string; the screen sends "viewed", "cancel" and
     * "camera_settings".
     */
    fun logUpdateCameraWifiAnalytics(action: String) {
        analyticsRepository.send(
            AnalyticsEvent.Gen_Settings_Cam_WiFi_Rem_Dlg,
            "action" to action
        )
    }
}
