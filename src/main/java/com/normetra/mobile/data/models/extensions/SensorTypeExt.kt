/*
 * Maps each SensorType to Android resources for display: short and full names in singular and
 * plural under two naming tables (Ss2 and Ss3), suggested, popular and other name lists, icons, an
 * analytics value and the having-trouble panel content. Most name lookups first pass the type
 * through toBaseSensorType, so BALTO_MOTION_SENSOR shares the motion sensor's entries, while the
 * icon, analytics, suggested-name and having-trouble lookups match the raw type. Private tables
 * return string resource IDs, and public wrappers either resolve them through a Context or hand
 * the ID back. A missing match yields sensor_text, an empty array or list, or 0 for "no resource".
 * No state is kept, so calls can come in any order.
 */
package com.normetra.mobile.data.models.extensions

import android.content.Context
import androidx.annotation.DrawableRes
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.SensorType

/**
 * Ss2 singular short name as a string resource ID, looked up on the base type, so
 * BALTO_MOTION_SENSOR resolves to motion_singular. Unlisted types, MOCKINGBIRD among them, fall
 * back to sensor_text. Only getSS2Name reads it.
 */
private fun SensorType.getSs2NameSingular(): Int {
    return when (toBaseSensorType()) {
        SensorType.BASE_STATION -> R.string.base_station_singular
        SensorType.ENTRY_SENSOR -> R.string.entry_singular
        SensorType.MOTION_SENSOR -> R.string.motion_singular
        SensorType.GLASSBREAK_SENSOR -> R.string.glassbreak_singular
        SensorType.PANIC_BUTTON -> R.string.panic_singular
        SensorType.KEYPAD -> R.string.keypad_singular
        SensorType.KEYCHAIN_REMOTE -> R.string.keychain_singular
        SensorType.FREEZE_SENSOR -> R.string.freeze_singular
        SensorType.CO_DETECTOR -> R.string.co_singular
        SensorType.SMOKE_DETECTOR -> R.string.smoke_singular
        SensorType.SMOKE_CO_DETECTOR -> R.string.smoke_co_singular
        SensorType.SMOKE_CO_LISTENER -> R.string.smoke_co_listener_singular
        SensorType.WATER_SENSOR -> R.string.water_singular
        SensorType.NEST -> R.string.nest_singular
        SensorType.SIMPLICAM -> R.string.simplicam_singular
        SensorType.SIREN -> R.string.siren_singular
        // BELL_BOX, LOCK and PIN_PAD use *_text strings instead of *_singular ones. Every singular
        // table here reuses these same three IDs, so editing one of those strings changes all the
        // singular tables.
        SensorType.BELL_BOX -> R.string.bell_box_text
        SensorType.LOCK -> R.string.smart_lock_text
        SensorType.PIN_PAD -> R.string.pin_pad_text
        // In the Ss2 tables OLYMPUS shares the SHIELD_BATTERY_OUTDOOR_CAMERA entry. The Ss3 tables
        // give it its own olympus_camera strings.
        SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA, SensorType.OLYMPUS -> R.string.shield_cam
        SensorType.SCOUT_INDOOR_BATTERY_CAMERA -> R.string.scout_camera_singular
        SensorType.DOORBELL -> R.string.doorbell_singular
        else -> R.string.sensor_text
    }
}

/**
 * Plural partner of getSs2NameSingular, with the same keys. The fallback is still sensor_text, so
 * an unlisted type shows the same text whether one device or many are meant.
 */
