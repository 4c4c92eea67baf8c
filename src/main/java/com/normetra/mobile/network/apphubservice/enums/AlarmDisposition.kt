/*
 * Classifies the final outcome of an alarm, such as an actual, false or test alarm.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmDisposition {
    Unknown,
    ActualAlarm,
    FalseAlarm,
    Test,
    NoAction
}
