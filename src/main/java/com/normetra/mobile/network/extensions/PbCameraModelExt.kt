/*
 * Maps between camera model codes in string form and PbCameraModel values, in both directions.
 */
package com.normetra.mobile.network.extensions

import com.normetra.mobile.network.data.PbCameraModel

/**
 * Matching is exact and case-sensitive, so "Scout" gives UNKNOWN_CAMERA_MODEL, like any code not
 * listed.
 */
fun fromString(value: String): PbCameraModel {
    return when (value) {
        VAL_NORMETRA1 -> PbCameraModel.SIMPLICAM
        // Two codes map to SIMPLICAM, so the mapping is not one-to-one: getModelName returns
        // VAL_NORMETRA1 for SIMPLICAM, and VAL_NORMETRA2 does not come back out.
        VAL_NORMETRA2 -> PbCameraModel.SIMPLICAM
        VAL_SHIELD -> PbCameraModel.SHIELD_BATTERY_OUTDOOR
        VAL_SCOUT -> PbCameraModel.SCOUT_INDOOR_BATTERY
        VAL_DOORBELL -> PbCameraModel.DOORBELL
        VAL_OLYMPUS -> PbCameraModel.OLYMPUS
        VAL_MOCKINGBIRD -> PbCameraModel.MOCKINGBIRD
        else -> PbCameraModel.UNKNOWN_CAMERA_MODEL
    }
}

fun PbCameraModel.getModelName(): String? {
    return when (this) {
        PbCameraModel.SIMPLICAM -> VAL_NORMETRA1
        PbCameraModel.SHIELD_BATTERY_OUTDOOR -> VAL_SHIELD
        PbCameraModel.SCOUT_INDOOR_BATTERY -> VAL_SCOUT
        PbCameraModel.DOORBELL -> VAL_DOORBELL
        PbCameraModel.OLYMPUS -> VAL_OLYMPUS
        PbCameraModel.MOCKINGBIRD -> VAL_MOCKINGBIRD
        PbCameraModel.UNKNOWN_CAMERA_MODEL -> null
        // UNRECOGNIZED has no code, so it throws IllegalStateException instead of returning null.
        PbCameraModel.UNRECOGNIZED -> throw IllegalStateException()
    }
}

private const val VAL_NORMETRA1 = "SS001"
private const val VAL_NORMETRA2 = "SS003"
private const val VAL_SHIELD = "SSOBCM4"
private const val VAL_SCOUT = "scout"
private const val VAL_DOORBELL = "SS002"
private const val VAL_OLYMPUS = "olympus"
private const val VAL_MOCKINGBIRD = "mockingbird"
