/*
 * Exception getAlarmCompletedPhases throws when the monitoring disposition is NoAction.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

class TemporaryNoActionException : Exception("Temporary No Action")
