/*
 * Turns initial pairings of camera-as-sensor devices into UI events during power-up. A pairing
 * flow is built from the devices and location repositories plus the socket-link events. It is then
 * narrowed to camera initial pairings, wrapped per event and bridged to LiveData.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.scout

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.features.add_devices.SensorPairedEvent
import com.normetra.mobile.features.add_devices.sensorPairedFlow
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.SamsaraPowerUpViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * The repositories are plain constructor parameters, used only to build the flow during
 * construction and never stored as properties.
 */
class ScoutPowerUpViewModel(
    devicesRepository: DevicesRepository,
    locationDetailsRepository: LocationDetailsRepository,
    eventsRepository: EventsRepository
) : SamsaraPowerUpViewModel() {

    /**
     * Other SensorPairedEvent subtypes and non-camera device types are dropped here.
     */
    private val cameraPairedFlow: Flow<SensorPairedEvent.InitialPairing> =
        sensorPairedFlow(
            devicesRepository,
            locationDetailsRepository,
            eventsRepository.socketLinkEvents
        )
            .filterIsInstance<SensorPairedEvent.InitialPairing>()
            .filter { it.type.isCameraAsSensor }

    /**
     * With timeoutInMs = 0, collection of the upstream flow is cancelled as soon as no observer is
     * active, and it starts again when one becomes active.
     */
    val cameraPairedLiveData: LiveData<LiveEvent<SensorPairedEvent.InitialPairing>> =
        cameraPairedFlow
            .map { LiveEvent(it) }
            .asLiveData(timeoutInMs = 0)
}
