package com.normetra.mobile.analytics

/**
 * A class for determining and breaking down the count of
 * different model types in a list [PbCamera].
 */
data class CameraModelCount(
    val indoorCameraCount: Int,
    val outdoorCameraCount: Int,
    val doorbellCount: Int,
)
