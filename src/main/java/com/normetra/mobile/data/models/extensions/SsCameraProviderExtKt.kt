/*
 * Maps a CameraProvider to its stream_type analytics label, with every unlisted provider reported
 * as "FLV".
 */
@file:JvmName("SsCameraProviderExtKt")

package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.common.enums.CameraProvider

fun CameraProvider.analyticsName(): String {
    return when (this) {
        CameraProvider.MIST -> "MIST"
        CameraProvider.KVS -> "WEBRTC"
        else -> "FLV"
    }
}
