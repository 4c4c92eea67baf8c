@file:JvmName("CameraModelCountKt")

package com.normetra.mobile.analytics

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Helper function for [CameraModelCount] that breaks out the
 * each type of model.  Currently recognized model types are
 * indoor, outdoor & doorbell.
 */
fun getCameraModelCount(cameras: List<PbCamera>): CameraModelCount {
    var indoorCameraCount = 0
    var outdoorCameraCount = 0
    var doorbellCount = 0

    // The when covers every model value plus null, so a new model value stops this from compiling
    // until it is placed in a bucket.
    cameras.forEach {
        when (it.model) {
            // Each camera adds to at most one count, so the three totals never exceed the list
            // size.
            PbCameraModel.SIMPLICAM, PbCameraModel.SCOUT_INDOOR_BATTERY -> {indoorCameraCount++}

            PbCameraModel.SHIELD_BATTERY_OUTDOOR, PbCameraModel.OLYMPUS -> {outdoorCameraCount++}

            PbCameraModel.DOORBELL, PbCameraModel.MOCKINGBIRD -> {doorbellCount++}

            // Unknown, unrecognized and null models are dropped, so a list of only these yields
            // all zero counts.
            PbCameraModel.UNKNOWN_CAMERA_MODEL, PbCameraModel.UNRECOGNIZED, null -> { }
        }
    }

    return CameraModelCount(
        indoorCameraCount,
        outdoorCameraCount,
        doorbellCount
    )
}
