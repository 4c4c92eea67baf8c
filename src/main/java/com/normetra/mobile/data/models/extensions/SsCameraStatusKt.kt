/*
 * Converts SsCameraStatus one-to-one to the protobuf PbCamera.Status, with UNKNOWN becoming
 * UNKNOWN_STATUS. The when has no else, so a new status constant breaks compilation until it is
 * mapped here.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.common.enums.SsCameraStatus
import com.normetra.mobile.network.data.PbCamera

fun SsCameraStatus.toPb() =
    when (this) {
        SsCameraStatus.ONLINE -> PbCamera.Status.ONLINE
        SsCameraStatus.ONLINE_SENSOR -> PbCamera.Status.ONLINE_SENSOR
        SsCameraStatus.OFFLINE -> PbCamera.Status.OFFLINE
        SsCameraStatus.UPGRADING -> PbCamera.Status.UPGRADING
        SsCameraStatus.UPDATING -> PbCamera.Status.UPDATING
        SsCameraStatus.DOWNLOADING_UPGRADE -> PbCamera.Status.DOWNLOADING_UPGRADE
        SsCameraStatus.UNKNOWN -> PbCamera.Status.UNKNOWN_STATUS
    }
