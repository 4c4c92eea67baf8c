/*
 * Bundles a camera model, a name, a nullable serial and a setup-launch flag into one value.
 */
package com.normetra.mobile.di

import com.normetra.mobile.network.data.PbCameraModel

data class CameraSuccessSource(
    val model: PbCameraModel,
    val name: String,
    val serial: String?,
    val isLaunchedFromDeviceSetup: Boolean,
)
