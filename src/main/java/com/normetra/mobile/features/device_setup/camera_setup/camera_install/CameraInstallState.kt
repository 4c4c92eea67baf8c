/*
 * Immutable snapshot of install choices, where null in any field means not yet set. The camera
 * model is stored once in the Pb form, and the Ss form is derived from it on read.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.models.local.WifiItem
import com.normetra.mobile.data.repositories.settings.ChimeType
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.data.PbCameraModel

data class CameraInstallState(
    val model: PbCameraModel? = null,
    val uuid: String? = null,
    val name: String? = null,
    val serial: String? = null,
    val wifiItem: WifiItem? = null,
    val wifiPassword: String? = null,
    val doorbellChimeType: ChimeType? = null,
) {
    /**
     * Recomputed on each access from model, and null whenever model is null.
     */
    val ssModel: SsCameraModel? get() = model?.toSs()
}
