/*
 * Exposes a stream of camera pairing events, plus the current camera model and its setup image.
 * The pairing flow narrows sensorPairedFlow down to InitialPairing events whose type pairs as a
 * camera sensor. It is also offered as LiveData for view observers. cameraModel is read fresh from
 * the install repository's state on each access and throws if no model has been chosen, so
 * cameraImage must only be read after the model is set.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.features.add_devices.SensorPairedEvent
import com.normetra.mobile.features.add_devices.sensorPairedFlow
import com.normetra.mobile.network.data.PbCameraModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class PressAndHoldViewModel(
    private val cameraInstallRepository: CameraInstallRepository,
    eventsRepository: EventsRepository,
    private val devicesRepository: DevicesRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val productResourceRepository: ProductResourceRepository
) : ViewModel() {

    // Initial pairings of devices that pair as camera sensors
    val cameraPairedFlow: Flow<SensorPairedEvent.InitialPairing> =
        sensorPairedFlow(devicesRepository, locationDetailsRepository, eventsRepository.socketLinkEvents)
            .filterIsInstance<SensorPairedEvent.InitialPairing>()
            .filter { it.type.isCameraAsSensor }

    /**
     * Each matching event is wrapped in a LiveEvent, and asLiveData collects the flow only while
     * the LiveData has active observers.
     */
    val cameraPairedLiveData: LiveData<LiveEvent<SensorPairedEvent.InitialPairing>> = cameraPairedFlow
        .map { LiveEvent(it) }
        .asLiveData()

    /**
     * checkNotNull throws IllegalStateException when the repository state has no model yet.
     * Nothing is cached, so a later change in state shows up on the next read.
     */
    val cameraModel: PbCameraModel
        get() = checkNotNull(cameraInstallRepository.state.value.model)

    val cameraImage: ImageResource
        get() = productResourceRepository.getCameraSetupButtonImage(cameraModel)
}