private fun SensorType.getSs2NamePlural(): Int {
    return when (toBaseSensorType()) {
        SensorType.BASE_STATION -> R.string.base_station_plural
        SensorType.ENTRY_SENSOR -> R.string.entry_plural
        SensorType.MOTION_SENSOR -> R.string.motion_plural
        SensorType.GLASSBREAK_SENSOR -> R.string.glassbreak_plural
        SensorType.PANIC_BUTTON -> R.string.panic_plural
        SensorType.KEYPAD -> R.string.keypad_plural
        SensorType.KEYCHAIN_REMOTE -> R.string.keychain_plural
        SensorType.FREEZE_SENSOR -> R.string.freeze_plural
        SensorType.CO_DETECTOR -> R.string.co_plural
        SensorType.SMOKE_DETECTOR -> R.string.smoke_plural
        SensorType.SMOKE_CO_DETECTOR -> R.string.smoke_co_plural
        SensorType.SMOKE_CO_LISTENER -> R.string.smoke_co_listener_plural
        SensorType.WATER_SENSOR -> R.string.water_plural
        SensorType.NEST -> R.string.nest_plural
        SensorType.SIMPLICAM -> R.string.simplicam_plural
        SensorType.SIREN -> R.string.siren_plural
        SensorType.BELL_BOX -> R.string.bell_boxes_text
        SensorType.LOCK -> R.string.smart_locks_text
        SensorType.PIN_PAD -> R.string.pin_pads_text
        SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA, SensorType.OLYMPUS -> R.string.shield_cameras_plural
        SensorType.SCOUT_INDOOR_BATTERY_CAMERA -> R.string.scout_cameras_plural
        SensorType.DOORBELL -> R.string.doorbell_plural
        else -> R.string.sensor_text
    }
}

/**
 * Ss2 long name, singular only, because getSS2FullName has no plural flag. BASE_STATION, KEYPAD,
 * NEST, SIMPLICAM, SIREN and every entry from BELL_BOX down reuse the IDs from getSs2NameSingular.
 * Only the sensor, detector, panic and keychain types get a separate *_text string.
 */
private fun SensorType.getSs2FullName(): Int {
    return when (toBaseSensorType()) {
        SensorType.BASE_STATION -> R.string.base_station_singular
        SensorType.ENTRY_SENSOR -> R.string.entry_sensor_text
        SensorType.MOTION_SENSOR -> R.string.motion_sensor_text
        SensorType.GLASSBREAK_SENSOR -> R.string.glassbreak_sensor_text
        SensorType.PANIC_BUTTON -> R.string.panic_button_text
        SensorType.KEYPAD -> R.string.keypad_singular
        SensorType.KEYCHAIN_REMOTE -> R.string.keychain_remote_text
        SensorType.FREEZE_SENSOR -> R.string.freeze_sensor_text
        SensorType.CO_DETECTOR -> R.string.co_detector_text
        SensorType.SMOKE_DETECTOR -> R.string.smoke_detector_text
        SensorType.SMOKE_CO_DETECTOR -> R.string.smoke_co_detector_text
        SensorType.SMOKE_CO_LISTENER -> R.string.smoke_co_listener_text
        SensorType.WATER_SENSOR -> R.string.water_sensor_text
        SensorType.NEST -> R.string.nest_singular
        SensorType.SIMPLICAM -> R.string.simplicam_singular
        SensorType.SIREN -> R.string.siren_singular
        SensorType.BELL_BOX -> R.string.bell_box_text
        SensorType.LOCK -> R.string.smart_lock_text
        SensorType.PIN_PAD -> R.string.pin_pad_text
        SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA, SensorType.OLYMPUS -> R.string.shield_cam
        SensorType.SCOUT_INDOOR_BATTERY_CAMERA -> R.string.scout_camera_singular
        SensorType.DOORBELL -> R.string.doorbell_singular
        else -> R.string.sensor_text
    }
}

/**
 * Public Ss3 singular short name ID. It differs from the Ss2 table for KEYCHAIN_REMOTE (key_fob),
 * FREEZE_SENSOR (temperature) and SHIELD_BATTERY_OUTDOOR_CAMERA, splits out OLYMPUS and adds
 * MOCKINGBIRD. Example: BALTO_MOTION_SENSOR goes through toBaseSensorType to MOTION_SENSOR and
 * then to R.string.motion_singular.
 */
