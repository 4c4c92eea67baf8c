/*
 * Maps the network-layer PbSensorType enum to the values the app needs for it: a camera model,
 * string resources for its singular and plural display names, arrays of suggested names, a name
 * length limit and the SensorType enum. Each mapping is a `when` over the enum. The mappings
 * without an `else` branch list every constant, so adding a constant to PbSensorType stops them
 * compiling until it is given a branch. UNRECOGNIZED throws IllegalStateException in the
 * name-resource and SensorType mappings, but the name-list and length helpers accept it.
 */
package com.normetra.mobile.data.models.extensions

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.StringRes

import com.normetra.mobile.R
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorType.*
import com.normetra.mobile.network.yodaservice.enums.SensorType

/**
 * Only the six camera types map to a PbCameraModel; every other type, UNRECOGNIZED included, falls
 * to `else` and yields null, so callers must handle a nullable result.
 */
fun PbSensorType.toCameraModel() = when (this) {
    PbSensorType.SIMPLICAM_CAMERA -> PbCameraModel.SIMPLICAM
    PbSensorType.DOORBELL_CAMERA -> PbCameraModel.DOORBELL
    PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> PbCameraModel.SHIELD_BATTERY_OUTDOOR
    PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA -> PbCameraModel.OLYMPUS
    PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA -> PbCameraModel.SCOUT_INDOOR_BATTERY
    PbSensorType.MOCKINGBIRD_CAMERA -> PbCameraModel.MOCKINGBIRD
    else -> null
}

/**
 * True exactly when toCameraModel finds a model, so the six camera types are true and everything
 * else is false. A new camera type added to toCameraModel becomes true here without further
 * change.
 */
val PbSensorType.isCameraAsSensor
    inline get() = toCameraModel() != null

/**
 * Delegates through toSs, so calling this on UNRECOGNIZED throws IllegalStateException before the
 * SensorType method runs.
 */
fun PbSensorType.getAnalyticsTypeParamValue() = this.toSs().getAnalyticsTypeParamValue()

/**
 * Returns a string resource id, not text, and the caller resolves it. For example,
 * getSS3Name(true) on BALTO_MOTION_SENSOR takes the plural branch and yields
 * R.string.motion_plural.
 */
@StringRes
fun PbSensorType.getSS3Name(plural: Boolean) =
    if (plural) getSs3NamePlural() else getSs3NameSingular()

/**
 * BALTO_MOTION_SENSOR shares the motion string with MOTION_SENSOR. UNKNOWN_SENSOR_TYPE falls back
 * to a generic sensor label.
 */
private fun PbSensorType.getSs3NameSingular() = when (this) {
    SIMPLICAM_CAMERA -> R.string.simplicam_singular
    DOORBELL_CAMERA -> R.string.doorbell_singular
    SHIELD_BATTERY_OUTDOOR_CAMERA -> R.string.shield_camera_singular
    OLYMPUS_BATTERY_OUTDOOR_CAMERA -> R.string.olympus_camera_singular
    SCOUT_INDOOR_BATTERY_CAMERA -> R.string.scout_camera_singular
    MOCKINGBIRD_CAMERA -> R.string.mockingbird_singular
    BASE_STATION -> R.string.base_station_singular
    ENTRY_SENSOR -> R.string.entry_singular
    MOTION_SENSOR -> R.string.motion_singular
    BALTO_MOTION_SENSOR -> R.string.motion_singular
    GLASSBREAK_SENSOR -> R.string.glassbreak_singular
    PANIC_BUTTON -> R.string.panic_singular
    KEYPAD -> R.string.keypad_singular
    KEYCHAIN_REMOTE -> R.string.key_fob_singular
    FREEZE_SENSOR -> R.string.temperature_singular
    CO_DETECTOR -> R.string.co_singular
    SMOKE_DETECTOR -> R.string.smoke_singular
    SMOKE_CO_DETECTOR -> R.string.smoke_co_singular
    SMOKE_CO_LISTENER -> R.string.smoke_co_listener_singular
    WATER_SENSOR -> R.string.water_singular
    NEST -> R.string.nest_singular
    SIREN -> R.string.siren_singular
    BELL_BOX -> R.string.bell_box_text
    LOCK -> R.string.smart_lock_text
    PIN_PAD-> R.string.pin_pad_text
    UNKNOWN_SENSOR_TYPE -> R.string.sensor_text
    // An unrecognized wire value has no display name, so it fails loudly here rather than showing
    // a wrong label.
    PbSensorType.UNRECOGNIZED -> throw IllegalStateException()
}


