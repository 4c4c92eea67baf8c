/*
 * One-off events the door lock card can raise: network back, lock disabled or slow, a calibration
 * request for one lock serial, and failures reaching the lock or the base station.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

sealed class DoorLockCardEvent {
  object NetworkAvailable : DoorLockCardEvent()

  object ShowLockDisabled : DoorLockCardEvent()

  object ShowLockSlowResponse : DoorLockCardEvent()

  data class CalibrateLock(val serial: String) : DoorLockCardEvent()

  object FailedToCommunicateWithLock : DoorLockCardEvent()

  data class FailedToCommunicateWithBS(val error: BackendErrorSS3?=null) : DoorLockCardEvent()
}