fun SensorType.getSs3NameSingular(): Int {
    return when (toBaseSensorType()) {
        SensorType.BASE_STATION -> R.string.base_station_singular
        SensorType.ENTRY_SENSOR -> R.string.entry_singular
        SensorType.MOTION_SENSOR -> R.string.motion_singular
        SensorType.GLASSBREAK_SENSOR -> R.string.glassbreak_singular
        SensorType.PANIC_BUTTON -> R.string.panic_singular
        SensorType.KEYPAD -> R.string.keypad_singular
        SensorType.KEYCHAIN_REMOTE -> R.string.key_fob_singular
        SensorType.FREEZE_SENSOR -> R.string.temperature_singular
        SensorType.CO_DETECTOR -> R.string.co_singular
        SensorType.SMOKE_DETECTOR -> R.string.smoke_singular
        SensorType.SMOKE_CO_DETECTOR -> R.string.smoke_co_singular
        SensorType.SMOKE_CO_LISTENER -> R.string.smoke_co_listener_singular
        SensorType.WATER_SENSOR -> R.string.water_singular
        SensorType.NEST -> R.string.nest_singular
        SensorType.SIMPLICAM -> R.string.simplicam_singular
        SensorType.SIREN -> R.string.siren_singular
        SensorType.BELL_BOX -> R.string.bell_box_text
        SensorType.LOCK -> R.string.smart_lock_text
        SensorType.PIN_PAD -> R.string.pin_pad_text
        // Here SHIELD_BATTERY_OUTDOOR_CAMERA uses shield_camera_singular, while getSs2NameSingular
        // and getSs3FullNameSingular both use shield_cam.
        SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> R.string.shield_camera_singular
        SensorType.OLYMPUS -> R.string.olympus_camera_singular
        SensorType.SCOUT_INDOOR_BATTERY_CAMERA -> R.string.scout_camera_singular
        SensorType.DOORBELL -> R.string.doorbell_singular
        SensorType.MOCKINGBIRD -> R.string.mockingbird_singular
        else -> R.string.sensor_text
    }
}

/**
 * Plural partner of getSs3NameSingular, keyed on exactly the same types. If a type is added to
 * only one of the two tables, it gets a proper singular but sensor_text as its plural, or the
 * reverse.
 */
fun SensorType.getSs3NamePlural(): Int {
    return when (toBaseSensorType()) {
        SensorType.BASE_STATION -> R.string.base_station_plural
        SensorType.ENTRY_SENSOR -> R.string.entry_plural
        SensorType.MOTION_SENSOR -> R.string.motion_plural
        SensorType.GLASSBREAK_SENSOR -> R.string.glassbreak_plural
        SensorType.PANIC_BUTTON -> R.string.panic_plural
        SensorType.KEYPAD -> R.string.keypad_plural
        SensorType.KEYCHAIN_REMOTE -> R.string.key_fob_plural
        SensorType.FREEZE_SENSOR -> R.string.temperature_plural
        SensorType.CO_DETECTOR -> R.string.co_plural
        SensorType.SMOKE_DETECTOR -> R.string.smoke_plural
        SensorType.SMOKE_CO_DETECTOR -> R.string.smoke_co_plural
        SensorType.SMOKE_CO_LISTENER -> R.string.smoke_co_listener_plural
        SensorType.WATER_SENSOR -> R.string.water_plural
        SensorType.NEST -> R.string.nest_plural
        SensorType.SIMPLICAM -> R.string.simplicam_plural
        SensorType.SIREN -> R.string.siren_plural
        SensorType.BELL_BOX -> R.string.bell_boxes_text
        SensorType.LOCK -> R.string.smart_locks_text
        SensorType.PIN_PAD -> R.string.pin_pads_text
        SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> R.string.shield_cameras_plural
        SensorType.OLYMPUS -> R.string.olympus_camera_plural
        SensorType.SCOUT_INDOOR_BATTERY_CAMERA -> R.string.scout_cameras_plural
        SensorType.DOORBELL -> R.string.doorbell_plural
        SensorType.MOCKINGBIRD -> R.string.mockingbird_plural
        else -> R.string.sensor_text
    }
}