/**
 * Mirrors getSs3NameSingular branch for branch. When a type is added to one of the two, it needs
 * the matching entry in the other. UNKNOWN_SENSOR_TYPE uses the same sensor_text resource in both.
 */
private fun PbSensorType.getSs3NamePlural() = when (this) {
    SIMPLICAM_CAMERA -> R.string.simplicam_plural
    DOORBELL_CAMERA -> R.string.doorbell_plural
    SHIELD_BATTERY_OUTDOOR_CAMERA -> R.string.shield_cameras_plural
    OLYMPUS_BATTERY_OUTDOOR_CAMERA -> R.string.olympus_camera_plural
    SCOUT_INDOOR_BATTERY_CAMERA -> R.string.scout_cameras_plural
    MOCKINGBIRD_CAMERA -> R.string.mockingbird_plural
    BASE_STATION -> R.string.base_station_plural
    ENTRY_SENSOR -> R.string.entry_plural
    MOTION_SENSOR -> R.string.motion_plural
    BALTO_MOTION_SENSOR -> R.string.motion_plural
    GLASSBREAK_SENSOR -> R.string.glassbreak_plural
    PANIC_BUTTON -> R.string.panic_plural
    KEYPAD -> R.string.keypad_plural
    KEYCHAIN_REMOTE -> R.string.key_fob_plural
    FREEZE_SENSOR -> R.string.temperature_plural
    CO_DETECTOR -> R.string.co_plural
    SMOKE_DETECTOR -> R.string.smoke_plural
    SMOKE_CO_DETECTOR -> R.string.smoke_co_plural
    SMOKE_CO_LISTENER -> R.string.smoke_co_listener_plural
    WATER_SENSOR -> R.string.water_plural
    NEST -> R.string.nest_plural
    SIREN -> R.string.siren_plural
    BELL_BOX -> R.string.bell_boxes_text
    LOCK -> R.string.smart_locks_text
    PIN_PAD -> R.string.pin_pads_text
    UNKNOWN_SENSOR_TYPE -> R.string.sensor_text
    PbSensorType.UNRECOGNIZED -> throw IllegalStateException()
}

/**
 * Membership test against three types. A new set is built on every call.
 */
fun PbSensorType.isPanicSensor() = this in setOf(
    PbSensorType.KEYPAD,
    PbSensorType.KEYCHAIN_REMOTE,
    PbSensorType.PANIC_BUTTON
)

// Balto motion sensors are treated as regular motion sensors
fun PbSensorType.toBaseSensorType() = when(this) {
    // Collapses only the Balto variant. Every other value, UNRECOGNIZED included, is returned
    // unchanged.
    MOTION_SENSOR, BALTO_MOTION_SENSOR -> MOTION_SENSOR
    else -> this
}

/**
 * Gives the suggested-name list for a type's naming screen, read from string-array resources. It
 * returns an empty array where a type has no list.
 */
