/*
 * Sealed set of UI events for the door lock firmware update flow: the up-to-date check result,
 * which locks still need firmware (several, one more, or none), and a download that starts,
 * reports progress, then yields a file or fails.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import java.io.File

sealed class LockUpdateUiEvent {
    data class FirmwareUpToDateDone(val upToDate: Boolean) : LockUpdateUiEvent()

    data class MoreThanOneLockRequiresFWUpdate(val locks: List<SsDoorLockResponse>) :
        LockUpdateUiEvent()

    data class OneMoreLockRequiresFWUpdate(val lock: SsDoorLockResponse) : LockUpdateUiEvent()

    data object NoMoreLocksRequireFWUpdate : LockUpdateUiEvent()

    data object FirmwareDownloadStarted : LockUpdateUiEvent()

    data class FirmwareDownloadProgressUpdated(val progress: Int) : LockUpdateUiEvent()

    data class FirmwareDownloadCompleted(val file: File) : LockUpdateUiEvent()

    data object FirmwareDownloadFailed : LockUpdateUiEvent()
}