/**
 * Ss3 long singular name, used by getSS3FullName and getSS3FullNameResource. KEYCHAIN_REMOTE
 * reuses key_fob_singular, with no separate long string, unlike the Ss2 full name, which uses
 * keychain_remote_text. FREEZE_SENSOR gets temperature_sensor_text.
 */
private fun SensorType.getSs3FullNameSingular(): Int {
    return when (toBaseSensorType()) {
        SensorType.BASE_STATION -> R.string.base_station_singular
        SensorType.ENTRY_SENSOR -> R.string.entry_sensor_text
        SensorType.MOTION_SENSOR -> R.string.motion_sensor_text
        SensorType.GLASSBREAK_SENSOR -> R.string.glassbreak_sensor_text
        SensorType.PANIC_BUTTON -> R.string.panic_button_text
        SensorType.KEYPAD -> R.string.keypad_singular
        SensorType.KEYCHAIN_REMOTE -> R.string.key_fob_singular
        SensorType.FREEZE_SENSOR -> R.string.temperature_sensor_text
        SensorType.CO_DETECTOR -> R.string.co_detector_text
        SensorType.SMOKE_DETECTOR -> R.string.smoke_detector_text
        SensorType.SMOKE_CO_DETECTOR -> R.string.smoke_co_detector_text
        SensorType.SMOKE_CO_LISTENER -> R.string.smoke_co_listener_text
        SensorType.WATER_SENSOR -> R.string.water_sensor_text
        SensorType.NEST -> R.string.nest_singular
        SensorType.SIMPLICAM -> R.string.simplicam_singular
        SensorType.SIREN -> R.string.siren_singular
        SensorType.BELL_BOX -> R.string.bell_box_text
        SensorType.LOCK -> R.string.smart_lock_text
        SensorType.PIN_PAD -> R.string.pin_pad_text
        SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> R.string.shield_cam
        SensorType.OLYMPUS -> R.string.olympus_camera_singular
        SensorType.SCOUT_INDOOR_BATTERY_CAMERA -> R.string.scout_camera_singular
        SensorType.DOORBELL -> R.string.doorbell_singular
        SensorType.MOCKINGBIRD -> R.string.mockingbird_singular
        else -> R.string.sensor_text
    }
}


/**
 * Plural of getSs3FullNameSingular. The sensor, detector, listener and panic types switch to
 * plural *_text strings such as entry_sensors_text. All other types reuse the same IDs as
 * getSs3NamePlural.
 */
private fun SensorType.getSs3FullNamePlural(): Int {
    return when (toBaseSensorType()) {
        SensorType.BASE_STATION -> R.string.base_station_plural
        SensorType.ENTRY_SENSOR -> R.string.entry_sensors_text
        SensorType.MOTION_SENSOR -> R.string.motion_sensors_text
        SensorType.GLASSBREAK_SENSOR -> R.string.glassbreak_sensors_text
        SensorType.PANIC_BUTTON -> R.string.panic_buttons_text
        SensorType.KEYPAD -> R.string.keypad_plural
        SensorType.KEYCHAIN_REMOTE -> R.string.key_fob_plural
        SensorType.FREEZE_SENSOR -> R.string.temperature_sensors_text
        SensorType.CO_DETECTOR -> R.string.co_detectors_text
        SensorType.SMOKE_DETECTOR -> R.string.smoke_detectors_text
        SensorType.SMOKE_CO_DETECTOR -> R.string.smoke_co_detectors_text
        SensorType.SMOKE_CO_LISTENER -> R.string.smoke_co_listeners_text
        SensorType.WATER_SENSOR -> R.string.water_sensors_text
        SensorType.NEST -> R.string.nest_plural
        SensorType.SIMPLICAM -> R.string.simplicam_plural
        SensorType.SIREN -> R.string.siren_plural
        SensorType.BELL_BOX -> R.string.bell_boxes_text
        SensorType.LOCK -> R.string.smart_locks_text
        SensorType.PIN_PAD -> R.string.pin_pads_text
        SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> R.string.shield_cameras_plural
        SensorType.OLYMPUS -> R.string.olympus_camera_plural
        SensorType.SCOUT_INDOOR_BATTERY_CAMERA -> R.string.scout_cameras_plural
        SensorType.DOORBELL -> R.string.doorbell_plural
        SensorType.MOCKINGBIRD -> R.string.mockingbird_plural
        else -> R.string.sensor_text
    }
}

