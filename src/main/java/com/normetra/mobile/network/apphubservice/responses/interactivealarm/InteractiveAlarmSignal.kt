/*
 * Pairs an alarm signal code with its sensor; either may be null.
 */
package com.normetra.mobile.network.apphubservice.responses.interactivealarm

data class InteractiveAlarmSignal(
    val signalCode: GoverningAlarmSignalCode?,
    val sensor: GoverningAlarmSignalSensor?
)
