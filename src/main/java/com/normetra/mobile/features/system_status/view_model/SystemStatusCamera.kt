/*
 * Camera form of SystemStatusDevice, adding a uuid, model and firmware version to serial and name.
 */
package com.normetra.mobile.features.system_status.view_model

import com.normetra.mobile.network.data.PbCameraModel

data class SystemStatusCamera(
    val uuid: String,
    override val serial: String,
    override val name: String,
    val model: PbCameraModel,
    val firmwareVersion: String
) : SystemStatusDevice
