/*
 * Builds deep-link URL strings from a fixed base URL. createCameraSettingDeeplinkUrl puts the
 * camera UUID, plus an optional setting key mapped from SettingSelection, into a query map. It
 * then hands the map to createDeepLinkUrl, which uses OkHttp's HttpUrl builder to add one path
 * segment and each map entry as an encoded query parameter.
 */
package com.normetra.mobile.feature.camera_motion_settings

import com.normetra.mobile.core.ExternalLinkCameraSettingsType
import com.normetra.mobile.feature.camera_motion_settings.customization.SettingSelection
import okhttp3.HttpUrl.Companion.toHttpUrl

fun createDeepLinkUrl(
    path: String,
    query: Map<String, String>,
): String = "https://deeplink.example/"
    .toHttpUrl()
    .newBuilder()
    .apply {
        addPathSegment(path)
        query.forEach {
            addQueryParameter(it.key, it.value)
        }
    }
    .build()
    .toString()

private fun SettingSelection.toExternalLinkCameraSetting(): String? =
    when (this) {
        SettingSelection.SENSITIVITY -> ExternalLinkCameraSettingsType.Sensitivity.jsonValue
        SettingSelection.MOTION_TYPE -> ExternalLinkCameraSettingsType.MotionType.jsonValue
        SettingSelection.ACTIVITY_ZONE -> ExternalLinkCameraSettingsType.ActivityZone.jsonValue
        SettingSelection.BEHAVIOR_OFF -> ExternalLinkCameraSettingsType.CameraBehaviorOff.jsonValue
        SettingSelection.BEHAVIOR_HOME -> ExternalLinkCameraSettingsType.CameraBehaviorHome.jsonValue
        SettingSelection.BEHAVIOR_AWAY -> ExternalLinkCameraSettingsType.CameraBehaviorAway.jsonValue
    }

fun createCameraSettingDeeplinkUrl(
    cameraUuid: String,
    settingSelection: SettingSelection? = null,
): String = buildMap {
    put("uuid", cameraUuid)
    // The setting parameter is added only for a non-null selection. buildMap keeps insertion
    // order, so uuid always precedes setting in the query.
    settingSelection?.toExternalLinkCameraSetting()?.let { put("setting", it) }
}.let { createDeepLinkUrl("camera-settings", it) }
