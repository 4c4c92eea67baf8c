/*
 * Adapts the product resource repository to the motion settings resource interface by handing a
 * camera model straight to the repository to look up its product image, with no caching or change
 * to the result.
 */
package com.normetra.mobile.features.settings.camera.camera_motion_setting_module

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingResource
import com.normetra.mobile.network.data.PbCameraModel

class CameraMotionSettingResourceImpl(
    private val productResourceRepository: ProductResourceRepository
) : CameraMotionSettingResource {
    override fun getCameraProductImage(cameraModel: PbCameraModel): ImageResource {
        return productResourceRepository.getProductCameraImage(cameraModel)
    }
}
