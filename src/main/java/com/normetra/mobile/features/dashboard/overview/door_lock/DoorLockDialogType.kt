/*
 * Names the dialog states for the door-lock card, None among them.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

enum class DoorLockDialogType {
    None,
    FailedToCommunicate,
    SlowResponse,
    Disabled
}
