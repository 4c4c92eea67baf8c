/*
 * Lists alarm flow states, from in progress through help, dispatch and cancellation outcomes; it
 * has no Unknown member.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmExperienceState {
    InProgress,
    CustomerCancelRequested,
    CustomerHelpRequested,
    DispatchRequested,
    DispatchDeclined,
    Cancelled
}