@SuppressLint("ResourceType")
fun PbSensorType.getPopularNames(context: Context): Array<String> {
    val res = context.resources

    // Normalising first means BALTO_MOTION_SENSOR is served the motion list. For example,
    // BALTO_MOTION_SENSOR becomes MOTION_SENSOR, which selects R.array.name_list_motion_popular.
    return when (toBaseSensorType()) {
        SIMPLICAM_CAMERA -> res.getStringArray(R.array.name_list_simplicam_commonly_used)
        // Several camera types share one array, so editing that resource changes the suggestions
        // for each type listed on the branch.
        DOORBELL_CAMERA, MOCKINGBIRD_CAMERA -> res.getStringArray(R.array.name_list_doorbell)
        SHIELD_BATTERY_OUTDOOR_CAMERA, OLYMPUS_BATTERY_OUTDOOR_CAMERA -> res.getStringArray(R.array.name_list_outdoor_battery_camera)
        SCOUT_INDOOR_BATTERY_CAMERA -> res.getStringArray(R.array.name_list_scout_camera)
        ENTRY_SENSOR -> res.getStringArray(R.array.name_list_entry_popular)
        MOTION_SENSOR -> res.getStringArray(R.array.name_list_motion_popular)
        GLASSBREAK_SENSOR -> res.getStringArray(R.array.name_list_glass_popular)
        PANIC_BUTTON -> res.getStringArray(R.array.name_list_panic_popular)
        KEYPAD -> res.getStringArray(R.array.name_list_keypad_popular)
        KEYCHAIN_REMOTE -> res.getStringArray(R.array.name_list_keyfob)
        FREEZE_SENSOR -> res.getStringArray(R.array.name_list_freeze_popular)
        CO_DETECTOR -> res.getStringArray(R.array.name_list_co_popular)
        SMOKE_DETECTOR -> res.getStringArray(R.array.name_list_smoke_popular)
        SMOKE_CO_DETECTOR, SMOKE_CO_LISTENER -> res.getStringArray(R.array.name_list_smoke_co_popular)
        WATER_SENSOR -> res.getStringArray(R.array.name_list_water_popular)
        SIREN -> res.getStringArray(R.array.name_list_siren_popular)
        BELL_BOX -> res.getStringArray(R.array.name_list_bell_box_popular)
        LOCK -> res.getStringArray(R.array.name_list_lock)

        // BALTO_MOTION_SENSOR cannot reach this branch after normalisation, but the compiler still
        // requires it for an exhaustive `when`. UNRECOGNIZED returns an empty array here instead
        // of throwing.
        BASE_STATION, BALTO_MOTION_SENSOR, NEST, PIN_PAD, UNKNOWN_SENSOR_TYPE, PbSensorType.UNRECOGNIZED -> {
            arrayOf()// no popular names for this sensor type
        }
    }
}

/**
 * Second-tier name suggestions, following the same pattern as getPopularNames. Fewer types have a
 * list here, for example DOORBELL_CAMERA and LOCK have popular names but none here.
 */
@SuppressLint("ResourceType")
fun PbSensorType.getOtherNames(context: Context): Array<String> {
    val res = context.resources

    // Uses the same normalisation as getPopularNames, so a Balto sensor gets the motion "other"
    // list.
    return when (toBaseSensorType()) {
        SIMPLICAM_CAMERA -> res.getStringArray(R.array.name_list_simplicam_more)
        SCOUT_INDOOR_BATTERY_CAMERA -> res.getStringArray(R.array.name_list_scout_camera_more)
        ENTRY_SENSOR -> res.getStringArray(R.array.name_list_entry_other)
        MOTION_SENSOR -> res.getStringArray(R.array.name_list_motion_other)
        GLASSBREAK_SENSOR -> res.getStringArray(R.array.name_list_glass_other)
        PANIC_BUTTON -> res.getStringArray(R.array.name_list_panic_other)
        KEYPAD -> res.getStringArray(R.array.name_list_keypad_other)
        FREEZE_SENSOR -> res.getStringArray(R.array.name_list_freeze_other)
        CO_DETECTOR -> res.getStringArray(R.array.name_list_co_other)
        SMOKE_DETECTOR -> res.getStringArray(R.array.name_list_smoke_other)
        SMOKE_CO_DETECTOR, SMOKE_CO_LISTENER -> res.getStringArray(R.array.name_list_smoke_co_other)
        WATER_SENSOR -> res.getStringArray(R.array.name_list_water_other)
        SIREN -> res.getStringArray(R.array.name_list_siren_other)
        BELL_BOX -> res.getStringArray(R.array.name_list_bell_box_other)

        // These types get an empty array. A caller combining both lists will see only the popular
        // names for types that have them.
        DOORBELL_CAMERA, SHIELD_BATTERY_OUTDOOR_CAMERA, OLYMPUS_BATTERY_OUTDOOR_CAMERA,
        MOCKINGBIRD_CAMERA, BASE_STATION, BALTO_MOTION_SENSOR, KEYCHAIN_REMOTE, NEST, LOCK,
        PIN_PAD, UNKNOWN_SENSOR_TYPE, UNRECOGNIZED ->
            arrayOf()// no other names for this sensor type
    }
}

