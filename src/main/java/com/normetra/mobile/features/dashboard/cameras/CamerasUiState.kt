/*
 * Holds camera screen state; locksRequireUpdate defaults to false.
 */
package com.normetra.mobile.features.dashboard.cameras

data class CamerasUiState(
    val locksRequireUpdate: Boolean = false
)
