/*
 * Exposes the shared OpenTelemetry header map under a stable JVM class name.
 */
@file:JvmName("WebRtcSsOtelKt")

package com.normetra.mobile.features.media.video.webrtc.player

import com.normetra.mobile.analytics.getSsOtelHeadersGeneric

fun getSsOtelHeaders(): Map<String, String> {
    return getSsOtelHeadersGeneric<Any>()
}
