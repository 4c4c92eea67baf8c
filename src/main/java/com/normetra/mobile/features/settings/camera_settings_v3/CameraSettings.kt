/*
 * Holds one camera's identity together with its status and settings as an immutable value. Only
 * model, name and serial must be given, and every other field defaults to null when it is not
 * supplied, so an instance can be built from identity alone.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.features.settings.camera.CameraSettingUI
import com.normetra.mobile.features.settings.camera.NightVisionSetting
import com.normetra.mobile.features.settings.device_settings_v2.SensorBehavior
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbCameraResolution

/**
 * As a data class it gets value equality and copy, so copy(siren = true) changes one setting and
 * keeps every other field. Two instances are equal only when all fields match, and unset fields
 * count as null.
 */
data class CameraSettings(
    val model: PbCameraModel,
    val name: String,
    val serial: String,
    val firmwareVersion: String? = null,
    val macAddress: String? = null,
    val powerStatus: PowerStatus? = null,
    val connectivityStatus: ConnectivityStatus? = null,
    val nightVision: NightVisionSetting? = null,
    val videoQuality: PbCameraResolution? = null,
    val statusLight: CameraSettingUI.CameraStatusLightSetting? = null,
    val instantTrigger: Boolean? = null,
    val cameraBehavior: SensorBehavior? = null,
    val micAndAudio: Boolean? = null,
    val siren: Boolean? = null,
    val videoFlip: Boolean? = null,
    val motionSettings: MotionSettings? = null,
    val odmonEnrolled: Boolean? = null
)
