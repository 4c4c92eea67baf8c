/*
 * Holds an enrolled camera's uuid, optional image and display name, as listed on the
 * manage-enrollment screen.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import com.normetra.mobile.compose_ui.utility.ImageResource

data class EnrolledCamera(
    val uuid: String,
    val imageResource: ImageResource?,
    val name: String
)
