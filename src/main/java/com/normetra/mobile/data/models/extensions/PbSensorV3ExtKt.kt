/*
 * Helpers that compare a sensor to a camera, pick a name to show for it, and build a sensor
 * updated from a door-lock response. mergeLockData returns the result of copy with lock fields
 * written onto it. Fields the response leaves null are not written, so they keep the receiver's
 * values.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.copy
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.enums.PinPadState
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse

/**
 * Keeps the last serial.length characters of the camera UUID and checks them against the serial,
 * so this is a suffix match that ignores case: uuid "ab12CD34" with serial "cd34" gives "CD34",
 * which matches.
 */
infix fun PbSensorV3.matchesCamera(camera: PbCamera): Boolean = camera.uuid.takeLast(serial.length).contains(serial, ignoreCase = true)

/**
 * A null or empty name falls back to the serial in upper case, so serial "ab12" shows as "AB12".
 */
fun PbSensorV3.identifyingName(): String = if (name.isNullOrEmpty()) serial.uppercase() else name

fun PbSensorV3.mergeLockData(lock: SsDoorLockResponse): PbSensorV3 {
  return copy {
    this.name = lock.lockName
    this.firmwareVersion = lock.firmwareVersion.versionString
    this.bootVersion = lock.bootVersion.versionString
    // Missing calibration times are stored as 0L epoch seconds rather than left unset.
    this.lastCalibration = lock.lastCalibration?.epochSecond ?: 0L
    this.nextCalibration = lock.nextCalibration?.epochSecond ?: 0L
    // Without flags, online and lowBattery keep the receiver's values.
    lock.lockFlags?.let {
      this.online = !it.isOffline
      this.lowBattery = it.lowBattery
    }
    // Each status value is written only when present, so a partial status updates only those
    // fields.
    lock.lockStatus?.let {
      it.lastUpdated?.let { ts -> lastUpdated = ts }
      it.pinPadOffline?.let { recv -> pinPadOffline = recv }
      it.pinPadLowBattery?.let { recv -> pinPadLowBattery = recv }
      it.lockDisabled?.let { recv -> lockDisabled = recv }
      // The error values are narrowed with toInt() to fit the sensor's Int fields.
      it.calibrationErrDelta?.let { recv -> calibrationErrDelta = recv.toInt() }
      it.calibrationErrZero?.let { recv -> calibrationErrZero = recv.toInt() }
      it.lockLowBattery?.let { recv -> lockLowBattery = recv }
      it.lockState?.let { recv ->
        lockState = when (recv) {
          LockState.UNCALIBRATED -> PbSensorV3.LockState.UNCALIBRATED
          LockState.LOCKED -> PbSensorV3.LockState.LOCKED
          LockState.UNLOCKED -> PbSensorV3.LockState.UNLOCKED
          // The response's UNKNOWN becomes UNKNOWN_LOCK_STATE on the sensor.
          LockState.UNKNOWN -> PbSensorV3.LockState.UNKNOWN_LOCK_STATE
        }
      }
      it.lockJamState?.let { recv ->
        lockJamState = when (recv) {
          LockJamState.NOT_JAMMED -> PbSensorV3.LockJamState.NOT_JAMMED
          LockJamState.JAMMED_LOCKING -> PbSensorV3.LockJamState.JAMMED_LOCKING
          LockJamState.JAMMED_UNLOCKING -> PbSensorV3.LockJamState.JAMMED_UNLOCKING
        }
      }
      it.pinPadState?.let { recv ->
        pinPadState = when (recv) {
          // These when expressions must be exhaustive, so adding a response enum constant requires
          // a new branch here.
          PinPadState.PIN_PAD_ENABLED -> PbSensorV3.PinPadState.ENABLED
          PinPadState.PIN_PAD_DISABLED_30SECONDS -> PbSensorV3.PinPadState.DISABLED_30SECONDS
          PinPadState.PIN_PAD_DISABLED_5MINS -> PbSensorV3.PinPadState.DISABLED_5MINS
          PinPadState.PIN_PAD_DISABLED_30MINS -> PbSensorV3.PinPadState.DISABLED_30MINS
        }
      }
    }
  }
}
