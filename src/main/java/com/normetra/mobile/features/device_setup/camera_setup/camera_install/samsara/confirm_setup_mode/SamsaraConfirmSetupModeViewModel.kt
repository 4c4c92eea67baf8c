/*
 * Abstract view model for the Samsara setup-mode confirmation step. It builds a sensor-paired
 * event stream from the devices, location details and socket-link events repositories. It keeps
 * only initial pairings whose type counts as camera-as-sensor and also exposes them as LiveData
 * wrapped in LiveEvent. Subclasses must supply cameraModel, which tags every analytics event sent
 * through logAnalytics.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.BaseModuleViewModel
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.features.add_devices.SensorPairedEvent
import com.normetra.mobile.features.add_devices.sensorPairedFlow
import com.normetra.mobile.network.common.enums.SsCameraModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

abstract class SamsaraConfirmSetupModeViewModel(
    devicesRepository: DevicesRepository,
    locationDetailsRepository: LocationDetailsRepository,
    eventsRepository: EventsRepository,
    private val analyticsRepository: AnalyticsRepository
) : BaseModuleViewModel<Boolean>() {

    /**
     * filterIsInstance drops other SensorPairedEvent kinds first, so the camera-as-sensor check
     * runs only on initial pairings.
     */
    val cameraPairedFlow: Flow<SensorPairedEvent.InitialPairing> = sensorPairedFlow(
        devicesRepository = devicesRepository,
        locationDetailsRepository = locationDetailsRepository,
        socketLinkEvents = eventsRepository.socketLinkEvents
    )
        .filterIsInstance<SensorPairedEvent.InitialPairing>()
        .filter { it.type.isCameraAsSensor }

    /**
     * With timeoutInMs set to 0, asLiveData cancels collection as soon as no observer is active
     * and collects again when one becomes active.
     */
    val cameraPairedLiveData: LiveData<LiveEvent<SensorPairedEvent.InitialPairing>> =
        cameraPairedFlow.map { LiveEvent(it) }.asLiveData(timeoutInMs = 0)

    abstract val cameraModel: SsCameraModel

    fun logAnalytics(analyticsEvent: AnalyticsEvent) {
        // The camera model's enum constant name is sent as the "type" parameter.
        analyticsRepository.send(analyticsEvent = analyticsEvent, "type" to cameraModel.name)
    }
}
