/*
 * One-shot calibration outcomes: a plain success, or an error with an optional reason.
 */
package com.normetra.mobile.features.lock_calibration

sealed interface CalibrationUiEvent {
    data object Success : CalibrationUiEvent
    data class Error(val reason: String? = null) : CalibrationUiEvent
}
