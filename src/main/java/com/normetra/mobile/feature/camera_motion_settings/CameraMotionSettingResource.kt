/*
 * Declares how a camera model is turned into the product image resource displayed for it.
 */
package com.normetra.mobile.feature.camera_motion_settings

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.network.data.PbCameraModel

interface CameraMotionSettingResource {
    fun getCameraProductImage(cameraModel: PbCameraModel): ImageResource
}
