/*
 * Serializable navigation key holding the serial that is passed to the calibration activity.
 */
package com.normetra.mobile.features.lock_calibration.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class LockCalibrationRoute(val serial: String) : NavKey
