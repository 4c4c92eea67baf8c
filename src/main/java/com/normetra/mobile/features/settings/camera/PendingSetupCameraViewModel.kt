/*
 * Drives a screen for a camera sensor whose setup is pending. It follows the sensor matching the
 * serial stored in saved state, turns it into display state, and can delete it or log analytics.
 * Removal, errors and acknowledgements go out as one-shot events through a buffered channel. The
 * sensor vanishing from the repository is also reported as a removal.
 */
package com.normetra.mobile.features.settings.camera

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.models.extensions.toCameraModel
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class PendingSetupCameraViewModel(
    private val devicesRepository: DevicesRepository,
    private val productResourceRepository: ProductResourceRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Each event is delivered to only one collector of events; sends suspend only once the buffer
     * is full.
     */
    private val eventChannel = Channel<PendingSetupCameraUiEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /**
     * The serial must already be in saved state: the non-null assertion throws when it is absent.
     */
    private val serial = savedStateHandle.getStateFlow(
        "com.normetra.extra.serial",
        savedStateHandle.get<String>("com.normetra.extra.serial")!!
    )

    /**
     * Re-subscribes to the sensor list whenever the serial changes, and emits the matching sensor
     * or null. Replay of 1 lets later first() calls read the latest match.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val sensorFlow = serial.flatMapLatest { serialValue ->
        devicesRepository.ss3SensorsFlow.map { sensors ->
            sensors.firstOrNull { it.serial == serialValue }
        }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Keeps the upstream alive for 5 seconds after the last collector leaves, so a brief gap
     * doesn't restart it.
     */
    val uiState = sensorFlow.map { sensor ->
        if (sensor != null) {
            // The camera model is derived from the type twice; when it is null, icon is null too.
            PendingSetupCameraUiState(
                name = CharSequenceHolder.Resource(sensor.type.getSS3Name(false)),
                icon = sensor.type.toCameraModel()
                    ?.let { productResourceRepository.getCameraBubbleImage(it) },
                serial = sensor.serial,
                model = sensor.type.toCameraModel()
            )
        } else {
            // This means the sensor has been removed
            eventChannel.send(PendingSetupCameraUiEvent.Removed)
            PendingSetupCameraUiState()
        }
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), PendingSetupCameraUiState()
    )

    fun remove() {
        viewModelScope.launch {
            try {
                // first() waits for one emission. If no sensor matches, the delete and analytics
                // are skipped, but Removed is still sent.
                sensorFlow.first()?.let {
                    devicesRepository.updateSs3Sensors(
                        SS3SensorsPostBody(
                            delete = listOf(it.toSs())
                        )
                    )

                    analyticsRepository.send(
                        AnalyticsEvent.Device_Removed,
                        "serial" to it.serial,
                        "type" to it.type
                    )
                }

                eventChannel.send(PendingSetupCameraUiEvent.Removed)
            } catch (ex: Throwable) {
                // Rethrowing cancellation keeps a cancelled scope from being reported to the UI as
                // a removal error.
                if (ex is CancellationException) throw ex
                Timber.w(ex, "Failed to remove sensor")
                eventChannel.send(PendingSetupCameraUiEvent.Error)
            }
        }
    }

    fun consumeEvent() {
        viewModelScope.launch {
            // None travels through the same queue, behind any events not yet received.
            eventChannel.send(PendingSetupCameraUiEvent.None)
        }
    }

    fun sendFinishSetupAnalytics() {
        viewModelScope.launch {
            // Analytics are sent only when a matching sensor is found.
            sensorFlow.firstOrNull()?.let {
                analyticsRepository.send(
                    AnalyticsEvent.Samsara_Camera_Setup_Resume,
                    "serial" to it.serial,
                    "type" to it.type
                )
            }
        }
    }
}