/**
 * Resolves the Ss2 short name to text at once, so the Context must be able to load these string
 * resources. With plural true, a type missing from the table still yields sensor_text.
 */
fun SensorType.getSS2Name(context: Context, plural: Boolean): String =
    context.getString(if (plural) getSs2NamePlural() else getSs2NameSingular())

/**
 * Unlike getSS2Name, this returns the string resource ID (an Int) without resolving it, so the
 * caller turns it into text with its own Context.
 */
fun SensorType.getSS3Name(plural: Boolean) =
    if (plural) getSs3NamePlural() else getSs3NameSingular()

/**
 * Always singular, because no Ss2 full-name plural table exists.
 */
fun SensorType.getSS2FullName(context: Context) =
    context.getString(getSs2FullName())

/**
 * Resolved-text twin of getSS3FullNameResource. Both choose between the same two private tables,
 * so for a given type and flag the text here is always the string behind that resource ID.
 */
fun SensorType.getSS3FullName(context: Context, plural: Boolean) =
    context.getString(if (plural) getSs3FullNamePlural() else getSs3FullNameSingular())

fun SensorType.getSS3FullNameResource(plural: Boolean) =
    if (plural) getSs3FullNamePlural() else getSs3FullNameSingular()

/**
 * Matches the raw type, not toBaseSensorType, and unlisted types get an empty array without any
 * resource lookup. Each call loads the array from resources again. SMOKE_CO_DETECTOR and
 * SMOKE_CO_LISTENER share name_list_smoke_co.
 */
fun SensorType.getSuggestedNamesArray(context: Context): Array<String> {
    val r = context.resources
    return when (this) {
        SensorType.ENTRY_SENSOR -> r.getStringArray(R.array.name_list_entry)
        SensorType.MOTION_SENSOR -> r.getStringArray(R.array.name_list_motion)
        SensorType.GLASSBREAK_SENSOR -> r.getStringArray(R.array.name_list_glass)
        SensorType.PANIC_BUTTON -> r.getStringArray(R.array.name_list_panic)
        SensorType.KEYPAD -> r.getStringArray(R.array.name_list_keypad)
        SensorType.KEYCHAIN_REMOTE -> r.getStringArray(R.array.name_list_keyfob)
        SensorType.FREEZE_SENSOR -> r.getStringArray(R.array.name_list_freeze)
        SensorType.CO_DETECTOR -> r.getStringArray(R.array.name_list_co)
        SensorType.SMOKE_DETECTOR -> r.getStringArray(R.array.name_list_smoke)
        SensorType.SMOKE_CO_DETECTOR -> r.getStringArray(R.array.name_list_smoke_co)
        SensorType.SMOKE_CO_LISTENER -> r.getStringArray(R.array.name_list_smoke_co)
        SensorType.WATER_SENSOR -> r.getStringArray(R.array.name_list_water)
        // SIMPLICAM is the only camera type with a suggested-name list here.
        SensorType.SIMPLICAM -> r.getStringArray(R.array.name_list_camera)
        SensorType.SIREN -> r.getStringArray(R.array.name_list_siren)
        SensorType.BELL_BOX -> r.getStringArray(R.array.name_list_bell_box)
        SensorType.LOCK -> r.getStringArray(R.array.name_list_lock)
        else -> arrayOf()
    }
}

/**
 * Returns an array resource ID rather than the array itself, with 0 meaning no list. Since 0 is
 * not a valid resource ID, callers must check for it before calling getStringArray, which would
 * throw Resources.NotFoundException. The lookup uses the base type, so BALTO_MOTION_SENSOR gets
 * the motion list.
 */
