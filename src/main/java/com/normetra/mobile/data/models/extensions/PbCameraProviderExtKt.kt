/*
 * KVS reports "WEBRTC", MIST reports "MIST", and every other provider reports "FLV".
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.data.PbCameraProvider

fun PbCameraProvider.analyticsName(): String {
    return when (this) {
        PbCameraProvider.KVS -> "WEBRTC"
        PbCameraProvider.MIST -> "MIST"
        else -> "FLV"
    }
}
