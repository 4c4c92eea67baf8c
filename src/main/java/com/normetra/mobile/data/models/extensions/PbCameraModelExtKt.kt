/*
 * Sorts each PbCameraModel by hardware capability and maps it to analytics strings, identifiers,
 * string resources and its SsCameraModel counterpart. getSerialLength combines isPairableToBS with
 * isBluetoothOnboardingRequired, and that function reads through toSs, so editing toSs can change
 * serial lengths. The checklist functions handle only a few models and call error() for the rest,
 * throwing IllegalStateException. UNKNOWN_CAMERA_MODEL and UNRECOGNIZED get an empty string, null,
 * SIMPLICAM or an exception, depending on the function.
 */
@file:JvmName("PbCameraModelExtKt")

package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.R
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.utils.ui.StringResource

/**
 * True only for SHIELD_BATTERY_OUTDOOR, SCOUT_INDOOR_BATTERY and OLYMPUS; getSerialLength relies
 * on this set.
 */
fun PbCameraModel.isPairableToBS(): Boolean {
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR,
        PbCameraModel.SCOUT_INDOOR_BATTERY,
        PbCameraModel.OLYMPUS -> true
        else -> false
    }
}

fun PbCameraModel.isDoorbell(): Boolean {
    return when (this) {
        PbCameraModel.MOCKINGBIRD,
        PbCameraModel.DOORBELL -> true
        else -> false
    }
}

/**
 * The when has no else, so a new enum constant will not compile until it is mapped here. SIMPLICAM
 * reports "indoor_cam" here but "simplicam" from cameraModelIdentifier, so the two strings are not
 * interchangeable.
 */
fun PbCameraModel.getAnalyticsTypeParamValue(): String {
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR -> "shield"
        PbCameraModel.SCOUT_INDOOR_BATTERY -> "scout"
        PbCameraModel.OLYMPUS -> "olympus"
        PbCameraModel.MOCKINGBIRD -> "mockingbird"
        PbCameraModel.DOORBELL -> "doorbell"
        PbCameraModel.SIMPLICAM -> "indoor_cam"
        PbCameraModel.UNRECOGNIZED, PbCameraModel.UNKNOWN_CAMERA_MODEL -> ""
    }
}

/**
 * Every constant is listed by name with no else, so a new model forces an explicit true or false
 * choice.
 */
fun PbCameraModel.supportsOutdoorMonitoring(): Boolean {
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR,
        PbCameraModel.SCOUT_INDOOR_BATTERY,
        PbCameraModel.SIMPLICAM,
        PbCameraModel.UNKNOWN_CAMERA_MODEL,
        PbCameraModel.UNRECOGNIZED -> false
        PbCameraModel.OLYMPUS,
        PbCameraModel.MOCKINGBIRD,
        PbCameraModel.DOORBELL -> true
    }
}

/**
 * The answer comes from SsCameraModel, so unknown and unrecognized models answer as SIMPLICAM
 * does.
 */
fun PbCameraModel.isBluetoothOnboardingRequired(): Boolean = toSs().isBluetoothOnboardingRequired

fun PbCameraModel.getSerialLength(): Int {
    // Example: OLYMPUS pairs to a base station, so it gets 8. SIMPLICAM gets 8 only if its
    // SsCameraModel needs Bluetooth onboarding, and 7 otherwise.
    return if (isPairableToBS() || isBluetoothOnboardingRequired()) 8 else 7
}

@Suppress("CyclomaticComplexMethod")
fun PbCameraModel.toSs(): SsCameraModel {
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR -> SsCameraModel.SHIELD_BATTERY_OUTDOOR
        PbCameraModel.SCOUT_INDOOR_BATTERY -> SsCameraModel.SCOUT_INDOOR_BATTERY
        PbCameraModel.OLYMPUS -> SsCameraModel.OLYMPUS
        PbCameraModel.MOCKINGBIRD -> SsCameraModel.MOCKINGBIRD
        PbCameraModel.DOORBELL -> SsCameraModel.DOORBELL
        // Unknown and unrecognized values fold into SIMPLICAM, so this mapping never throws.
        PbCameraModel.SIMPLICAM,
        PbCameraModel.UNRECOGNIZED,
        PbCameraModel.UNKNOWN_CAMERA_MODEL -> SsCameraModel.SIMPLICAM
    }
}

