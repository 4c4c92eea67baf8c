/*
 * Drives the pairing-instructions screen for one sensor type taken from saved navigation state. On
 * construction it resolves that type and sends an instructions-shown analytics event. getUiState
 * maps the type to a headline string, an optional body and a product image. onContactUsClicked
 * queues a CallUs event in the events flow and logs it. Events stay in the list until the UI calls
 * eventHandled, so the UI must acknowledge each event after acting on it, or any new collector
 * receives it again.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.toBaseSensorType
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.yodaservice.enums.SensorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PairingDeviceViewModel(
    private val productResourceRepository: ProductResourceRepository,
    private val analyticsRepository: AnalyticsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Pending one-shot UI events are held as a list so several can wait at once; entries leave
     * only through eventHandled.
     */
    private val _events = MutableStateFlow<List<PairingDeviceUiEvent>>(listOf())
    val events: StateFlow<List<PairingDeviceUiEvent>> = _events.asStateFlow()

    /**
     * Requires a SensorType under "sensorType" in saved state; if it is absent, the !! throws
     * NullPointerException while the view model is being created. The value passes through
     * toBaseSensorType, and getUiState and both analytics paths read this result.
     */
    val deviceType: SensorType = savedStateHandle.get<SensorType>("sensorType")!!.toBaseSensorType()

    init {
        // Sent once per view model instance, so configuration changes that keep the instance do
        // not resend it. The source value comes straight from saved state and may be null, whereas
        // logAnalytics leaves the source pair out when it is null.
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Pairing_Instructions,
            "type" to deviceType.getAnalyticsTypeParamValue(),
            "source" to savedStateHandle.get<Any>("device.install.launch.from")
        )
    }

    /**
     * Builds a new state on every call rather than caching one. The image is looked up once and
     * shared by all branches, which differ only in string resources. LOCK alone gets a
     * HavingTroublePanelUiState with support text and three troubleshooting bullets, and any type
     * not listed throws IllegalStateException.
     */
    fun getUiState(): PairingDeviceUiState {
        // The resource repository is keyed by the protobuf sensor type, so the enum is converted
        // first.
        val pbSensorType = deviceType.toPb()
        val productImage = productResourceRepository.getDeviceSetupSensorImage(pbSensorType)
        return when (deviceType) {
            SensorType.MOTION_SENSOR -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_setup_button,
                mainIcon = productImage
            )

            SensorType.ENTRY_SENSOR -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                mainIcon = productImage,
                headLine = R.string.pull_battery_tab_press_setup_button
            )

            SensorType.FREEZE_SENSOR -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_setup_button,
                mainIcon = productImage
            )

            SensorType.SIREN -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_setup_button,
                mainIcon = productImage
            )

            SensorType.BELL_BOX -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_setup_button,
                mainIcon = productImage
            )

            SensorType.KEYCHAIN_REMOTE -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.press_red_button,
                mainIcon = productImage
            )

            SensorType.WATER_SENSOR -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.press_release_setup_button,
                mainIcon = productImage
            )

            SensorType.SMOKE_DETECTOR -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_setup_button,
                mainIcon = productImage
            )

            SensorType.CO_DETECTOR -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_setup_button,
                mainIcon = productImage
            )

            SensorType.SMOKE_CO_DETECTOR -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_setup_button,
                mainIcon = productImage
            )

            SensorType.PANIC_BUTTON -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_panic_button,
                mainIcon = productImage
            )

            SensorType.SMOKE_CO_LISTENER -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_setup_button,
                mainIcon = productImage
            )

            SensorType.GLASSBREAK_SENSOR -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_press_setup_button,
                mainIcon = productImage
            )

            // KEYPAD is the only DeviceTroubleshootUiState branch that also sets a body text.
            SensorType.KEYPAD -> PairingDeviceUiState.DeviceTroubleshootUiState(
                sensorType = deviceType,
                headLine = R.string.pull_battery_tab_and_wait,
                mainIcon = productImage,
                body = R.string.keypad_setup_help
            )

            SensorType.LOCK -> PairingDeviceUiState.HavingTroublePanelUiState(
                headLine = R.string.press_release_lock,
                mainIcon = productImage,
                body = R.string.braun_lock_setup_body,
                supportText = R.string.smart_lock_troubleshoot_text,
                havingTrouble = listOf(
                    SensorTypeHavingTroubleInfo(R.string.smart_lock_troubleshoot_bullet1),
                    SensorTypeHavingTroubleInfo(R.string.smart_lock_troubleshoot_bullet2),
                    SensorTypeHavingTroubleInfo(R.string.smart_lock_troubleshoot_bullet3)
                )
            )

            else -> throw IllegalStateException("Unhandled device type: $deviceType")
        }
    }

    /**
     * Removes every queued entry equal to event, not just the first; two quick taps queue [CallUs,
     * CallUs], and one call with CallUs clears both.
     */
    fun eventHandled(event: PairingDeviceUiEvent) {
        _events.value = _events.value.filter { it != event }
    }

    fun onContactUsClicked(source: String?) {
        // update applies the append atomically, so taps racing on different threads do not drop
        // each other's events.
        _events.update { it + PairingDeviceUiEvent.CallUs }
        logAnalytics(
            analyticsEvent = AnalyticsEvent.Device_Setup_Call_Us_Clicked,
            source = source
        )
    }

    fun logAnalytics(
        analyticsEvent: AnalyticsEvent,
        source: String?
    ) {
        // listOfNotNull drops the source pair when source is null, then the pairs are spread into
        // the vararg. With source null only "type" is sent; with source "help" both "type" and
        // "source" are sent.
        analyticsRepository.send(
            analyticsEvent,
            *listOfNotNull(
                "type" to deviceType.getAnalyticsTypeParamValue(),
                source?.let { "source" to it },
            ).toTypedArray()
        )
    }
}
