/*
 * Maps a PbCameraSettings object to a flat JSON object and back, with one key per setting. Nested
 * messages are handed to the Gson context, which uses whatever adapter it has for their type.
 * Reading walks the incoming entries and fills a fresh builder, so unknown keys are skipped and
 * absent keys keep the builder's defaults. Writing emits every key on each call, except
 * motionNotificationsOnlyWhileUnmonitored, which is written only when set. The KEY_ constants at
 * the bottom serve both directions, so renaming a key changes both what is read and what is
 * written.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.data.PbCameraSettingsAdmin
import com.normetra.mobile.network.data.PbCameraSettingsAlarmState
import com.normetra.mobile.network.data.PbCameraSettingsChimeType
import com.normetra.mobile.network.data.PbCameraSettingsMotion
import com.normetra.mobile.network.data.PbCameraSettingsNotifications
import com.normetra.mobile.network.data.PbCameraSettingsSpotlight
import com.normetra.mobile.network.data.PbCameraSettingsVideoFlip
import com.normetra.mobile.network.data.PbCameraResolution
import com.normetra.mobile.network.data.PbSettingsValue
import com.normetra.mobile.network.data.PbShutterState
import java.lang.reflect.Type

class PbCameraSettingsAdapter :
    JsonDeserializer<PbCameraSettings>,
    JsonSerializer<PbCameraSettings> {
    /**
     * json must be a JSON object, because asJsonObject throws for anything else. A value of the
     * wrong kind, such as a nested object under pirEnable, makes the accessor throw and fails the
     * whole call instead of being skipped.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PbCameraSettings {
        val jsonObject = json.asJsonObject
        val settingsBuilder = PbCameraSettings.newBuilder()

        // A JsonObject holds one entry per key and every KEY_ constant is distinct, so each
        // builder setter below runs at most once per call.
        jsonObject.entrySet().forEach { entry ->
            when (entry.key) {
                KEY_ADMIN -> settingsBuilder.admin = context.deserialize(entry.value, PbCameraSettingsAdmin::class.java)
                KEY_ALARM_STATE -> settingsBuilder.alarmState = context.deserialize(entry.value, PbCameraSettingsAlarmState::class.java)
                // The JSON key here is cameraName but the field is name, and
                // enableDoorbellNotification feeds doorbellNotificationsEnable, so keys cannot be
                // derived from field names.
                KEY_CAMERA_NAME -> settingsBuilder.name = entry.value.asString
                KEY_CAN_RECORD -> settingsBuilder.canRecord = entry.value.asBoolean
                KEY_CAN_STREAM -> settingsBuilder.canStream = entry.value.asBoolean
                KEY_DOORBELL_CHIME_VOLUME -> settingsBuilder.doorbellChimeVolume = context.deserialize(entry.value, PbSettingsValue::class.java)
                KEY_ENABLE_DOORBELL_NOTIFICATIONS -> settingsBuilder.doorbellNotificationsEnable = entry.value.asBoolean
                KEY_MAX_DIGITAL_ZOOM -> settingsBuilder.maxDigitalZoom = entry.value.asFloat
                KEY_MIC_ENABLE -> settingsBuilder.micEnable = entry.value.asBoolean
                KEY_MICROPHONE_SENSITIVITY -> settingsBuilder.micSensitivity = entry.value.asLong
                KEY_MOTION -> settingsBuilder.motion = context.deserialize(entry.value, PbCameraSettingsMotion::class.java)
                KEY_MOTION_NOTIFICATIONS_ONLY_WHILE_UNMONITORED -> settingsBuilder.motionNotificationsOnlyWhileUnmonitored = entry.value.asBoolean
                KEY_MOTION_SENSITIVITY -> settingsBuilder.motionSensitivity = entry.value.asLong
                KEY_NIGHT_VISION -> settingsBuilder.nightVision = context.deserialize(entry.value, PbSettingsValue::class.java)
                KEY_NOTIFICATIONS -> settingsBuilder.notifications = context.deserialize(entry.value, PbCameraSettingsNotifications::class.java)
                KEY_NOTIFICATIONS_ENABLED -> settingsBuilder.notificationsEnable = entry.value.asBoolean
                KEY_OD_LEVEL -> settingsBuilder.odLevel = context.deserialize(entry.value, PbSettingsValue::class.java)
                // Uses the context's adapter for PbCameraResolution. With
                // PbCameraResolutionAdapter, "1080p" becomes RESOLUTION_1080_P and an unlisted
                // string becomes UNKNOWN_CAMERA_RESOLUTION.
                KEY_PICTURE_QUALITY -> settingsBuilder.pictureQuality = context.deserialize(entry.value, PbCameraResolution::class.java)
                KEY_PIR_ENABLE -> settingsBuilder.pirEnable = entry.value.asBoolean
                KEY_PIR_LEVEL -> settingsBuilder.pirLevel = context.deserialize(entry.value, PbSettingsValue::class.java)
                KEY_PRIVACY_ENABLE -> settingsBuilder.privacyEnable = entry.value.asBoolean
                KEY_PRIVACY_MODE -> settingsBuilder.privacyMode = entry.value.asBoolean
                KEY_SHUTTER_AWAY -> settingsBuilder.shutterAway = context.deserialize(entry.value, PbShutterState::class.java)
                KEY_SHUTTER_HOME -> settingsBuilder.shutterHome = context.deserialize(entry.value, PbShutterState::class.java)
                KEY_SHUTTER_OFF -> settingsBuilder.shutterOff = context.deserialize(entry.value, PbShutterState::class.java)
                KEY_SPEAKER_VOLUME -> settingsBuilder.speakerVolume = entry.value.asLong
                KEY_SPOTLIGHT -> settingsBuilder.spotlight = context.deserialize(entry.value, PbCameraSettingsSpotlight::class.java)
                KEY_STATUS_LIGHT -> settingsBuilder.statusLight = context.deserialize(entry.value, PbSettingsValue::class.java)
                // listOfResolutionsType makes the context decode the array element by element with
                // the resolution rules, so ["720p","1080p"] yields two entries. addAll appends,
                // but the builder is new and the key occurs once, so the list holds exactly the
                // decoded array.
                KEY_SUPPORTED_RESOLUTIONS -> settingsBuilder.addAllSupportedResolutions(context.deserialize(entry.value, listOfResolutionsType))
                KEY_VA_ENABLE -> settingsBuilder.vaEnable = entry.value.asBoolean
                KEY_VA_ZONING_COLUMNS -> settingsBuilder.vaZoningCols = entry.value.asInt
                KEY_VA_ZONING_ENABLE -> settingsBuilder.vaZoningEnable = entry.value.asBoolean
                // Each element is read with asBoolean and the mask keeps array order. Its length
                // is taken as given and is not tied here to vaZoningRows times vaZoningCols, so
                // rows 2, cols 3 and a 4-element mask store 4 entries. A non-array value makes
                // asJsonArray throw.
                KEY_VA_ZONING_MASK -> settingsBuilder.addAllVaZoningMask(entry.value.asJsonArray.map { element -> element.asBoolean })
                KEY_VA_ZONING_ROWS -> settingsBuilder.vaZoningRows = entry.value.asInt
                KEY_VIDEO_FLIP -> settingsBuilder.videoFlip = context.deserialize(entry.value, PbCameraSettingsVideoFlip::class.java)
                KEY_WIFI_SSID -> settingsBuilder.wifiSsid = entry.value.asString
                KEY_DOORBELL_CHIME_TYPE -> settingsBuilder.doorbellChimeType = context.deserialize(entry.value, PbCameraSettingsChimeType::class.java)
            }
        }

        return settingsBuilder.build()
    }

    /**
     * Output key order follows the add calls because JsonObject keeps insertion order, and the
     * reader above does not depend on that order. Except for the one guarded flag, each setting is
     * written with whatever value src returns, with no presence check.
     */
    override fun serialize(src: PbCameraSettings, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()

        jsonObject.add(KEY_ADMIN, context.serialize(src.admin))
        jsonObject.addProperty(KEY_NOTIFICATIONS_ENABLED, src.notificationsEnable)
        jsonObject.addProperty(KEY_ENABLE_DOORBELL_NOTIFICATIONS, src.doorbellNotificationsEnable)
        jsonObject.addProperty(KEY_PRIVACY_ENABLE, src.privacyEnable)
        jsonObject.addProperty(KEY_PIR_ENABLE, src.pirEnable)
        jsonObject.addProperty(KEY_VA_ENABLE, src.vaEnable)
        jsonObject.add(KEY_PIR_LEVEL, context.serialize(src.pirLevel))
        jsonObject.add(KEY_OD_LEVEL, context.serialize(src.odLevel))
        jsonObject.addProperty(KEY_MIC_ENABLE, src.micEnable)
        jsonObject.addProperty(KEY_CAN_RECORD, src.canRecord)
        jsonObject.addProperty(KEY_CAN_STREAM, src.canStream)
        jsonObject.addProperty(KEY_WIFI_SSID, src.wifiSsid)
        jsonObject.add(KEY_SHUTTER_OFF, context.serialize(src.shutterOff))
        jsonObject.add(KEY_SHUTTER_AWAY, context.serialize(src.shutterAway))
        jsonObject.add(KEY_SHUTTER_HOME, context.serialize(src.shutterHome))
        jsonObject.addProperty(KEY_PRIVACY_MODE, src.privacyMode)
        jsonObject.addProperty(KEY_MOTION_SENSITIVITY, src.motionSensitivity)
        jsonObject.addProperty(KEY_SPEAKER_VOLUME, src.speakerVolume)
        jsonObject.addProperty(KEY_MICROPHONE_SENSITIVITY, src.micSensitivity)
        jsonObject.add(KEY_STATUS_LIGHT, context.serialize(src.statusLight))
        jsonObject.add(KEY_NIGHT_VISION, context.serialize(src.nightVision))
        jsonObject.add(KEY_PICTURE_QUALITY, context.serialize(src.pictureQuality))
        jsonObject.addProperty(KEY_CAMERA_NAME, src.name)
        // Passing listOfResolutionsType makes the context write each element with the resolution
        // rules, so RESOLUTION_720_P becomes "720p". With PbCameraResolutionAdapter, an
        // UNKNOWN_CAMERA_RESOLUTION element becomes null.
        jsonObject.add(KEY_SUPPORTED_RESOLUTIONS, context.serialize(src.supportedResolutionsList, listOfResolutionsType))
        jsonObject.add(KEY_DOORBELL_CHIME_VOLUME, context.serialize(src.doorbellChimeVolume))
        jsonObject.addProperty(KEY_MAX_DIGITAL_ZOOM, src.maxDigitalZoom)
        jsonObject.addProperty(KEY_VA_ZONING_ENABLE, src.vaZoningEnable)
        jsonObject.addProperty(KEY_VA_ZONING_ROWS, src.vaZoningRows)
        jsonObject.addProperty(KEY_VA_ZONING_COLUMNS, src.vaZoningCols)
        // The constructor argument only reserves capacity. The array starts empty and gets one
        // boolean per mask entry in list order, which matches how the reader rebuilds the list.
        val boolValues = JsonArray(src.vaZoningMaskCount)
        src.vaZoningMaskList.forEach { value ->
            boolValues.add(value)
        }
        jsonObject.add(KEY_VA_ZONING_MASK, boolValues)
        jsonObject.add(KEY_SPOTLIGHT, context.serialize(src.spotlight))
        jsonObject.add(KEY_VIDEO_FLIP, context.serialize(src.videoFlip))
        jsonObject.add(KEY_ALARM_STATE, context.serialize(src.alarmState))
        jsonObject.add(KEY_MOTION, context.serialize(src.motion))
        jsonObject.add(KEY_NOTIFICATIONS, context.serialize(src.notifications))
        // The has-check tells unset apart from false. An unset flag leaves the key out, so reading
        // the JSON back leaves it unset, while an explicit false is written and restored as false.
        if (src.hasMotionNotificationsOnlyWhileUnmonitored()) {
            jsonObject.addProperty(KEY_MOTION_NOTIFICATIONS_ONLY_WHILE_UNMONITORED, src.motionNotificationsOnlyWhileUnmonitored)
        }
        jsonObject.add(KEY_DOORBELL_CHIME_TYPE, context.serialize(src.doorbellChimeType))

        return jsonObject
    }
}

