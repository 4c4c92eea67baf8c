/*
 * Three motion-notification modes for a camera, stored in JSON as snake_case strings.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PcsCameraMotionNotifications {
    /**
     * Decoding any other string throws, since no fallback entry exists.
     */
    @SerialName("off")
    OFF,

    @SerialName("always_on")
    ALWAYS_ON,

    @SerialName("only_while_unmonitored")
    ONLY_WHILE_UNMONITORED
}
