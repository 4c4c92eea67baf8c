/*
 * One-off outcomes of saving temperature sensor settings: a success signal or an error dialog to
 * show.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.network.yodaservice.responses.SS3SensorFailure

sealed class TemperatureSensorUiEvent {
    /**
     * The failures list defaults to empty and the backend error to null, so either may be absent.
     */
    data class DisplaySaveErrorDialog(
        val name: String,
        val failures: List<SS3SensorFailure> = emptyList(),
        val error: BackendErrorSS3? = null
    ) : TemperatureSensorUiEvent()

    data object SaveSuccess : TemperatureSensorUiEvent()
}