fun SensorType.getPopularNamesArrayRes(): Int {
    return when (toBaseSensorType()) {
        SensorType.ENTRY_SENSOR -> R.array.name_list_entry_popular
        SensorType.MOTION_SENSOR -> R.array.name_list_motion_popular
        SensorType.GLASSBREAK_SENSOR -> R.array.name_list_glass_popular
        SensorType.PANIC_BUTTON -> R.array.name_list_panic_popular
        SensorType.KEYPAD -> R.array.name_list_keypad_popular
        // KEYCHAIN_REMOTE and LOCK point at their plain name lists, not a *_popular list. Neither
        // has an entry in getOtherNamesArrayRes.
        SensorType.KEYCHAIN_REMOTE -> R.array.name_list_keyfob
        SensorType.FREEZE_SENSOR -> R.array.name_list_freeze_popular
        SensorType.CO_DETECTOR -> R.array.name_list_co_popular
        SensorType.SMOKE_DETECTOR -> R.array.name_list_smoke_popular
        SensorType.SMOKE_CO_DETECTOR -> R.array.name_list_smoke_co_popular
        SensorType.SMOKE_CO_LISTENER -> R.array.name_list_smoke_co_popular
        SensorType.WATER_SENSOR -> R.array.name_list_water_popular
        SensorType.SIREN -> R.array.name_list_siren_popular
        SensorType.BELL_BOX -> R.array.name_list_bell_box_popular
        SensorType.LOCK -> R.array.name_list_lock
        else -> 0
    }
}

/**
 * Companion to getPopularNamesArrayRes for the remaining suggestions, with the same 0 convention
 * and base-type lookup. Its keys are the popular keys minus KEYCHAIN_REMOTE and LOCK, so those two
 * get 0 here.
 */
fun SensorType.getOtherNamesArrayRes(): Int {
    return when (toBaseSensorType()) {
        SensorType.ENTRY_SENSOR -> R.array.name_list_entry_other
        SensorType.MOTION_SENSOR -> R.array.name_list_motion_other
        SensorType.GLASSBREAK_SENSOR -> R.array.name_list_glass_other
        SensorType.PANIC_BUTTON -> R.array.name_list_panic_other
        SensorType.KEYPAD -> R.array.name_list_keypad_other
        SensorType.FREEZE_SENSOR -> R.array.name_list_freeze_other
        SensorType.CO_DETECTOR -> R.array.name_list_co_other
        SensorType.SMOKE_DETECTOR -> R.array.name_list_smoke_other
        SensorType.SMOKE_CO_DETECTOR -> R.array.name_list_smoke_co_other
        SensorType.SMOKE_CO_LISTENER -> R.array.name_list_smoke_co_other
        SensorType.WATER_SENSOR -> R.array.name_list_water_other
        SensorType.SIREN -> R.array.name_list_siren_other
        SensorType.BELL_BOX -> R.array.name_list_bell_box_other
        else -> 0
    }
}

@DrawableRes
fun SensorType.getSS2Icon(): Int {
    return when (this) {
        SensorType.CO_DETECTOR -> R.drawable.ic_ss2_device_co
        SensorType.DOORBELL -> R.drawable.ic_doorbell_outline
        SensorType.ENTRY_SENSOR -> R.drawable.ic_ss2_device_entry
        SensorType.FREEZE_SENSOR -> R.drawable.ic_ss2_device_freeze
        SensorType.GLASSBREAK_SENSOR -> R.drawable.ic_ss2_device_glassbreak
        SensorType.KEYCHAIN_REMOTE -> R.drawable.ic_ss2_device_keyfob
        SensorType.KEYPAD -> R.drawable.ic_ss2_device_keypad
        SensorType.MOTION_SENSOR -> R.drawable.ic_ss2_device_motion
        SensorType.PANIC_BUTTON -> R.drawable.ic_ss2_device_panic
        // DOORBELL and SIMPLICAM use outline drawables from outside the ic_ss2_device_ set.
        SensorType.SIMPLICAM -> R.drawable.ic_indoor_camera_outline
        SensorType.SIREN -> R.drawable.ic_ss2_device_siren
        SensorType.SMOKE_DETECTOR -> R.drawable.ic_ss2_device_smoke
        SensorType.WATER_SENSOR -> R.drawable.ic_ss2_device_water
        else -> 0
    }
}

