/*
 * Builds the device list screen state by combining the repository's cached device settings with a
 * queue of pending one-shot UI events and a refreshing flag. Starting collection triggers a
 * non-forced refresh. Each new state checks whether the cached data has gone stale and, if so,
 * starts a forced refresh once per cached timestamp. Devices are grouped under display headings in
 * a fixed type order and mapped to DeviceUi rows. Events are appended by refresh failures and by
 * the add-device button, and they stay in the list until the screen passes them back to
 * handleEvent.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.utils.sensor_limit_provider.DeviceLimitProvider
import com.normetra.mobile.utils.ui.StringResource
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private const val STALE_DATA_LIMIT = 24

private typealias PairTypeNameResourcePbSensorType = Pair<PbSensorType, StringResource>

class DeviceSettingsListViewModel(
    private val productResourceRepository: ProductResourceRepository,
    private val deviceSettingsRepository: DeviceSettingsRepository,
    private val deviceLimitProvider: DeviceLimitProvider,
    private val locationRepository: LocationDetailsRepository,
    private val appFeatures: AppFeatures,
    private val clock: Clock,
) : ViewModel() {

    // Pending one-shot events, appended by internalRefresh, onStart and onAddDeviceClicked and
    // removed only by handleEvent. The screen must acknowledge each one, or it is delivered again
    // in every later state.
    private val events: MutableStateFlow<List<DeviceSettingsListUiEvent>> = MutableStateFlow(emptyList())
    // True while internalRefresh runs; it is combined into uiState as isRefreshing and also read
    // directly by the stale-data check.
    private val refreshingStateFlow = MutableStateFlow(false)

    // Timestamp of the cached data for which an automatic refresh was last started.
    private var staleRefreshTimestamp: Instant? = null

    // Emits nothing beyond the initial Loading state until the repository holds non-null data,
    // because of filterNotNull.
    val uiState: StateFlow<DeviceSettingsListUiState> =
        combine(
            deviceSettingsRepository.getDeviceSettingsDataFlow().filterNotNull(),
            events,
            refreshingStateFlow,
        ) { deviceSettingsData: DeviceSettingsData, events: List<DeviceSettingsListUiEvent>, refreshing: Boolean ->
            val isAddDeviceEnabled = appFeatures.isFeatureAvailable(AppFeature.SET_UP_A_DEVICE)

            // Duration.toHours truncates, so data must be at least 25 whole hours old: 24 h 59 min
            // gives 24 and does not trigger a refresh. The check reads refreshingStateFlow
            // directly rather than the combined refreshing value.
            if (Duration.between(deviceSettingsData.timestamp, clock.instant()).toHours() > 24 && !refreshingStateFlow.value &&
                staleRefreshTimestamp != deviceSettingsData.timestamp
            ) {
                // Automatic refresh from backend if the data is older than 24 hours, started once
                // per cached timestamp.
                staleRefreshTimestamp = deviceSettingsData.timestamp
                // internalRefresh suspends, so this transform waits for the refresh to finish
                // before building the state. Passing forceUpdate true means a failure also appends
                // an Error event.
                internalRefresh(forceUpdate = true)
            }

            // A single device is enough to yield Loaded; only the Empty branch carries location
            // details.
            if (deviceSettingsData.deviceSettingsList.isNotEmpty()) {
                DeviceSettingsListUiState(
                    state = DeviceSettingsListState.Loaded(
                        devicesGroups = sortDeviceSettings(deviceSettingsData),
                        locationName = deviceSettingsData.locationName,
                        lastUpdated = deviceSettingsData.timestamp,
                        canSetUpDevice = isAddDeviceEnabled,
                        isRefreshing = refreshing,
                    ),
                    events = events,
                )
            } else {
                // currentLocation is read at this point, so it only updates when one of the three
                // combined flows emits again.
                DeviceSettingsListUiState(
                    state = DeviceSettingsListState.Empty(
                        locationName = deviceSettingsData.locationName,
                        lastUpdated = deviceSettingsData.timestamp,
                        locationDetails = locationRepository.currentLocation,
                        canSetUpDevice = isAddDeviceEnabled,
                        isRefreshing = refreshing,
                    ),
                    events = events,
                )
            }
        }.onStart {
            // onStart runs on each new upstream collection, which with WhileSubscribed means each
            // time a subscriber returns after all had left. Clearing the timestamp lets the stale
            // refresh fire again.
            staleRefreshTimestamp = null
            // This refresh is not forced, so a failure here adds no Error event by itself. It also
            // runs before the combined flows are collected.
            if (internalRefresh(forceUpdate = false)) return@onStart
            // The refresh failed; if there is no local data either, show an error.
            if (deviceSettingsRepository.getDeviceSettingsDataFlow().firstOrNull()?.deviceSettingsList.isNullOrEmpty()) {
                // A null first value and an empty list both count as having no local data.
                events.update {
                    it + DeviceSettingsListUiEvent.Error
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            DeviceSettingsListUiState(),
        )

    fun refresh(forceUpdate: Boolean) {
        // Fire-and-forget: the success flag is discarded, and failures surface only through events
        // when forceUpdate is true.
        viewModelScope.launch {
            internalRefresh(forceUpdate)
        }
    }

    // Returns true when the refresh call succeeds false otherwise.
    internal suspend fun internalRefresh(forceUpdate: Boolean): Boolean {
        refreshingStateFlow.update { true }

        try {
            deviceSettingsRepository.refresh(forceUpdate)
            return true
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; otherwise the generic
            // Exception catch below would swallow it.
            throw e
        } catch (e: Exception) {
            // Only forced refreshes report failures to the user.
            if (forceUpdate) {
                events.update {
                    it + DeviceSettingsListUiEvent.Error
                }
            }
        } finally {
            // Runs on success, failure and cancellation, so the flag is cleared whenever this call
            // ends.
            refreshingStateFlow.update { false }
        }
        return false
    }

    // Removes every queued event equal to the given one, so duplicates such as two Error objects
    // are cleared together.
    fun handleEvent(event: DeviceSettingsListUiEvent) {
        events.update { events -> events.filter { it != event } }
    }

    // Returns devices grouped under heading labels in the order of the map below, and drops
    // devices whose type has no entry. Example: two entry sensors, one motion sensor and one Balto
    // motion sensor give {entry: [e1, e2], motion: [m1, b1]}, provided the two motion labels
    // compare equal.
    private fun sortDeviceSettings(deviceSettingsData: DeviceSettingsData): Map<StringResource, List<DeviceUi>> {
        // Initialize map in display order so devices can be added by type
        val orderedMap: MutableMap<PairTypeNameResourcePbSensorType, MutableList<DeviceSettings>> = mutableMapOf(
            Pair(PbSensorType.ENTRY_SENSOR, StringResource(R.string.entry_singular)) to mutableListOf(),
            Pair(PbSensorType.MOTION_SENSOR, StringResource(R.string.motion_singular)) to mutableListOf(),
            Pair(PbSensorType.BALTO_MOTION_SENSOR, StringResource(R.string.motion_singular)) to mutableListOf(),
            Pair(PbSensorType.GLASSBREAK_SENSOR, StringResource(R.string.glassbreak_singular)) to mutableListOf(),
            Pair(PbSensorType.WATER_SENSOR, StringResource(R.string.water_singular)) to mutableListOf(),
            Pair(PbSensorType.FREEZE_SENSOR, StringResource(R.string.temperature_singular)) to mutableListOf(),
            Pair(PbSensorType.SMOKE_DETECTOR, StringResource(R.string.smoke_detector_text)) to mutableListOf(),
            Pair(PbSensorType.CO_DETECTOR, StringResource(R.string.co_detector_text)) to mutableListOf(),
            Pair(PbSensorType.SMOKE_CO_DETECTOR, StringResource(R.string.smoke_co_detector_text)) to mutableListOf(),
            Pair(PbSensorType.SMOKE_CO_LISTENER, StringResource(R.string.smoke_co_listener_text)) to mutableListOf(),
            Pair(PbSensorType.PANIC_BUTTON, StringResource(R.string.panic_button_text)) to mutableListOf(),
            Pair(PbSensorType.SIREN, StringResource(R.string.siren_singular)) to mutableListOf(),
            Pair(PbSensorType.BELL_BOX, StringResource(R.string.bell_box_text)) to mutableListOf(),
            Pair(PbSensorType.LOCK, StringResource(R.string.smart_lock_text)) to mutableListOf(),
            Pair(PbSensorType.KEYCHAIN_REMOTE, StringResource(R.string.key_fob_singular)) to mutableListOf(),
            Pair(PbSensorType.KEYPAD, StringResource(R.string.keypad_singular)) to mutableListOf(),
        )

        // Each type appears once among the keys, so the first match is that type's only slot.
        deviceSettingsData.deviceSettingsList.forEach { deviceSettings ->
            val pair = orderedMap.keys.firstOrNull { it.first == deviceSettings.type }
            if (pair != null) {
                orderedMap[pair]?.add(deviceSettings)
            }
        }

        // Drops types with no devices so that no empty heading is produced.
        val filteredOrderedMap = orderedMap.filterValues { it.isNotEmpty() }

        // groupBy keeps first-appearance order and merges types that share an equal label, such as
        // MOTION_SENSOR and BALTO_MOTION_SENSOR. Each type's list is mapped separately and then
        // flattened under its heading.
        val groupedOrderedMap: Map<StringResource, List<DeviceUi>> = filteredOrderedMap.entries
            .groupBy { it.key.second }
            .mapValues { (_, value) ->
                value.map { getDeviceUiFromList(it.value) }
            }
            .mapValues { (_, value) ->
                value.flatten()
            }

        return groupedOrderedMap
    }

    private fun getDeviceUiFromList(
        deviceSettings: List<DeviceSettings>,
    ): List<DeviceUi> {
        // The icon is looked up once from the first device and reused for every row, which relies
        // on the caller passing a single-type list. An empty list returns no rows.
        val headerIcon = deviceSettings.firstOrNull()?.run {
            productResourceRepository.getProductSensorOutlineIcon(type)
        }

        return deviceSettings.map { sensor ->
            DeviceUi(
                icon = headerIcon,
                serial = sensor.serial,
                deviceTypeName = CharSequenceHolder.Resource(resId = sensor.type.getSS3Name(false)),
                displayName = sensor.getDeviceName(),
                status = sensor.getDeviceStatusText(),
                error = sensor.getDeviceErrorText(),
                offline = sensor.offline,
                deviceType = sensor.type,
                powerStatus = sensor.powerStatus,
                connectivityStatus = sensor.connectivityStatus
            )
        }
    }

    fun onAddDeviceClicked() {
        events.update {
            // Read inside the update lambda, which MutableStateFlow.update may rerun on
            // contention. Missing data counts as zero devices.
            val deviceCount = deviceSettingsRepository.getDeviceSettingsDataFlow().value?.deviceSettingsList?.size ?: 0
            val deviceLimit = deviceLimitProvider.getSS3DeviceLimit()
            // Example: with a limit of 10, nine devices launch the add-device flow, while ten
            // devices yield AddDeviceLimit(10).
            it + when (deviceCount < deviceLimit) {
                true -> DeviceSettingsListUiEvent.LaunchAddDevice
                false -> DeviceSettingsListUiEvent.AddDeviceLimit(deviceLimit)
            }
        }
    }
}
