/*
 * Serializable navigation key carrying the id of the Contentful screen that a back stack entry
 * shows.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class CameraOlympusSetupContentfulRoute(
    val contentfulId: String,
) : NavKey