/**
 * Fixed string keys for an analytics parameter, matched on the raw type. BALTO_MOTION_SENSOR
 * therefore reports "balto" even though its display names come from MOTION_SENSOR, and unlisted
 * types report "sensor". Changing a string here changes the value that gets reported.
 */
fun SensorType.getAnalyticsTypeParamValue(): String {
    return when (this) {
        SensorType.CO_DETECTOR -> "co"
        SensorType.SMOKE_DETECTOR -> "smoke"
        SensorType.WATER_SENSOR -> "water"
        SensorType.FREEZE_SENSOR -> "temperature"
        SensorType.ENTRY_SENSOR -> "entry"
        SensorType.MOTION_SENSOR -> "motion"
        SensorType.GLASSBREAK_SENSOR -> "glassbreak"
        SensorType.PANIC_BUTTON -> "panic"
        SensorType.KEYCHAIN_REMOTE -> "key_fob"
        SensorType.KEYPAD -> "keypad"
        SensorType.SMOKE_CO_LISTENER -> "echo"
        // The only value here with a slash and capital letters, and it is reported exactly as
        // written.
        SensorType.SMOKE_CO_DETECTOR -> "smoke/CO"
        SensorType.SIMPLICAM -> "indoor_cam"
        SensorType.BELL_BOX -> "eve"
        SensorType.SIREN -> "siren"
        SensorType.MOCKINGBIRD -> "mockingbird"
        SensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> "shield"
        SensorType.OLYMPUS -> "olympus"
        SensorType.DOORBELL -> "doorbell"
        SensorType.LOCK -> "smart_lock"
        SensorType.PIN_PAD -> "pin_pad"
        SensorType.SCOUT_INDOOR_BATTERY_CAMERA -> "scout"
        SensorType.BALTO_MOTION_SENSOR -> "balto"
        else -> "sensor"
    }
}


/**
 * Maps a type onto the type whose names and name lists it shares. BALTO_MOTION_SENSOR maps to
 * MOTION_SENSOR, and every other value maps to itself. Every name table and the popular and other
 * list lookups call this first, so a new mapping here changes all of them together. Icons,
 * analytics, suggested names and the having-trouble panel are not affected, because they match the
 * raw type.
 */
fun SensorType.toBaseSensorType(): SensorType {
    return when (this) {
        SensorType.MOTION_SENSOR, SensorType.BALTO_MOTION_SENSOR -> SensorType.MOTION_SENSOR
        else -> this
    }
}

/**
 * Device icon for the add-device grid; 0 for types with no icon, including BASE_STATION and CAMERA.
 */
@DrawableRes
fun SensorType.getIcon(): Int {
    // Twelve types get an icon here, drawn from the ic_device_* set rather than getSS2Icon's
    // ic_ss2_device_* set. LOCK has an icon here but gets 0 from getSS2Icon, while DOORBELL and
    // SIMPLICAM are the reverse.
    return when (this) {
        SensorType.ENTRY_SENSOR -> R.drawable.ic_device_entry
        SensorType.MOTION_SENSOR -> R.drawable.ic_device_motion
        SensorType.GLASSBREAK_SENSOR -> R.drawable.ic_device_glass
        SensorType.PANIC_BUTTON -> R.drawable.ic_device_panic
        SensorType.KEYPAD -> R.drawable.ic_device_keypad
        SensorType.KEYCHAIN_REMOTE -> R.drawable.ic_device_keyfob
        SensorType.FREEZE_SENSOR -> R.drawable.ic_device_temperature
        SensorType.CO_DETECTOR -> R.drawable.ic_device_co
        SensorType.SMOKE_DETECTOR -> R.drawable.ic_device_smoke
        SensorType.WATER_SENSOR -> R.drawable.ic_device_water
        SensorType.SIREN -> R.drawable.ic_device_siren
        SensorType.LOCK -> R.drawable.ic_device_smartlock
        else -> 0
    }
}

