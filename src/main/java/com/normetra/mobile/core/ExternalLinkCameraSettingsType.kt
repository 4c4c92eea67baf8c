/*
 * Lists the camera settings an external link can target. Each @SerialName string sets the
 * constant's kotlinx.serialization JSON form, and jsonValue carries the same string as a plain
 * property.
 */
package com.normetra.mobile.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ExternalLinkCameraSettingsType(val jsonValue: String) {
    @SerialName("motion-detection")
    MotionDetection("motion-detection"),

    @SerialName("sensitivity")
    Sensitivity("sensitivity"),

    @SerialName("motion-type")
    MotionType("motion-type"),

    @SerialName("activity-zones")
    ActivityZone("activity-zones"),

    @SerialName("camera-behavior-off")
    CameraBehaviorOff("camera-behavior-off"),

    @SerialName("camera-behavior-home")
    CameraBehaviorHome("camera-behavior-home"),

    @SerialName("camera-behavior-away")
    CameraBehaviorAway("camera-behavior-away"),

    VideoQuality(""),

    NightVision(""),

    ChimeType("")
}
