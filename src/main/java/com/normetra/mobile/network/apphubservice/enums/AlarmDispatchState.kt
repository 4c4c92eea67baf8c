/*
 * Tracks the progress of a dispatch request, from not requested through requested, declined or
 * failed.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmDispatchState {
    Unknown,
    NotRequested,
    Contacting,
    Contacted,
    Requested,
    Declined,
    CancelRequested,
    Failed,
}
