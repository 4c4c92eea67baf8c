/*
 * Builds the device settings list by joining SS3 sensors, door locks, the stored favorite lock and
 * the current location, then overlays locally staged edits keyed by serial. A combined, debounced
 * StateFlow, shared while it has subscribers, publishes both the network list and the merged list.
 * Each recompute also prunes staged edits that the network list now matches and records the
 * network list for later analytics. modifyDeviceSettings stages edits, save posts every staged
 * edit as an SS3 sensor modification, and delete posts a removal and drops that device's staged
 * edit.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import kotlin.time.Duration.Companion.milliseconds
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.get
import com.normetra.mobile.core.extensions.monitorString
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.settings.device_settings_v2.analytics.toAnalyticsValue
import com.normetra.mobile.features.settings.device_settings_v2.analytics.toDeviceSettingsAnalytics
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Batches bursts from the several source flows, so one upstream change yields one published value.
 */
internal val COMBINED_FLOW_DEBOUNCE_TIMEOUT = 100.milliseconds

class DeviceSettingsRepositoryImpl(
    private val devicesRepository: DevicesRepository,
    private val lockRepository: LockRepository,
    private val sidRepository: SidRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val miscPrefs: SharedPreferences,
    externalScope: CoroutineScope,
    private val context: Context,
) : DeviceSettingsRepository {

    /**
     * Pending changes must be preserved across local session
     *
     * @see clearModifiedDeviceSettings for how to delete them
     */
    private val modifiedDeviceSettingsMap = MutableStateFlow(mapOf<String, DeviceSettings>())
    /**
     * Network list from the last combine run. save compares staged edits against it for analytics,
     * so it stays empty until the combined flow has been collected.
     */
    private var originalDeviceSettings: List<DeviceSettings> = emptyList()

    /**
     * Emits the stored favorite lock serial, or null when none is set, and skips repeated values.
     */
    private val favoriteLockFlow: Flow<String?> =
        miscPrefs.monitorString(FAVORITE_LOCK_KEY, null).distinctUntilChanged()

    /**
     * Emits only once lastSynced and the current location are non-null, and stays null until then.
     * Collection runs only while there are subscribers, so readers of value see the last emission
     * or null.
     */
    private val deviceSettingsDataFlow: StateFlow<DeviceSettingsData?> =
        combine(
            deviceSettingsFlow(),
            devicesRepository.lastSynced.filterNotNull(),
            locationDetailsRepository.currentLocationFlow.filterNotNull(),
            modifiedDeviceSettingsMap,
        ) { originalSettingList, ss3Sensor, locationDetails, modifiedDeviceSettingsList ->
            cleanupPendingList(originalSettingList)

            // The cleanup call above writes to modifiedDeviceSettingsMap, which is itself a
            // combine input. When that changes the map, the block runs again with the pruned map,
            // and the debounce publishes only the settled result.
            originalDeviceSettings = originalSettingList

            // Arguments in order: location name, last sync value, network list, and the merged
            // list with staged edits on top.
            DeviceSettingsData(
                locationDetails.location.name,
                ss3Sensor,
                originalSettingList,
                mergeLists(originalSettingList, modifiedDeviceSettingsList),
            )
        }
            .debounce(COMBINED_FLOW_DEBOUNCE_TIMEOUT)
            .stateIn(externalScope, SharingStarted.WhileSubscribed(), null)

    override fun getDeviceSettingsDataFlow(): StateFlow<DeviceSettingsData?> = deviceSettingsDataFlow

    override fun getPendingChangesFlow(): StateFlow<Map<String, DeviceSettings>> = modifiedDeviceSettingsMap

    /**
     * Emits null while no data is loaded or when the serial is absent from deviceSettingsList.
     */
    override fun getDeviceSettings(serial: String): Flow<DeviceSettings?> {
        return deviceSettingsDataFlow.map { data ->
            data?.deviceSettingsList?.firstOrNull { it.serial == serial }
        }
    }

    override fun modifyDeviceSettings(device: DeviceSettings) {
        modifiedDeviceSettingsMap.update {
            val list = it.toMutableMap()
            // Looks the device up by serial in the published deviceSettingsList. The result is
            // null when nothing has been published yet.
            val originalSettings = deviceSettingsDataFlow.value
                ?.deviceSettingsList
                ?.firstOrNull { settings -> settings.serial == device.serial }

            // The staged entry is dropped only when the edit equals the published entry and
            // differs from what is staged. In every other case the edit is stored under its
            // serial.
            if (originalSettings == device && device != list[device.serial]) {
                list.remove(device.serial)
            } else {
                list[device.serial] = device
            }
            list
        }
    }

    /*
     * Filters and merges original networks devices with their pending changes.
     * Uses serial as key to merge and filter.
     *
     * returns merged device list, with any pending changes on top of original network list
     * if not modified keep original, and if modified update with that modification*/
    private fun mergeLists(
        original: List<DeviceSettings>,
        modifiedMap: Map<String, DeviceSettings>,
    ): List<DeviceSettings> {
        // Keys keep the network order, and serials found only in the staged map are appended. A
        // staged entry wins over the network one, so network s1, s2 plus staged s2', s3 give s1,
        // s2', s3. The !! holds because every key comes from one of the two maps.
        val originalMap = original.associateBy { it.serial }
        val modifiedCopy = modifiedMap
        val allKeys = originalMap.keys + modifiedCopy.keys

        return allKeys.map { serial ->
            modifiedCopy[serial] ?: originalMap[serial]!!
        }
    }

    /*
     * Cleanup pending list of changes whenever network flow updates.
     * Pending names are reset to the original name when they differ,
     * and items are removed if and only if they match
     * an item in the updated original list from network source of truth
     * */
    private fun cleanupPendingList(
        original: List<DeviceSettings>,
    ) {
        // Runs on every combine pass, before merging.
        modifiedDeviceSettingsMap.update { mapToClean ->
            val temp = mapToClean.toMutableMap()

            mapToClean.values.forEach { mapDevice ->
                val originalDevice = original.firstOrNull { it.serial == mapDevice.serial }
                // The staged name is reset to the network name, or cleared when the serial is
                // missing from the network list. Name changes therefore never survive a network
                // update.
                if (originalDevice?.name != mapDevice.name) {
                    temp[mapDevice.serial] = mapDevice.copy(
                        name = originalDevice?.name ?: "",
                    )
                }

                // This compares the staged value as read before the rename. A staged entry whose
                // name differed is kept with its name reset, and on the next pass it may match and
                // be removed.
                if (original.contains(mapDevice)) {
                    temp.remove(mapDevice.serial)
                }
            }

            temp
        }
    }

    /**
     * One key holds a single serial, so favoriting replaces any earlier favorite. Unfavoriting
     * clears the key only when it holds this serial, so unfavoriting another lock leaves the
     * current favorite in place. Analytics are sent in both cases.
     */
    override fun saveFavoriteLock(serial: String, isFavorite: Boolean) {
        val currentFavoriteLock = miscPrefs.getString(FAVORITE_LOCK_KEY, null)
        if (isFavorite) {
            miscPrefs.edit {
                putString(FAVORITE_LOCK_KEY, serial)
            }
        } else {
            if (currentFavoriteLock == serial) {
                miscPrefs.edit {
                    remove(FAVORITE_LOCK_KEY)
                }
            }
        }
        analyticsRepository.send(
            AnalyticsEvent.Device_Settings_Fav_Changed,
            "changedTo" to isFavorite.toAnalyticsValue(),
            "serial" to serial,
            "type" to PbSensorType.LOCK.getAnalyticsTypeParamValue(),
        )
    }

    /**
     * Returns without a request when nothing is staged. Staged edits are not cleared here; only a
     * later matching network list or clearModifiedDeviceSettings removes them.
     */
    override suspend fun save() {
        if (modifiedDeviceSettingsMap.value.isEmpty()) return
        val mergedList = modifiedDeviceSettingsMap.value
        val originalList = originalDeviceSettings
        val sensorsToBeSaved = modifiedDeviceSettingsMap.value.values.map {
            it.parseDeviceSettingsToSS3Sensor()
        }

        val body = SS3SensorsPostBody(
            modify = sensorsToBeSaved,
        )

        // Without a sid, the post and the analytics are skipped and save returns normally.
        val sid = sidRepository.sidFlow.first()
        if (sid != null) {
            devicesRepository.updateSs3Sensors(body = body)
            logAnalytics(originalList, mergedList)
        }
    }

    override suspend fun delete(device: DeviceSettings) {
        val body = SS3SensorsPostBody(
            delete = listOf(device.parseDeviceSettingsToSS3Sensor()),
        )
        // The staged edit is dropped only after the post returns. If the post throws, the edit
        // stays staged and no analytics are sent.
        devicesRepository.updateSs3Sensors(body = body)

        modifiedDeviceSettingsMap.update {
            val list = it.toMutableMap()
            list.remove(device.serial)
            list
        }

        analyticsRepository.send(
            AnalyticsEvent.Device_Removed,
            "serial" to device.serial,
            "type" to device.type.getAnalyticsTypeParamValue(),
        )
    }

    private fun logAnalytics(
        originalSettings: List<DeviceSettings>,
        modifiedDeviceSettingsList: Map<String, DeviceSettings>,
    ) {
        // Only devices present in the original snapshot are logged. Each one may produce several
        // events.
        modifiedDeviceSettingsList.values.forEach { modifiedSensor ->
            originalSettings.find { it.serial == modifiedSensor.serial }?.let { originalSensor ->
                modifiedSensor.toDeviceSettingsAnalytics(originalSensor, context).forEach {
                    analyticsRepository.send(
                        it.event,
                        *it.params.toTypedArray(),
                    )
                }
            }
        }
    }

    override suspend fun refresh(forceUpdate: Boolean) {
        devicesRepository.refreshSs3Sensors(forceUpdate)
    }

    /**
     * In order to delete pending changes, so info
     * doesn't get persisted across local sessions,
     * call this method
     * */
    override fun clearModifiedDeviceSettings() {
        // Empties the staged map, which makes the combined flow recompute with network values
        // only.
        modifiedDeviceSettingsMap.update {
            val map = it.toMutableMap()
            map.clear()
            map
        }
    }

    /**
     * Recomputes whenever any source emits, and turns each SS3 sensor into one DeviceSettings.
     * distinctUntilChanged drops a list equal to the previous one.
     */
    private fun deviceSettingsFlow(): Flow<List<DeviceSettings>> =
        combine(
            devicesRepository.ss3SensorsFlow,
            lockRepository.getDoorLockList(),
            favoriteLockFlow,
            locationDetailsRepository.currentLocationFlow,
        ) { sensors, locks, favorite, locationDetails ->
            sensors.map { ss3Sensor ->
                val foundLock = locks?.find { it?.serial == ss3Sensor.serial }
                // Install-instruction screen id, looked up by sensor type in remote config.
                val endpoint = remoteConfigRepository.contentfulInstallationInstructionsScreenIds
                    .get(ss3Sensor.type)

                // Only a lock with a nonzero groupId gets synced devices: the first pin pad and
                // the first entry sensor that share its groupId, each null if absent. For example,
                // a lock in group 3 with a pin pad in group 3 and no entry sensor gets pinPad set
                // and entrySensor null.
                val syncedDevices = if (ss3Sensor.type == PbSensorType.LOCK && ss3Sensor.groupId != 0) {
                    SyncedDevices(
                        pinPad = sensors.find { it.groupId == ss3Sensor.groupId && it.type == PbSensorType.PIN_PAD },
                        entrySensor = sensors.find { it.groupId == ss3Sensor.groupId && it.type == PbSensorType.ENTRY_SENSOR },
                    )
                } else {
                    null
                }

                // Favoriting is offered only when more than one lock exists; a null lock list
                // counts as zero.
                val totalLockCount = locks?.size ?: 0
                // Country falls back to US when the location, its address or its country is null.
                ss3Sensor.getDeviceSettings(
                    lockData = foundLock,
                    installInstructions = endpoint,
                    syncedDevices = syncedDevices,
                    isFavorite = if (ss3Sensor.type == PbSensorType.LOCK) {
                        // Only locks carry a favorite flag. It is false when no favorite is
                        // stored.
                        favorite == ss3Sensor.serial
                    } else {
                        null
                    },
                    canFavorite = totalLockCount > 1,
                    country = locationDetails?.location?.address?.country ?: SsCountry.US,
                )
            }
        }.distinctUntilChanged()

    companion object {
        private const val FAVORITE_LOCK_KEY: String = "_user_favorite_lock"
    }
}
