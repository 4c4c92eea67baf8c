/*
 * Maps each SsCameraModel to setup requirements, choose-model resources, analytics strings,
 * recording type and serial length. Most mappings are when expressions with no else, so a new
 * model constant stops compilation until each of them is updated. The mappings that do have an
 * else silently give new models the fallback value. Serial length and base-station need both rest
 * on isPairableToBS.
 */
@file:JvmName("SsCameraModelExtKt")

package com.normetra.mobile.data.models.extensions

import androidx.annotation.DrawableRes
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import com.normetra.mobile.R
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.enums.SsCameraModel.DOORBELL
import com.normetra.mobile.network.common.enums.SsCameraModel.MOCKINGBIRD
import com.normetra.mobile.network.common.enums.SsCameraModel.OLYMPUS
import com.normetra.mobile.network.common.enums.SsCameraModel.SCOUT_INDOOR_BATTERY
import com.normetra.mobile.network.common.enums.SsCameraModel.SENTRY_BATTERY_DOORBELL
import com.normetra.mobile.network.common.enums.SsCameraModel.SHIELD_BATTERY_OUTDOOR
import com.normetra.mobile.network.common.enums.SsCameraModel.SIMPLICAM
import com.normetra.mobile.network.yodaservice.enums.RecordingType
import com.normetra.mobile.network.yodaservice.responses.SystemLocationCapabilities

/**
 * serialLength picks 8 for models that pair to a base station and 7 otherwise, and
 * SsCamera.cameraSerial keeps that many trailing uuid characters.
 */
const val LEGACY_CAM_SERIAL_LENGTH = 7
const val PAIRABLE_CAM_SERIAL_LENGTH = 8

/**
 * Checks if the provided [SsCameraModel] requires the availability of a base station to function.
 */
val SsCameraModel.isBaseStationRequired: Boolean
    get() = isPairableToBS || isBluetoothOnboardingRequired

/**
 * Checks if the provided [SsCameraModel] requires bluetooth onboarding during setup.
 */
val SsCameraModel.isBluetoothOnboardingRequired: Boolean
    get() = when (this) {
        // Only MOCKINGBIRD needs Bluetooth onboarding, so isBaseStationRequired is true for it
        // whatever isPairableToBS says.
        DOORBELL, SIMPLICAM, SHIELD_BATTERY_OUTDOOR, SCOUT_INDOOR_BATTERY, OLYMPUS, SENTRY_BATTERY_DOORBELL -> false
        MOCKINGBIRD -> true
    }

@get:ArrayRes
val SsCameraModel.suggestedNames: Int
    get() = when (this) {
        DOORBELL, MOCKINGBIRD, SENTRY_BATTERY_DOORBELL -> R.array.name_list_doorbell
        SIMPLICAM -> R.array.name_list_simplicam_commonly_used
        SHIELD_BATTERY_OUTDOOR, OLYMPUS -> R.array.name_list_outdoor_battery_camera
        SCOUT_INDOOR_BATTERY -> R.array.name_list_scout_camera
    }

@get:ArrayRes
val SsCameraModel.otherSuggestedNames: Int
    get() = when (this) {
        // Only these two models have an extra name list; others return 0, the Android null
        // resource id, so callers must check before resolving it.
        SIMPLICAM -> R.array.name_list_simplicam_more
        SCOUT_INDOOR_BATTERY -> R.array.name_list_scout_camera_more
        else -> 0
    }

@get:StringRes
val SsCameraModel.shortButtonText: Int
    get() = when (this) {
        DOORBELL -> R.string.video_doorbell_pro
        SIMPLICAM -> R.string.simplicam_singular
        SHIELD_BATTERY_OUTDOOR -> R.string.shield_cam
        SCOUT_INDOOR_BATTERY -> R.string.scout_cam
        OLYMPUS -> R.string.olympus_camera_singular
        MOCKINGBIRD -> R.string.mockingbird_singular
        SENTRY_BATTERY_DOORBELL -> R.string.battery_doorbell_singular
    }

/**
 * SsCamera.getAnalyticsTypeParamValue sends this value under the "type" analytics key.
 */
val SsCameraModel.analyticsTypeParamValue: String
    get() = when (this) {
        DOORBELL -> "doorbell"
        SIMPLICAM -> "indoor_cam"
        SHIELD_BATTERY_OUTDOOR -> "shield"
        SCOUT_INDOOR_BATTERY -> "scout"
        OLYMPUS -> "olympus"
        MOCKINGBIRD -> "mockingbird"
        SENTRY_BATTERY_DOORBELL -> "sentry"
    }

/**
 * Only the three models gated by a location capability flag can be unsupported; every other model
 * is reported supported without checking capabilities.
 */
fun SsCameraModel.isSupported(capabilities: SystemLocationCapabilities) = when (this) {
    SHIELD_BATTERY_OUTDOOR -> capabilities.shield
    SCOUT_INDOOR_BATTERY -> capabilities.scout
    OLYMPUS -> capabilities.olympus
    else -> true
}

/**
 * Icon of the model's choose-model button; models without their own icon share the indoor camera one.
 */
@get:DrawableRes
val SsCameraModel.icon: Int
    get() = when (this) {
        DOORBELL -> R.drawable.ic_doorbell_42dp
        SHIELD_BATTERY_OUTDOOR -> R.drawable.ic_battery_outdoor_42dp
        else -> R.drawable.ic_indoor_camera_43dp
    }

@get:DrawableRes
val SsCameraModel.illustration: Int
    get() = when (this) {
        DOORBELL -> R.drawable.il_doorbell_front_view
        SIMPLICAM -> R.drawable.il_simplicam_front_view
        SHIELD_BATTERY_OUTDOOR -> R.drawable.il_shield_front_view
        SCOUT_INDOOR_BATTERY -> R.drawable.il_scout_front_view
        OLYMPUS -> R.drawable.il_olympus_front_view
        // MOCKINGBIRD and the battery doorbell reuse the doorbell illustration.
        MOCKINGBIRD, SENTRY_BATTERY_DOORBELL -> R.drawable.il_doorbell_front_view
    }

val SsCameraModel.serialLength: Int
    get() = when {
        isPairableToBS -> PAIRABLE_CAM_SERIAL_LENGTH
        else -> LEGACY_CAM_SERIAL_LENGTH
    }

val SsCameraModel.recordingType: RecordingType
    get() = when (this) {
        // A new model falls into KVS through else, not a compile error.
        DOORBELL, SIMPLICAM -> RecordingType.TEP
        else -> RecordingType.KVS
    }

/**
 * Goes through the protobuf model and its sensor type, so the text comes from that sensor type's
 * getSS3Name.
 */
@StringRes
fun SsCameraModel.getSS3Name(plural: Boolean): Int = toPb().toSensorType().getSS3Name(plural)