/**
 * Top image of the having-trouble panel; 0 for types that have no panel.
 */
@DrawableRes
fun SensorType.getHavingTroubleIcon(): Int {
    // These eleven types are exactly the ones that getHavingTroubleInfo gives a battery tab or a
    // one-bullet list. Every type with a panel image therefore also gets bullets, as long as new
    // types are added to both functions.
    return when (this) {
        SensorType.PANIC_BUTTON -> R.drawable.ic_device_having_trouble_panic
        SensorType.MOTION_SENSOR -> R.drawable.ic_device_having_trouble_motion
        SensorType.ENTRY_SENSOR -> R.drawable.ic_device_having_trouble_entry
        SensorType.SMOKE_DETECTOR -> R.drawable.ic_device_having_trouble_smoke
        SensorType.WATER_SENSOR -> R.drawable.ic_device_having_trouble_water
        SensorType.CO_DETECTOR -> R.drawable.ic_device_having_trouble_co
        SensorType.SIREN -> R.drawable.ic_device_having_trouble_siren
        SensorType.FREEZE_SENSOR -> R.drawable.ic_device_having_trouble_temperature
        SensorType.GLASSBREAK_SENSOR -> R.drawable.ic_device_having_trouble_glass
        SensorType.KEYPAD -> R.drawable.ic_device_having_trouble_keypad
        SensorType.KEYCHAIN_REMOTE -> R.drawable.ic_device_having_trouble_key_fob
        else -> 0
    }
}

/**
 * Bullets of the having-trouble panel: the base station check, then the battery tab step with its
 * picture (the key fob has no tab, so it gets the first bullet alone; types with no panel get none).
 */
fun SensorType.getHavingTroubleInfo(): List<SensorTypeHavingTroubleInfo> {
    // Every branch except the last two yields a drawable ID. The KEYCHAIN_REMOTE and else branches
    // return from the function directly (type Nothing), so batteryTab is always a real drawable by
    // the time the list below is built. Examples: SIREN gives ic_battery_tab_siren and two
    // bullets, KEYCHAIN_REMOTE gives one bullet, and BASE_STATION gives an empty list.
    val batteryTab = when (this) {
        SensorType.PANIC_BUTTON -> R.drawable.ic_battery_tab_panic
        SensorType.MOTION_SENSOR -> R.drawable.ic_battery_tab_motion
        SensorType.ENTRY_SENSOR -> R.drawable.ic_battery_tab_entry
        SensorType.SMOKE_DETECTOR -> R.drawable.ic_battery_tab_smoke
        SensorType.WATER_SENSOR -> R.drawable.ic_battery_tab_water
        SensorType.CO_DETECTOR -> R.drawable.ic_battery_tab_co
        SensorType.SIREN -> R.drawable.ic_battery_tab_siren
        SensorType.FREEZE_SENSOR -> R.drawable.ic_battery_tab_temperature
        SensorType.GLASSBREAK_SENSOR -> R.drawable.ic_battery_tab_glass
        SensorType.KEYPAD -> R.drawable.ic_battery_tab_keypad
        SensorType.KEYCHAIN_REMOTE -> return listOf(SensorTypeHavingTroubleInfo(R.string.check_base_station_turned_on))
        else -> return emptyList()
    }
    // Order matters: the base station check comes first, then the pull-the-tab step with its
    // picture and description. The key fob's one-item list is this list's first element on its
    // own.
    return listOf(
        SensorTypeHavingTroubleInfo(R.string.check_base_station_turned_on),
        SensorTypeHavingTroubleInfo(R.string.locate_battery_tab_and_pull, batteryTab, R.string.battery_tab_pull_description),
    )
}
