package com.normetra.mobile.data.repositories.lock

import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.enums.PinPadState
import com.normetra.mobile.network.yodaservice.responses.SSDoorlockFeatures
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockFlags
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus

import java.time.Instant

/**
 * Builds a lock response from a sensor record; the empty string fills one field the sensor does
 * not supply.
 */
private fun PbSensorV3.toDoorLockResponse(uid: Long, sid: String) = SsDoorLockResponse(
    uid,
    sid,
    serial,
    name,
    toDoorLockStatus(),
    toDoorLockFlags(),
    firmwareVersion,
    bootVersion,
    "",
    Instant.ofEpochSecond(lastCalibration),
    Instant.ofEpochSecond(nextCalibration),
    SSDoorlockFeatures(features = 4)
)

private fun PbSensorV3.toDoorLockStatus() = SsDoorLockStatus(
    lastUpdated = lastUpdated,
    pinPadOffline = pinPadOffline,
    pinPadLowBattery = pinPadLowBattery,
    lockDisabled = lockDisabled,
    calibrationErrDelta = calibrationErrDelta,
    calibrationErrZero = calibrationErrZero,
    lockLowBattery = lockLowBattery,
    lockState = lockState.toSs(),
    jamState = lockJamState.toSs(),
    pinPadState = pinPadState.toSs()
)

/**
 * UNRECOGNIZED, an enum value outside the known set, throws IllegalStateException and aborts the
 * conversion.
 */
private fun PbSensorV3.LockState.toSs() = when (this) {
    PbSensorV3.LockState.UNKNOWN_LOCK_STATE -> LockState.UNKNOWN
    PbSensorV3.LockState.UNCALIBRATED -> LockState.UNCALIBRATED
    PbSensorV3.LockState.LOCKED -> LockState.LOCKED
    PbSensorV3.LockState.UNLOCKED -> LockState.UNLOCKED
    PbSensorV3.LockState.UNRECOGNIZED -> throw IllegalStateException()
}

/**
 * Unknown jam state maps to null rather than an enum value.
 */
private fun PbSensorV3.LockJamState.toSs() = when (this) {
    PbSensorV3.LockJamState.UNKNOWN_LOCK_JAM_STATE -> null
    PbSensorV3.LockJamState.NOT_JAMMED -> LockJamState.NOT_JAMMED
    PbSensorV3.LockJamState.JAMMED_LOCKING -> LockJamState.JAMMED_LOCKING
    PbSensorV3.LockJamState.JAMMED_UNLOCKING -> LockJamState.JAMMED_UNLOCKING
    PbSensorV3.LockJamState.UNRECOGNIZED -> throw IllegalStateException()
}

/**
 * Unknown pin pad state maps to null; UNRECOGNIZED throws.
 */
private fun PbSensorV3.PinPadState.toSs() = when (this) {
    PbSensorV3.PinPadState.UNKNOWN_PIN_PAD_STATE -> null
    PbSensorV3.PinPadState.ENABLED -> PinPadState.PIN_PAD_ENABLED
    PbSensorV3.PinPadState.DISABLED_30SECONDS -> PinPadState.PIN_PAD_DISABLED_30SECONDS
    PbSensorV3.PinPadState.DISABLED_5MINS -> PinPadState.PIN_PAD_DISABLED_5MINS
    PbSensorV3.PinPadState.DISABLED_30MINS -> PinPadState.PIN_PAD_DISABLED_30MINS
    PbSensorV3.PinPadState.UNRECOGNIZED -> throw IllegalStateException()
}

/**
 * Flags are inverted where needed: online true becomes isOffline false.
 */
private fun PbSensorV3.toDoorLockFlags() = SsDoorLockFlags(
    isOffline = !online,
    isBatteryLow = lowBattery
)
