/*
 * Events that end setup for a camera or another sensor, each carrying the resulting sensor record.
 */
package com.normetra.mobile.features.device_onboarding

import com.normetra.mobile.network.data.PbSensorV3

sealed class UiEvent {

    data class FinishCameraSetup(val camera: PbSensorV3) : UiEvent()

    data class FinishSensorSetup(val sensor: PbSensorV3) : UiEvent()
}
