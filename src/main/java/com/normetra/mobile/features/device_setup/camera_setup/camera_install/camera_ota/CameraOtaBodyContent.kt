/*
 * Lists what the OTA body content can be: nothing, placement tips, a video given by URL, or a
 * carousel built from the supplied data.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import com.normetra.mobile.contentful.model.ContentfulCarousel

sealed class CameraOtaBodyContent {

    data object None : CameraOtaBodyContent()
    data object PlacementTips : CameraOtaBodyContent()
    data class Video(val videoUrl: String) : CameraOtaBodyContent()
    data class ContentfulCarouselContent(val data: ContentfulCarousel) : CameraOtaBodyContent()
}