// SimpliCam and doorbell names may be one character longer than other devices
fun PbSensorType.getNameMaxLength(): Int {
    // Uses the raw type, not toBaseSensorType, so BALTO_MOTION_SENSOR is listed explicitly.
    // UNRECOGNIZED gets the default limit rather than an exception.
    return when (this) {
        SHIELD_BATTERY_OUTDOOR_CAMERA,
        OLYMPUS_BATTERY_OUTDOOR_CAMERA,
        SCOUT_INDOOR_BATTERY_CAMERA,
        MOCKINGBIRD_CAMERA,
        BASE_STATION,
        ENTRY_SENSOR,
        MOTION_SENSOR,
        BALTO_MOTION_SENSOR,
        GLASSBREAK_SENSOR,
        PANIC_BUTTON,
        KEYPAD,
        KEYCHAIN_REMOTE,
        FREEZE_SENSOR,
        CO_DETECTOR,
        SMOKE_DETECTOR,
        SMOKE_CO_DETECTOR,
        SMOKE_CO_LISTENER,
        WATER_SENSOR,
        NEST,
        SIREN,
        BELL_BOX,
        LOCK,
        PIN_PAD,
        UNKNOWN_SENSOR_TYPE,
        UNRECOGNIZED -> 13

        // For example, SIMPLICAM_CAMERA allows a 14-character name while ENTRY_SENSOR allows 13.
        SIMPLICAM_CAMERA, DOORBELL_CAMERA -> 14
    }
}

/**
 * A one-to-one mapping onto the other SensorType enum. Unlike toBaseSensorType, it keeps
 * BALTO_MOTION_SENSOR distinct. UNKNOWN_SENSOR_TYPE maps to SensorType.UNKNOWN.
 */
fun PbSensorType.toSs(): SensorType {
    return when (this) {
        SIMPLICAM_CAMERA -> SensorType.SIMPLICAM
        DOORBELL_CAMERA -> SensorType.DOORBELL
        SHIELD_BATTERY_OUTDOOR_CAMERA -> SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA
        OLYMPUS_BATTERY_OUTDOOR_CAMERA -> SensorType.OLYMPUS
        SCOUT_INDOOR_BATTERY_CAMERA -> SensorType.SCOUT_INDOOR_BATTERY_CAMERA
        MOCKINGBIRD_CAMERA -> SensorType.MOCKINGBIRD
        BASE_STATION -> SensorType.BASE_STATION
        ENTRY_SENSOR -> SensorType.ENTRY_SENSOR
        MOTION_SENSOR -> SensorType.MOTION_SENSOR
        BALTO_MOTION_SENSOR -> SensorType.BALTO_MOTION_SENSOR
        GLASSBREAK_SENSOR -> SensorType.GLASSBREAK_SENSOR
        PANIC_BUTTON -> SensorType.PANIC_BUTTON
        KEYPAD -> SensorType.KEYPAD
        KEYCHAIN_REMOTE -> SensorType.KEYCHAIN_REMOTE
        FREEZE_SENSOR -> SensorType.FREEZE_SENSOR
        CO_DETECTOR -> SensorType.CO_DETECTOR
        SMOKE_DETECTOR -> SensorType.SMOKE_DETECTOR
        SMOKE_CO_DETECTOR -> SensorType.SMOKE_CO_DETECTOR
        SMOKE_CO_LISTENER -> SensorType.SMOKE_CO_LISTENER
        WATER_SENSOR -> SensorType.WATER_SENSOR
        NEST -> SensorType.NEST
        SIREN -> SensorType.SIREN
        BELL_BOX -> SensorType.BELL_BOX
        LOCK -> SensorType.LOCK
        PIN_PAD-> SensorType.PIN_PAD
        UNKNOWN_SENSOR_TYPE -> SensorType.UNKNOWN
        // Callers that may receive an unrecognized wire value must check for it before calling
        // toSs or getAnalyticsTypeParamValue.
        UNRECOGNIZED -> throw IllegalStateException()
    }
}
