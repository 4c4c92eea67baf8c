/*
 * Narrows a camera list to the cameras that have at least one requested feature, and an empty
 * filter, which is the default, keeps every camera.
 */
package com.normetra.mobile.feature.camera_motion_settings

data class MotionSettingConfiguration(
    val cameraFeaturesFilter: Set<CameraFeature> = emptySet()
) {

    fun applyFilter(cameras: List<CameraLocal>): List<CameraLocal> =
        if (cameraFeaturesFilter.isNotEmpty()) {
            // Example: the filter {OutdoorCamera} keeps a camera whose features include
            // OutdoorCamera and drops a camera with no features.
            cameras.filter { camera ->
                camera.cameraFeatures.any { feature ->
                    feature in cameraFeaturesFilter
                }
            }
        } else {
            cameras
        }
}
