/*
 * Holds one entry of the camera model picker: an optional image, an Int name, the model it selects
 * and an optional Contentful id.
 */
package com.normetra.mobile.features.camera_troubleshoot.viewmodels

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.network.data.PbCameraModel

data class CameraTroubleshootModelPickerItem(
    val image: ImageResource?,
    val name: Int,
    val cameraModel: PbCameraModel,
    val contentfulId: ContentfulId? = null
)
