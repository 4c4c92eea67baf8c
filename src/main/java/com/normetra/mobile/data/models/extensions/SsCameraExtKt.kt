/*
 * Extension members on SsCamera that turn its uuid, model, settings and current stream state into
 * analytics parameters, OpenTelemetry span attributes and feature checks. The Bundle form and the
 * pair-list form fill the same keys from the same sources, but only the Bundle gets "serial".
 * Serial matching takes the trailing part of uuid, sized by the model's serialLength.
 */
@file:JvmName("SsCameraExtKt")

package com.normetra.mobile.data.models.extensions

import android.os.Bundle

import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.enums.CameraProvider
import com.normetra.mobile.network.common.responses.SsCamera

import io.opentelemetry.api.common.Attributes

fun SsCamera.getAnalyticsTypeParamValue(): String = model.analyticsTypeParamValue

fun SsCamera.addCameraBaseAnalyticsParams(params: Bundle) {
    params.apply {
        putString("serial", cameraSerial)
        putString("Camera_UUID", uuid)
        putString("type", getAnalyticsTypeParamValue())
        // A missing state or provider is reported under the NormeTra provider's name rather than
        // left empty.
        putString(
            "stream_type",
            cameraCurrentState?.webrtcProvider?.analyticsName() ?: CameraProvider.NORMETRA.analyticsName()
        )
        putString("camera_fw_version", cameraSettings.admin.firmwareVersion)
    }
}

val SsCamera.cameraBaseAnalyticsParams: List<Pair<String, Any?>>
    get() =
        listOf(
            "Camera_UUID" to uuid,
            "type" to getAnalyticsTypeParamValue(),
            "camera_fw_version" to cameraSettings.admin.firmwareVersion,
            "stream_type" to
                (
                    cameraCurrentState?.webrtcProvider?.analyticsName()
                        ?: CameraProvider.NORMETRA.analyticsName()
                    ),
        )

/**
 * Returns an empty list when settings, admin or the rssi list is null or empty; otherwise only the
 * last reading is used, e.g. with three readings index 2 supplies both the value and its
 * timestamp.
 */
val SsCamera.cameraRssiParams: List<Pair<String, Any>>
    get() {
        val result = mutableListOf<Pair<String, Any>>()
        cameraSettings?.admin?.rssi?.takeIf { it.isNotEmpty() }?.let { rssi ->
            val latestRssi = rssi[rssi.size - 1]
            result.add("latest_cam_rssi" to latestRssi.intValue)
            result.add("cam_rssi_timestamp" to latestRssi.longValue)
        }
        return result
    }

/**
 * A null uuid or firmware version is skipped rather than written, so the device type is the only
 * attribute set in every case.
 */
fun SsCamera.getSsOtelSpanAttributes(): Attributes =
    Attributes.builder().apply {
        put("ss.device.type", "Camera")
        uuid?.let {
            put("ss.device.id", it)
        }
        cameraSettings.admin.firmwareVersion?.let {
            put("ss.camera.fw.version", it)
        }
    }.build()

val SsCamera.motionType: Int?
    get() = cameraSettings?.admin?.odEventObjectMask

/**
 * A null cameraSettings skips both writes, but a null admin skips only the mask write while
 * vaEnable is still set.
 */
fun SsCamera.setMotionType(type: Int) {
    cameraSettings?.admin?.odEventObjectMask = type
    // Video analytics is enabled only for mask value 2
    cameraSettings?.vaEnable = type == 2
}

// A LiveGuard-capable camera with its microphone disabled needs a mic/audio settings update
fun SsCamera.isLiveGuardMicAndAudioUpdateRequiredForCamera(): Boolean =
    supportsLiveGuardProtection() && cameraSettings.isMicEnable.not()

fun SsCamera.supportsLiveGuardProtection(): Boolean =
    (supportedFeatures.monitoredLiveStreamSupport && supportedFeatures.isOutdoorMonitoringSupported.not())

/**
 * Gets the trailing serial part of camera's id.
 * Some camera serial is consisted of 7-digits.
 * But other camera serial is consisted of 8-digits.
 */
val SsCamera.cameraSerial: String
    get() = uuid.substring(uuid.length - model.serialLength)

/**
 * Compares only the last serialLength characters of sn, ignoring case; e.g. for a length-8 model a
 * longer scanned string matches when its final 8 characters equal the uuid's final 8.
 */
fun SsCamera.matchesSerial(sn: String): Boolean = cameraSerial.equals(sn.takeLast(model.serialLength), ignoreCase = true)

val SsCamera.isOutdoorCamera: Boolean
    get() = toPb().isOutdoorCamera

/**
 * False when the zoning mask is null or has no flag set.
 */
val SsCamera.hasActivityZone: Boolean
    get() = cameraSettings.vaZoningMask?.any { it } ?: false
