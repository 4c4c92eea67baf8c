/*
 * Closed set of door lock UI events, so a when over DoorLockUiEvent must cover all four
 * subclasses, each with its own payload.
 */
package com.normetra.mobile.features.dashboard.overview

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus

sealed class DoorLockUiEvent {

    data class DoorLockActive(
        val status: SsDoorLockStatus,
        val isOffline: Boolean = false,
        val staleCalibration: Boolean = false
    ) : DoorLockUiEvent()

    /**
     * delayInfo is a var, so it can be reassigned after creation.
     */
    data class DoorLockDelay(var delayInfo: DelayInfoResources) : DoorLockUiEvent()

    /**
     * Uses LockInProgress.NONE when no operation is given.
     */
    data class DoorLockLoading(var inProgress: LockInProgress = LockInProgress.NONE) : DoorLockUiEvent()

    data class DoorLockRecalibrate(val supportsLockCalibration: Boolean) : DoorLockUiEvent()
}
