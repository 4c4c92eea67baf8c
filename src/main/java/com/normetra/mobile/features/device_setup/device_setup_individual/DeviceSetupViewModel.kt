/*
 * Runs the setup screens for one sensor, chosen by a serial kept in the saved state. It saves name
 * and motion-sensitivity changes through the devices repository, picks where to navigate after
 * naming and pairing, and watches socket events for other sensors being paired on the same system.
 * Every outcome reaches the screen as an entry in one queue of UiEvent values, exposed as both a
 * StateFlow and LiveData. The screen must call onUiEventHandled after acting on an entry, or the
 * entry stays queued. The sensor is looked up again through getSS3Sensor on each use rather than
 * cached, so the repository's copy takes precedence over the saved-state copy.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getPostInstallIdentifier
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.models.local.enums.MotionSensitivity
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.SS3SensorFailureException
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.add_devices.SENSORS_CAN_BE_SETUP_IN_APP
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.extensions.toSensorType
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.common.SS3SensorSetting
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DeviceSetupViewModel(
    private val sidRepository: SidRepository,
    private val devicesRepository: DevicesRepository,
    private val eventsRepository: EventsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Pending UI events in arrival order. Producers append to the list, and onUiEventHandled
     * removes entries by equality.
     */
    private val _uiEvents: MutableStateFlow<List<UiEvent>> = MutableStateFlow(listOf())
    val uiEvents: StateFlow<List<UiEvent>> = _uiEvents.asStateFlow()
    val uiEventsLiveData: LiveData<List<UiEvent>> = uiEvents.asLiveData()

    init {
        // Starts at construction and keeps collecting until viewModelScope is cancelled, so
        // queued-sensor dialogs can appear on any setup step.
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, and then again whenever
            // either one emits. A new sid is paired with the latest socket event, and the sid
            // check below decides whether that pair passes.
            eventsRepository.socketLinkEvents
                .combine(sidRepository.sidFlow.filterNotNull()) { event, sid ->
                    event to sid
                }
                .mapNotNull { (event, sid) ->
                    when (event) {
                        is SocketLinkEvent.Standard -> {
                            // Standard and Hidden events both unwrap to the same inner device
                            // event. Every other kind of socket event is dropped by returning
                            // null.
                            event.event to sid
                        }
                        is SocketLinkEvent.Hidden -> {
                            event.event to sid
                        }
                        else -> null
                    }
                }
                // Keep only pairing events of another settable sensor on the current system
                .mapNotNull { (deviceEvent, sid) ->
                    val sensorType = deviceEvent.sensorType.toSensorType()
                    val sensorSerial: String? = deviceEvent.sensorSerial
                    // Any single failed check drops the event. The event must belong to the
                    // current sid, be a PAIRING event, have a type settable in the app and have a
                    // non-empty serial. For example, a pairing event carrying the serial of the
                    // sensor being set up is dropped, so only a different sensor raises the
                    // dialog.
                    return@mapNotNull if (deviceEvent.sid != sid ||
                        deviceEvent.eventType != EventType.PAIRING ||
                        sensorType !in SENSORS_CAN_BE_SETUP_IN_APP ||
                        sensorSerial.isNullOrEmpty() ||
                        sensorSerial == getSS3Sensor().serial
                    ) {
                        null
                    } else {
                        deviceEvent
                    }
                }
                .collect {
                    // Read at collection time, so it reflects whatever sensor getSS3Sensor
                    // resolves now. Any exception it throws ends this collection.
                    val currentSensorType = getSS3Sensor().type
                    val queuedSensorType = SensorType.findById(it.sensorType)!!
                    // Appending rather than replacing lets several queued-sensor dialogs wait in
                    // order. Each dialog is removed only when the screen reports it as handled.
                    _uiEvents.update { uiEvents ->
                        uiEvents + UiEvent.DisplayPairingAcknowledgedDialog(pairedSensorType = queuedSensorType)
                    }
                    analyticsRepository.send(
                        AnalyticsEvent.Device_Setup_Queued_Modal_Viewed,
                        "queued_sensor_type" to queuedSensorType.getAnalyticsTypeParamValue(),
                        "current_sensor_type" to currentSensorType!!.getAnalyticsTypeParamValue()
                    )
                }
        }
    }

    /**
     * Throws IllegalStateException when the serial extra is absent, or when neither the repository
     * list nor the saved "ss3SensorObject" holds the sensor. The repository is searched first, so
     * a saved-state copy is used only as a fallback.
     */
    fun getSS3Sensor(): SS3Sensor {
        val sensorSerial = checkNotNull(
            savedStateHandle.get<String>("com.normetra.extra.serial")
        ) { "No sensor serial data provided" }
        return checkNotNull(
            devicesRepository.ss3Sensors.find { it.serial == sensorSerial }
                ?: savedStateHandle.get<SS3Sensor>("ss3SensorObject")
        ) { "No sensor data provided" }
    }

    /**
     * Removes every entry equal to the given event, so two equal events queued together are both
     * cleared by one call.
     */
    fun onUiEventHandled(event: UiEvent) {
        _uiEvents.update { uiEvents ->
            uiEvents.filterNot { event == it }
        }
    }

    fun saveDeviceName(
        deviceName: String
    ) {
        // The request modifies one sensor and keeps its type, serial and setting while replacing
        // only the name. The result, success or error, is queued for the screen.
        viewModelScope.launch {
            val event = updateSS3Sensors(
                SS3SensorsPostBody(
                    modify = listOf(
                        SS3Sensor(
                            getSS3Sensor().type,
                            getSS3Sensor().serial,
                            deviceName,
                            getSS3Sensor().setting
                        )
                    )
                )
            )
            _uiEvents.update { uiEvents ->
                uiEvents + event
            }
        }
    }

    fun saveMotionSensitivitySettings(isPetModeEnabled: Boolean) {
        // The new setting is built from the current one and then only motionSensitivity is
        // overwritten. This runs before launch, so a missing sensor throws on the caller's thread.
        val setting = SS3SensorSetting(getSS3Sensor().setting)
        if (isPetModeEnabled) {
            setting.motionSensitivity = MotionSensitivity.PET_MODE.id
        } else {
            setting.motionSensitivity = MotionSensitivity.STANDARD_MODE.id
        }
        viewModelScope.launch {
            val event = updateSS3Sensors(
                SS3SensorsPostBody(
                    modify = listOf(
                        SS3Sensor(
                            getSS3Sensor().type,
                            getSS3Sensor().serial,
                            getSS3Sensor().name,
                            setting
                        )
                    )
                )
            )
            // The analytics event depends on the mapped result. Any error dialog counts as a
            // failure, and SaveSuccess counts as a change with "on" or "off".
            if (event is UiEvent.DisplaySaveErrorDialog) {
                analyticsRepository.send(AnalyticsEvent.Device_Setup_Motion_Pet_Mode_Error)
            } else {
                analyticsRepository.send(
                    AnalyticsEvent.Device_Setup_Motion_Pet_Mode_Changed,
                    "changedTo" to (if (isPetModeEnabled) "on" else "off")
                )
            }
            _uiEvents.update { uiEvents ->
                uiEvents + event
            }
        }
    }

    /**
     * Turns the repository call into a UiEvent instead of letting the exception escape.
     * CancellationException is rethrown first so scope cancellation still stops the coroutine; the
     * generic Exception catch below would otherwise swallow it. The SS3-specific catches come
     * before the generic one so their failures or error details reach the dialog.
     */
    private suspend fun updateSS3Sensors(sensorsPostBody: SS3SensorsPostBody): UiEvent {
        return try {
            devicesRepository.updateSs3Sensors(sensorsPostBody)
            UiEvent.SaveSuccess
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: SS3SensorFailureException) {
            UiEvent.DisplaySaveErrorDialog(failures = ex.failures)
        } catch (ex: BackendErrorSS3Exception) {
            UiEvent.DisplaySaveErrorDialog(error = ex.error)
        } catch (ex: Exception) {
            UiEvent.DisplaySaveErrorDialog()
        }
    }

    fun getChooseNameNextDestination(): DestinationBundle {
        val sensorType = getSS3Sensor().type
        val location = locationDetailsRepository.currentLocation
        // With no current location or country, US is used for the remote-config check.
        val country = location?.location?.address?.country ?: SsCountry.US
        val isLaunchedForNaming = savedStateHandle.get<Boolean>(
            "com.normetra.extra.launched_for_naming"
        ).isTrue()

        // The post-install content path is used only when that content is enabled for the country
        // and the screen was not opened just for naming. For example, a naming-only launch always
        // goes to the install instructions.
        val nextDestination = if (
            remoteConfigRepository.isDeviceSetupContentfulEnabled(country.toCommon()) &&
            !isLaunchedForNaming
        ) {
            val postInstallId = remoteConfigRepository.deviceSetupContentfulConfig.getPostInstallIdentifier(
                sensorType!!.toPb(),
                location
            )
            // When no post-install screen matches this sensor type and location, navigation falls
            // back to the type-specific post-pairing route.
            if (postInstallId != null) {
                DestinationBundle(
                    id = R.id.action_chooseNameFragment_to_contentfulPostPairingFragment,
                    screenId = postInstallId.id
                )
            } else {
                getPostPairingNextDestination()
            }
        } else {
            DestinationBundle(
                id = R.id.action_chooseNameFragment_to_deviceInstallInstructionsFragment,
                sensorType = sensorType!!.toPb()
            )
        }
        return nextDestination
    }

    /**
     * Same decision as getChooseNameNextDestination, but it uses the actions that start from the
     * custom-name screen.
     */
    fun getCustomNameNextDestination(): DestinationBundle {
        val sensorType = getSS3Sensor().type
        val location = locationDetailsRepository.currentLocation
        val country = location?.location?.address?.country ?: SsCountry.US
        val isLaunchedForNaming = savedStateHandle.get<Boolean>(
            "com.normetra.extra.launched_for_naming"
        ).isTrue()

        val nextDestination = if (
            remoteConfigRepository.isDeviceSetupContentfulEnabled(country.toCommon()) &&
            !isLaunchedForNaming
        ) {
            val postInstallId = remoteConfigRepository.deviceSetupContentfulConfig.getPostInstallIdentifier(
                sensorType!!.toPb(),
                location
            )
            if (postInstallId != null) {
                DestinationBundle(
                    id = R.id.action_customNameFragment_to_contentfulPostPairingFragment,
                    screenId = postInstallId.id
                )
            } else {
                getPostPairingNextDestination()
            }
        } else {
            DestinationBundle(
                id = R.id.action_customNameFragment_to_deviceInstallInstructionsFragment,
                sensorType = sensorType!!.toPb()
            )
        }
        return nextDestination
    }

    /**
     * Returns true only when the current location has subscription features with a non-empty list
     * of monitored panic conditions and professional monitoring. Any missing link in that chain
     * gives false.
     */
    private fun mustShowPanicButtonSettings(): Boolean {
        val currentLocation = locationDetailsRepository.currentLocation
        val subscriptionFeatures = currentLocation?.location?.subscriptionFeatures ?: return false
        val monitoredPanicConditions = subscriptionFeatures.monitoredPanicConditions ?: return false
        return monitoredPanicConditions.isNotEmpty() && subscriptionFeatures.isProfessionallyMonitored
    }

    fun getPostPairingNextDestination(): DestinationBundle {
        // The destination is chosen by sensor type, and every branch then gets the sensor's serial
        // through copy. For example, a PANIC_BUTTON on a location without monitored panic
        // conditions goes to the success screen, as do types not listed here.
        return when (getSS3Sensor().type) {
            SensorType.FREEZE_SENSOR -> {
                DestinationBundle(
                    id = R.id.action_to_customizeTemperatureSensorFragment
                )
            }
            SensorType.BALTO_MOTION_SENSOR -> {
                DestinationBundle(
                    id = R.id.action_to_deviceSetupMotionSensitivityFragment
                )
            }
            SensorType.LOCK -> {
                DestinationBundle(
                    id = R.id.action_to_lockInstallCalibrateFragment
                )
            }
            SensorType.PANIC_BUTTON -> {
                if (mustShowPanicButtonSettings()) {
                    DestinationBundle(
                        id = R.id.action_to_customizePanicButtonFragment
                    )
                } else {
                    DestinationBundle(
                        id = R.id.action_to_addDeviceSuccessFragment
                    )
                }
            }
            else -> {
                DestinationBundle(
                    id = R.id.action_to_addDeviceSuccessFragment
                )
            }
        }.copy(
            sensorSerial = getSS3Sensor().serial
        )
    }
}
