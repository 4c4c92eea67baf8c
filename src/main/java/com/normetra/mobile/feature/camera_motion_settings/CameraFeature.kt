/*
 * Lists camera capabilities that can be flagged; only outdoor camera is defined.
 */
package com.normetra.mobile.feature.camera_motion_settings

enum class CameraFeature {
    OutdoorCamera
}
