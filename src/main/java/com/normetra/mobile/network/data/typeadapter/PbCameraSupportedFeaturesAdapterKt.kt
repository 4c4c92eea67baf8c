/*
 * Names the JSON fields of a camera's supported-features object and builds the reflected list
 * types that Gson needs to read its three list-valued fields. The JvmName annotation fixes the
 * class name that Java code sees for these top-level declarations. The key constants are private,
 * so only code in this file can use them. The three Type values are internal, so they are visible
 * across the module.
 */
@file:JvmName("PbCameraSupportedFeaturesAdapterKt")

package com.normetra.mobile.network.data.typeadapter

import com.google.gson.reflect.TypeToken
import com.normetra.mobile.network.data.PbAudioEncoding
import com.normetra.mobile.network.data.PbCameraResolution
import com.normetra.mobile.network.data.PbGranularObjectDetectionType
import java.lang.reflect.Type
import java.util.ArrayList

/**
 * Each key must match the JSON field name exactly, case included, so "canTriggerBSAlarm" and
 * "cantriggerbsalarm" would be different fields.
 */
private const val KEY_CAMERA_EVENTS_WITH_SYSTEM_STATE = "cameraEventsWithSystemState"
private const val KEY_PAIRED_TO_BASESTATION = "pairedToBasestation"
private const val KEY_COLOR_NIGHT_MODE = "colorNightMode"
private const val KEY_FULL_DUPLEX_AUDIO = "fullDuplexAudio"
private const val KEY_WIRED = "wired"
private const val KEY_VIDEO_FLIP = "videoFlip"
private const val KEY_PIR = "pir"
private const val KEY_VIDEO_ANALYTICS = "videoAnalytics"
private const val KEY_VIDEO_ANALYTICS_ZONES = "videoAnalyticsZones"
private const val KEY_OUTDOOR_MONITORING = "outdoorMonitoring"
private const val KEY_VIDEO_ENCODING = "videoEncoding"
private const val KEY_MICROPHONE = "microphone"
private const val KEY_SIREN = "siren"
private const val KEY_BATTERY = "battery"
private const val KEY_RESOLUTIONS = "resolutions"
private const val KEY_AUDIO_ENCODINGS = "audioEncodings"
private const val KEY_SIREN_MANUAL_CONTROL_V2 = "sirenManualControlV2"
private const val KEY_NETWORK_SPEED_TEST = "networkSpeedTest"
private const val KEY_SPEAKER = "speaker"
private const val KEY_MONITORED_LIVE_STREAM = "monitoredLiveStream"
private const val KEY_FORCE_STATUS_LIGHTS_ON = "forceStatusLightsOn"
private const val KEY_DOORBELL = "doorbell"
private const val KEY_CAN_TRIGGER_BS_ALARM = "canTriggerBSAlarm"
private const val KEY_ASPECT_RATIO = "aspectRatio"
private const val KEY_SPOTLIGHT = "spotlight"
private const val KEY_DOORBELL_CHIME_SUPPORTED = "doorbellChimeSupported"
private const val KEY_GRANULAR_OBJECT_DETECTION_TYPES = "granularObjectDetectionTypes"
private const val KEY_PRIVACY_SHUTTER = "privacyShutter"

private const val KEY_ID = "_id"

/**
 * An anonymous TypeToken subclass keeps the element type that generic erasure would otherwise
 * drop, so Gson builds PbAudioEncoding elements instead of generic maps. The declared
 * java.util.ArrayList is the list class Gson creates.
 */
internal val listOfAudioEncodingsType: Type = object : TypeToken<ArrayList<PbAudioEncoding>>() {}.type
internal val listOfResolutionsType: Type = object : TypeToken<ArrayList<PbCameraResolution>>() {}.type
/**
 * Elements of this list are read through whatever adapter is registered for
 * PbGranularObjectDetectionType.
 */
internal val listOfGranularObjectDetectionTypes: Type =
    object : TypeToken<ArrayList<PbGranularObjectDetectionType>>() {}.type
