/*
 * Models the two outcomes of a panic button settings save: success, or an error carrying the
 * sensor name plus optional failure details.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.network.yodaservice.responses.SS3SensorFailure

sealed class PanicButtonUiEvent {
    data object SaveSuccess: PanicButtonUiEvent()
    /**
     * Failures default to an empty list and error to null, so an event may carry either, both or
     * neither.
     */
    data class DisplaySaveErrorDialog(val name: String, val failures: List<SS3SensorFailure> = emptyList(), val error: BackendErrorSS3? = null): PanicButtonUiEvent()
}
