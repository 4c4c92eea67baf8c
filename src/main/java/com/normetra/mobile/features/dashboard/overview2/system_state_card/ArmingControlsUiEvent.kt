/*
 * Defines arming controls UI events; the only one carries the chosen alarm state.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import com.normetra.mobile.network.yodaservice.enums.AlarmState

sealed interface ArmingControlsUiEvent {
    data class ArmingStateChanged(val armingState: AlarmState) : ArmingControlsUiEvent
}
