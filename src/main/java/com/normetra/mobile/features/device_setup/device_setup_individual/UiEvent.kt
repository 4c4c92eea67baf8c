/*
 * Lists the outcomes the screen reacts to: a successful save, a save-error dialog, or a dialog
 * confirming which sensor type was paired.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual

import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.network.yodaservice.responses.SS3SensorFailure

sealed class UiEvent {
    data object SaveSuccess : UiEvent()
    /**
     * Either field may stay at its empty or null default, so the dialog can carry no details.
     */
    data class DisplaySaveErrorDialog(
        val failures: List<SS3SensorFailure> = emptyList(),
        val error: BackendErrorSS3? = null,
    ) : UiEvent()

    data class DisplayPairingAcknowledgedDialog(val pairedSensorType: SensorType) : UiEvent()
}