/**
 * Wire names for each setting, shared by deserialize and serialize, so editing a value changes the
 * format in both directions.
 */
private const val KEY_ADMIN = "admin"
private const val KEY_NOTIFICATIONS_ENABLED = "notificationsEnable"
private const val KEY_ENABLE_DOORBELL_NOTIFICATIONS = "enableDoorbellNotification"
private const val KEY_PRIVACY_ENABLE = "privacyEnable"
private const val KEY_PIR_ENABLE = "pirEnable"
private const val KEY_VA_ENABLE = "vaEnable"
private const val KEY_PIR_LEVEL = "pirLevel"
private const val KEY_OD_LEVEL = "odLevel"
private const val KEY_MIC_ENABLE = "micEnable"
private const val KEY_CAN_RECORD = "canRecord"
private const val KEY_CAN_STREAM = "canStream"
private const val KEY_WIFI_SSID = "wifiSsid"
private const val KEY_SHUTTER_OFF = "shutterOff"
private const val KEY_SHUTTER_AWAY = "shutterAway"
private const val KEY_SHUTTER_HOME = "shutterHome"
private const val KEY_PRIVACY_MODE = "privacyMode"
private const val KEY_MOTION_SENSITIVITY = "motionSensitivity"
private const val KEY_SPEAKER_VOLUME = "speakerVolume"
private const val KEY_MICROPHONE_SENSITIVITY = "micSensitivity"
private const val KEY_STATUS_LIGHT = "statusLight"
private const val KEY_NIGHT_VISION = "nightVision"
private const val KEY_PICTURE_QUALITY = "pictureQuality"
private const val KEY_CAMERA_NAME = "cameraName"
private const val KEY_SUPPORTED_RESOLUTIONS = "supportedResolutions"
private const val KEY_DOORBELL_CHIME_VOLUME = "doorbellChimeVolume"
private const val KEY_MAX_DIGITAL_ZOOM = "maxDigitalZoom"
private const val KEY_VA_ZONING_ENABLE = "vaZoningEnable"
private const val KEY_VA_ZONING_ROWS = "vaZoningRows"
private const val KEY_VA_ZONING_COLUMNS = "vaZoningCols"
private const val KEY_VA_ZONING_MASK = "vaZoningMask"
private const val KEY_SPOTLIGHT = "spotlight"
private const val KEY_VIDEO_FLIP = "videoFlip"
private const val KEY_ALARM_STATE = "alarmState"
private const val KEY_MOTION = "motion"
private const val KEY_NOTIFICATIONS = "notifications"
private const val KEY_MOTION_NOTIFICATIONS_ONLY_WHILE_UNMONITORED = "motionNotificationsOnlyWhileUnmonitored"
private const val KEY_DOORBELL_CHIME_TYPE = "doorbellChimeType"

// listOfResolutionsType is shared with the other camera adapters (PbCameraSupportedFeaturesAdapterKt.kt).
