/*
 * Extension helpers give DeviceInstallViewModel its onboarding behaviour. Pairing monitoring
 * collects paired-sensor events in viewModelScope and forwards each one to a callback. Analytics
 * events are sent with a source parameter and a type parameter. Sensors and cameras are refreshed
 * concurrently, and the result is exposed as a CompletableFuture for callers outside coroutines.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.add_devices.SensorPairedEvent
import com.normetra.mobile.features.add_devices.sensorPairedFlow
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch

/**
 * The returned Job lets the caller stop monitoring. Cancelling it ends collection with a
 * CancellationException, so onTestAndNameModeEnded is skipped in that case.
 */
fun DeviceInstallViewModel.monitorSensorPairingEvents(
    devicesRepository: DevicesRepository,
    locationDetailsRepository: LocationDetailsRepository,
    socketLinkEvents: Flow<SocketLinkEvent>,
    onSensorPaired: (SensorPairedEvent) -> Unit,
    onTestAndNameModeEnded: () -> Unit,
): Job =
    viewModelScope.launch {
        sensorPairedFlow(
            devicesRepository,
            locationDetailsRepository,
            socketLinkEvents,
        ).onCompletion {
            // Only a cancellation of the flow does not end the test and name mode
            if (it !is CancellationException) {
                // Runs when the flow completes normally (it is null) and when it fails with any
                // other exception. Such a failure still propagates after this callback.
                onTestAndNameModeEnded()
            }
        }.collect {
            onSensorPaired(it)
        }
    }

/**
 * For example, SIMPLICAM_CAMERA maps to SHIELD_BATTERY_OUTDOOR_CAMERA. DOORBELL_CAMERA with
 * mockingbirdEnabled true maps to MOCKINGBIRD_CAMERA, and MOCKINGBIRD_CAMERA with false maps to
 * DOORBELL_CAMERA.
 */
fun PbSensorType.toGroupCameraType(mockingbirdEnabled: Boolean): PbSensorType =
    when (this) {
        PbSensorType.SIMPLICAM_CAMERA, PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA, PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA ->
            PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA

        PbSensorType.DOORBELL_CAMERA, PbSensorType.MOCKINGBIRD_CAMERA ->
            if (mockingbirdEnabled) {
                PbSensorType.MOCKINGBIRD_CAMERA
            } else {
                PbSensorType.DOORBELL_CAMERA
            }

        else -> this
    }

fun DeviceInstallViewModel.logWithLaunchFrom(
    event: AnalyticsEvent,
    launchFrom: String,
    sensorType: PbSensorType? = null,
) {
    listOfNotNull(
        "source" to launchFrom,
        "type" to sensorType?.let {
            sensorType.getAnalyticsTypeParamValue()
        },
    ).toTypedArray().also {
        mAnalyticsRepository.send(event, *it)
    }
}

/**
 * Refreshes sensors and cameras in parallel; failures of either refresh are ignored.
 */
fun DeviceInstallViewModel.refreshDevices(devicesRepository: DevicesRepository): CompletableFuture<Unit> =
    viewModelScope.future {
        val sensorsDeferred = async {
            // runCatching turns a thrown exception into a Result, so one failing refresh neither
            // fails its async nor stops the other refresh.
            runCatching {
                devicesRepository.refreshSs3Sensors(forceUpdate = true)
            }
        }
        val camerasDeferred = async {
            runCatching {
                devicesRepository.refreshCameras()
            }
        }
        // Waits for both refreshes. The Results are discarded, so the future completes with Unit
        // whether either refresh succeeded or not.
        listOf(sensorsDeferred, camerasDeferred).awaitAll()

        Unit
    }
