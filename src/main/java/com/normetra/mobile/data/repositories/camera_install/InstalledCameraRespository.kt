/*
 * Read-only state holding a newly added camera, or null when there is none.
 */
package com.normetra.mobile.data.repositories.camera_install

import com.normetra.mobile.network.data.PbCamera
import kotlinx.coroutines.flow.StateFlow

interface InstalledCameraRespository {
    val addedCamera: StateFlow<PbCamera?>
}
