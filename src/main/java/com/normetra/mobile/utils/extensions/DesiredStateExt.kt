/*
 * Maps each DesiredState value to the AlarmState of the same name.
 */
package com.normetra.mobile.utils.extensions

import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * Converts DesiredState to AlarmState
 */
fun DesiredState.toAlarmState(): AlarmState = when (this) {
    // The when has no else branch, so a new DesiredState value fails compilation until it is
    // mapped here.
    DesiredState.OFF -> AlarmState.OFF
    DesiredState.HOME -> AlarmState.HOME
    DesiredState.AWAY -> AlarmState.AWAY
}
