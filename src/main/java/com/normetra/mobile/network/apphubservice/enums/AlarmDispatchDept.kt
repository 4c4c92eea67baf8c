/*
 * Names the department an alarm can be dispatched to, such as fire, medical, police or guard.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmDispatchDept {
    Unknown,
    Other,
    Fire,
    Medical,
    Police,
    Guard
}