fun PbCameraModel.includedItems(hasOutdoorMonitoring: Boolean): List<StringResource> {
    // Five-item base list used by SHIELD_BATTERY_OUTDOOR and by OLYMPUS without outdoor
    // monitoring.
    val includedItems = listOf(R.string.security_camera, R.string.battery, R.string.usb_charging_cable, R.string.mounting_screws_x2, R.string.wall_anchors_x2).map(::StringResource)

    // hasOutdoorMonitoring is read only for OLYMPUS; any model other than SHIELD_BATTERY_OUTDOOR
    // and OLYMPUS throws.
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR -> includedItems

        // With outdoor monitoring, the camera comes with a power cable instead of a battery.
        PbCameraModel.OLYMPUS -> {
            if (hasOutdoorMonitoring) {
                // Two items instead of the base five.
                listOf(R.string.security_camera, R.string.outdoor_camera_power_cable).map(::StringResource)
            } else {
                includedItems
            }
        }
        else -> error("Install checklist not implemented for $this")
    }
}

fun PbCameraModel.notIncludedItems(): List<StringResource> {
    val notIncludedItems =
        listOf(
            R.string.usb_power_adapter,
            R.string.phillips_head_screwdriver,
            R.string.ladder_or_steep_stool_optional,
            R.string.drill_optional,
        ).map(::StringResource)
    // Covers the same two models as includedItems; every other model throws.
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR,
        PbCameraModel.OLYMPUS -> notIncludedItems
        else -> error("Install checklist not implemented for $this")
    }
}

fun PbCameraModel.itemsNeeded(hasOutdoorMonitoring: Boolean): List<StringResource> {
    val itemsNeeded = listOf(R.string.mounting_hardware, R.string.phillips_head_screwdriver, R.string.ladder_or_steep_stool_optional, R.string.drill_optional).map(::StringResource)

    // Handles SHIELD_BATTERY_OUTDOOR and SCOUT_INDOOR_BATTERY, not OLYMPUS, so its supported set
    // differs from the two functions above. hasOutdoorMonitoring is not read.
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR -> {
            itemsNeeded
        }
        PbCameraModel.SCOUT_INDOOR_BATTERY -> {
            // The Scout charging step goes first, giving five items.
            listOf(R.string.scout_charge_install_checklist_bp3).map(::StringResource) + itemsNeeded
        }
        else -> error("Mounting tools checklist not implemented for $this")
    }
}

@Suppress("CyclomaticComplexMethod")
fun PbCameraModel.getShortButtonText(): Int? {
    // Returns null for unknown and unrecognized models instead of throwing.
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR -> R.string.shield_cam
        PbCameraModel.SCOUT_INDOOR_BATTERY -> R.string.scout_cam
        PbCameraModel.OLYMPUS -> R.string.olympus_camera_singular
        PbCameraModel.MOCKINGBIRD -> R.string.mockingbird_singular
        PbCameraModel.DOORBELL -> R.string.video_doorbell_pro
        PbCameraModel.SIMPLICAM -> R.string.simplicam_singular
        PbCameraModel.UNKNOWN_CAMERA_MODEL,
        PbCameraModel.UNRECOGNIZED -> null
    }
}

fun PbCameraModel.getCameraModelName(): Int {
    // Unlike getShortButtonText, the else branch throws for unknown and unrecognized models.
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR -> R.string.shield_camera_singular
        PbCameraModel.SCOUT_INDOOR_BATTERY -> R.string.scout_camera_singular
        PbCameraModel.OLYMPUS -> R.string.olympus_camera_singular
        PbCameraModel.MOCKINGBIRD -> R.string.mockingbird_singular
        PbCameraModel.DOORBELL -> R.string.video_doorbell_pro
        PbCameraModel.SIMPLICAM -> R.string.simplicam_singular
        else -> error("Camera model not found")
    }
}

@Suppress("CyclomaticComplexMethod")
val PbCameraModel.cameraModelIdentifier: String? get() {
    // Null for unknown and unrecognized models, so callers must handle a missing identifier.
    return when (this) {
        PbCameraModel.SHIELD_BATTERY_OUTDOOR -> "shield"
        PbCameraModel.SCOUT_INDOOR_BATTERY -> "scout"
        PbCameraModel.OLYMPUS -> "olympus"
        PbCameraModel.MOCKINGBIRD -> "mockingbird"
        PbCameraModel.DOORBELL -> "doorbell"
        PbCameraModel.SIMPLICAM -> "simplicam"
        PbCameraModel.UNRECOGNIZED,
        PbCameraModel.UNKNOWN_CAMERA_MODEL -> null
    }
}

/**
 * Check if PB camera model is outdoor camera battery powered.
 */
fun PbCameraModel.isOutdoorBatteryCamera(): Boolean {
    // A subset of isPairableToBS that leaves out SCOUT_INDOOR_BATTERY.
    return this == PbCameraModel.SHIELD_BATTERY_OUTDOOR || this == PbCameraModel.OLYMPUS
}
