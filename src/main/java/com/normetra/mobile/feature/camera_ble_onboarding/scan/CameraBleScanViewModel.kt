/*
 * Turns the repository's BLE scan stream into a screen state listing nearby devices, and reports
 * device counts to analytics. Each scan emission is logged, filtered by signal strength, mapped to
 * ScanResult entries and deduplicated. It is then folded against the previous state, so analytics
 * fires only when a non-empty device count changes. The result is held as a StateFlow in the view
 * model's scope.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.bleak.repository.BleRepository
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.core.models.CharSequenceHolder

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn

import timber.log.Timber

/**
 * Signal strength in dBm at or below which we won't bother showing the device to
 * the user.
 */
private const val MIN_RSSI_THRESHOLD = -70

/**
 * The label and icon passed in are placed into every state and result that the flow builds.
 */
@Suppress("BooleanLiteralArgument")
class CameraBleScanViewModel(
    private val label: CharSequenceHolder,
    bleRepository: BleRepository,
    private val analytics: CameraBleScanAnalytics,
    private val icon: ImageResource?,
    val voltageErrorBypassPrefs: VoltageErrorBypassPrefs,
) : ViewModel() {

    /**
     * Starts as UiState(label). Under WhileSubscribed, the repository scan is collected only while
     * something observes uiState.
     */
    internal val uiState: StateFlow<UiState> =
        bleRepository.scan().onEach {
            // Logs every raw emission, including devices the signal threshold later drops.
            Timber.tag("CameraBleOnboarding")
                .d("Scanned devices: ${it.joinToString { "(" + it.identifier + " " + it.rssi }})")
        }
            // Maps the scanned advertisements to a UiState of nearby devices
            .map { value ->
                UiState(label, value
                    .filter { it.rssi > MIN_RSSI_THRESHOLD }
                    .map {
                        // The display name falls back to the identifier when the advertisement has
                        // no peripheral name.
                        ScanResult(
                            it.peripheralName ?: it.identifier,
                            CameraConnectionStrength.fromRSSI(it.rssi),
                            it.identifier,
                            icon,
                        )
                    })
            }
            .distinctUntilChanged()
            .runningFold(null) { previousValue: UiState?, value: UiState ->
                if (value.scannedDevices.isNotEmpty()) {
                    // Only report changes in the discovered device count
                    if (previousValue == null || previousValue.scannedDevices == null ||
                        value.scannedDevices.size != previousValue.scannedDevices.size
                    ) {
                        // The fold returns each state as the next accumulator, so counts 2, 0, 2
                        // report 2 and then 2 again. The empty state reports nothing but still
                        // becomes the baseline for the next comparison.
                        analytics.onScanResults(value.scannedDevices.size)
                    }
                }
                // The fold's initial null is emitted first and removed by filterNotNull, so
                // subscribers see only mapped states.
                value
            }
            .filterNotNull()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState(label))

}
