/*
 * Converts camera admin settings between a flat JSON object and PbCameraSettingsAdmin, acting as
 * both the Gson deserializer and serializer for that type. Reading walks every JSON entry, matches
 * its key against the shared constants and sets the matching builder field through a Gson
 * accessor. Writing emits a key only when the message reports the field as set, then always adds
 * the rssi array. The same key constants drive both directions, and rssi entries are two-element
 * [timestamp, value] arrays in both, so a value written here reads back into the same field.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSettingsAdmin
import com.normetra.mobile.network.data.PbRssi
import java.lang.reflect.Type

/**
 * This key feeds builder field macAddress although the names differ; each constant's string is the
 * wire name in both directions, so changing one changes what is read and what is written.
 */
const val KEY_WLAN_MAC = "wlanMac"

const val KEY_OD_EVENT_OBJECT_MASK = "odEventObjectMask"
const val KEY_LOG_Q_DEPTH = "logQDepth"
const val KEY_LOG_LEVEL = "logLevel"
const val KEY_LOG_ENABLED = "logEnabled"
const val KEY_PIR_FILTER_COEFFICIENT = "pirFilterCoefficient"
const val KEY_PIR_HYSTERESIS_LOW = "pirHysteresisLow"
const val KEY_PIR_HYSTERESIS_HIGH = "pirHysteresisHigh"
const val KEY_LAST_LOGIN = "lastLogin"
const val KEY_CAM_AGENT_VERSION = "camAgentVersion"
const val KEY_NET_CONFIG_VERSION = "netConfigVersion"
const val KEY_FIRMWARE_VERSION = "firmwareVersion"
const val KEY_FPS = "fps"
const val KEY_IDR = "idr"
const val KEY_GOP_LENGTH = "gopLength"
const val KEY_KFRAME = "kframe"
const val KEY_LONG_PRESS = "longPress"
const val KEY_BIT_RATE = "bitRate"
const val KEY_AUDIO_DIRECTION = "audioDirection"
const val KEY_AUDIO_THRESHOLD = "audioThreshold"
const val KEY_AUDIO_SENSITIVITY = "audioSensitivity"
const val KEY_AUDIO_SAMPLE_FORMAT = "audioSampleFormat"
const val KEY_AUDIO_CHUNK_BYTES = "audioChunkBytes"
const val KEY_AUDIO_SAMPLE_RATE = "audioSampleRate"
const val KEY_AUDIO_CHANNEL_NUM = "audioChannelNum"
const val KEY_AUDIO_DETECTION_ENABLED = "audioDetectionEnabled"
const val KEY_LEVEL_CHANGE_DELAY_ONE = "levelChangeDelayOne"
const val KEY_LEVEL_CHANGE_DELAY_ZERO = "levelChangeDelayZero"
const val KEY_MOTION_THRESHOLD_ONE = "motionThresholdOne"
const val KEY_MOTION_THRESHOLD_ZERO = "motionThresholdZero"
const val KEY_MOTION_DETECTION_ENABLED = "motionDetectionEnabled"
const val KEY_LUX = "lux"
const val KEY_RSSI = "rssi"
const val KEY_STATUS_LED_STATE = "statusLEDState"
const val KEY_PIR_SENS = "pirSens"
const val KEY_IR_LED = "IRLED"
const val KEY_OD_OBJECT_MIN_HEIGHT_PERCENT = "odObjectMinHeightPercent"
const val KEY_OD_OBJECT_MIN_WIDTH_PERCENT = "odObjectMinWidthPercent"
const val KEY_OD_CLASSIFICATION_CONFIDENCE_THRESHOLD = "odClassificationConfidenceThreshold"
const val KEY_OD_ENABLE_VIDEO_ANALYTICS_WHILE_STREAMING = "odEnableVideoAnalyticsWhileStreaming"
/**
 * Unlike the others this constant is private and has no KEY_ prefix, but it is still used in both
 * deserialize and serialize.
 */
private const val OUTDOOR_MONITORING_ENABLED = "outdoorMonitoringEnabled"

/**
 * JsonDeserializer and JsonSerializer responsible for handling PbCameraSettingsAdmin
 * attributes; unknown attributes are ignored
 */
class PbCameraSettingsAdminAdapter : JsonDeserializer<PbCameraSettingsAdmin>, JsonSerializer<PbCameraSettingsAdmin> {

    /**
     * Keys with no branch in the when below fall through and are skipped, and fields absent from
     * the JSON stay unset on the builder, so serialize later omits them.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSettingsAdmin {
        // The root must be a JSON object; asJsonObject throws IllegalStateException otherwise.
        val jsonObject = json.asJsonObject
        val builder = PbCameraSettingsAdmin.newBuilder()
        // Each key is handled independently, so entry order affects no scalar field; only rssi
        // appends to a list.
        jsonObject.entrySet().forEach { (key, value) ->
            when (key) {
                // Only this key tolerates a JSON null, leaving macAddress unset; a null on any
                // other key reaches an accessor that throws.
                KEY_WLAN_MAC -> if (!value.isJsonNull) {
                    builder.macAddress = value.asString
                }
                KEY_OD_EVENT_OBJECT_MASK -> builder.odEventObjectMask = value.asInt
                KEY_LOG_Q_DEPTH -> builder.logQDepth = value.asInt
                KEY_LOG_LEVEL -> builder.logLevel = value.asInt
                KEY_LOG_ENABLED -> builder.logEnabled = value.asBoolean
                KEY_PIR_FILTER_COEFFICIENT -> builder.pirFilterCoefficient = value.asInt
                KEY_PIR_HYSTERESIS_LOW -> builder.pirHysteresisLow = value.asDouble
                KEY_PIR_HYSTERESIS_HIGH -> builder.pirHysteresisHigh = value.asDouble
                // Read as a Long, so a value such as 5000000000 that exceeds the Int range keeps
                // its value.
                KEY_LAST_LOGIN -> builder.lastLogin = value.asLong
                KEY_CAM_AGENT_VERSION -> builder.camAgentVersion = value.asString
                KEY_NET_CONFIG_VERSION -> builder.netConfigVersion = value.asString
                KEY_FIRMWARE_VERSION -> builder.firmwareVersion = value.asString
                KEY_FPS -> builder.fps = value.asInt
                KEY_IDR -> builder.idr = value.asInt
                KEY_GOP_LENGTH -> builder.gopLength = value.asInt
                KEY_KFRAME -> builder.kframe = value.asInt
                KEY_LONG_PRESS -> builder.longPress = value.asInt
                KEY_BIT_RATE -> builder.bitRate = value.asInt
                KEY_AUDIO_DIRECTION -> builder.audioDirection = value.asInt
                KEY_AUDIO_THRESHOLD -> builder.audioThreshold = value.asInt
                KEY_AUDIO_SENSITIVITY -> builder.audioSensitivity = value.asInt
                KEY_AUDIO_SAMPLE_FORMAT -> builder.audioSampleFormat = value.asInt
                KEY_AUDIO_CHUNK_BYTES -> builder.audioChunkBytes = value.asInt
                KEY_AUDIO_SAMPLE_RATE -> builder.audioSampleRate = value.asInt
                KEY_AUDIO_CHANNEL_NUM -> builder.audioChannelNum = value.asInt
                KEY_AUDIO_DETECTION_ENABLED -> builder.audioDetectionEnabled = value.asBoolean
                KEY_LEVEL_CHANGE_DELAY_ONE -> builder.levelChangeDelayOne = value.asInt
                KEY_LEVEL_CHANGE_DELAY_ZERO -> builder.levelChangeDelayZero = value.asInt
                KEY_MOTION_THRESHOLD_ONE -> builder.motionThresholdOne = value.asInt
                KEY_MOTION_THRESHOLD_ZERO -> builder.motionThresholdZero = value.asInt
                KEY_MOTION_DETECTION_ENABLED -> builder.motionDetectionEnabled = value.asBoolean
                // Lux is kept as text: asString on the number 12 yields "12", and serialize writes
                // it back as the JSON string "12".
                KEY_LUX -> builder.lux = value.asString
                "rssi" -> builder.addAllRssi(deserializeRssiList(value))
                KEY_STATUS_LED_STATE -> builder.statusLEDState = value.asInt
                KEY_PIR_SENS -> builder.pirSens = value.asInt
                // Key matching is case-sensitive, so only the exact key IRLED sets irled.
                KEY_IR_LED -> builder.irled = value.asInt
                KEY_OD_OBJECT_MIN_HEIGHT_PERCENT -> builder.odObjectMinHeightPercent = value.asInt
                KEY_OD_OBJECT_MIN_WIDTH_PERCENT -> builder.odObjectMinWidthPercent = value.asInt
                // Read as a float, so 0.85 is stored at float precision and may print with extra
                // digits when written back.
                KEY_OD_CLASSIFICATION_CONFIDENCE_THRESHOLD -> builder.odClassificationConfidenceThreshold = value.asFloat
                KEY_OD_ENABLE_VIDEO_ANALYTICS_WHILE_STREAMING -> builder.odEnableVideoAnalyticsWhileStreaming = value.asBoolean
                OUTDOOR_MONITORING_ENABLED -> builder.outdoorMonitoringEnabled = value.asBoolean
            }
        }

        // build runs once after every entry has been applied, so later entries can still change
        // the builder before this point.
        return builder.build()
    }

    /**
     * Reads the rssi array, whose entries are [timestamp, value] pairs,
     * into a list of PbRssi
     */
    private fun deserializeRssiList(json: JsonElement): List<PbRssi> {
        // A non-array rssi value makes asJsonArray throw; an empty array gives an empty list, and
        // addAllRssi then adds nothing.
        val jsonArray = json.asJsonArray
        // map keeps array order, so the message's rssi list matches the JSON order.
        return jsonArray.map { deserializeRssi(it) }
    }

    /**
     * Builds a PbRssi from a [timestamp, value] JsonArray
     */
    private fun deserializeRssi(json: JsonElement): PbRssi {
        val array = json.asJsonArray
        val builder = PbRssi.newBuilder()

        builder.apply {
            // Index 0 is the timestamp and index 1 the value, e.g. [1000, -62] gives timestamp
            // 1000 and value -62; elements past index 1 are ignored, and an array shorter than two
            // throws from get.
            timestamp = array.get(0).asLong
            value = array.get(1).asInt
        }
        return builder.build()
    }

    /**
     * Each scalar is guarded by its has-check, so a field never set on the message produces no
     * key, while a set field is written even when it holds its type's default.
     */
    override fun serialize(src: PbCameraSettingsAdmin, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val obj = JsonObject()
        src.run {
            // macAddress goes out under wlanMac, the same key deserialize reads it from.
            if (hasMacAddress()) obj.addProperty(KEY_WLAN_MAC, macAddress)
            if (hasOdEventObjectMask()) obj.addProperty(KEY_OD_EVENT_OBJECT_MASK, odEventObjectMask)
            if (hasLogQDepth()) obj.addProperty(KEY_LOG_Q_DEPTH, logQDepth)
            if (hasLogLevel()) obj.addProperty(KEY_LOG_LEVEL, logLevel)
            if (hasLogEnabled()) obj.addProperty(KEY_LOG_ENABLED, logEnabled)
            if (hasPirFilterCoefficient()) obj.addProperty(KEY_PIR_FILTER_COEFFICIENT, pirFilterCoefficient)
            if (hasPirHysteresisLow()) obj.addProperty(KEY_PIR_HYSTERESIS_LOW, pirHysteresisLow)
            if (hasPirHysteresisHigh()) obj.addProperty(KEY_PIR_HYSTERESIS_HIGH, pirHysteresisHigh)
            if (hasLastLogin()) obj.addProperty(KEY_LAST_LOGIN, lastLogin)
            if (hasCamAgentVersion()) obj.addProperty(KEY_CAM_AGENT_VERSION, camAgentVersion)
            if (hasNetConfigVersion()) obj.addProperty(KEY_NET_CONFIG_VERSION, netConfigVersion)
            if (hasFirmwareVersion()) obj.addProperty(KEY_FIRMWARE_VERSION, firmwareVersion)
            if (hasFps()) obj.addProperty(KEY_FPS, fps)
            if (hasIdr()) obj.addProperty(KEY_IDR, idr)
            if (hasGopLength()) obj.addProperty(KEY_GOP_LENGTH, gopLength)
            if (hasKframe()) obj.addProperty(KEY_KFRAME, kframe)
            if (hasLongPress()) obj.addProperty(KEY_LONG_PRESS, longPress)
            if (hasBitRate()) obj.addProperty(KEY_BIT_RATE, bitRate)
            if (hasAudioDirection()) obj.addProperty(KEY_AUDIO_DIRECTION, audioDirection)
            if (hasAudioThreshold()) obj.addProperty(KEY_AUDIO_THRESHOLD, audioThreshold)
            if (hasAudioSensitivity()) obj.addProperty(KEY_AUDIO_SENSITIVITY, audioSensitivity)
            if (hasAudioSampleFormat()) obj.addProperty(KEY_AUDIO_SAMPLE_FORMAT, audioSampleFormat)
            if (hasAudioChunkBytes()) obj.addProperty(KEY_AUDIO_CHUNK_BYTES, audioChunkBytes)
            if (hasAudioSampleRate()) obj.addProperty(KEY_AUDIO_SAMPLE_RATE, audioSampleRate)
            if (hasAudioChannelNum()) obj.addProperty(KEY_AUDIO_CHANNEL_NUM, audioChannelNum)
            if (hasAudioDetectionEnabled()) obj.addProperty(KEY_AUDIO_DETECTION_ENABLED, audioDetectionEnabled)
            if (hasLevelChangeDelayOne()) obj.addProperty(KEY_LEVEL_CHANGE_DELAY_ONE, levelChangeDelayOne)
            if (hasLevelChangeDelayZero()) obj.addProperty(KEY_LEVEL_CHANGE_DELAY_ZERO, levelChangeDelayZero)
            if (hasMotionThresholdOne()) obj.addProperty(KEY_MOTION_THRESHOLD_ONE, motionThresholdOne)
            if (hasMotionThresholdZero()) obj.addProperty(KEY_MOTION_THRESHOLD_ZERO, motionThresholdZero)
            if (hasMotionDetectionEnabled()) obj.addProperty(KEY_MOTION_DETECTION_ENABLED, motionDetectionEnabled)
            if (hasLux()) obj.addProperty(KEY_LUX, lux)
            if (hasStatusLEDState()) obj.addProperty(KEY_STATUS_LED_STATE, statusLEDState)
            if (hasPirSens()) obj.addProperty(KEY_PIR_SENS, pirSens)
            // The has-check and getter are spelled hasIRLED and irled, and the value is written
            // under the key IRLED.
            if (hasIRLED()) obj.addProperty(KEY_IR_LED, irled)
            if (hasOdObjectMinHeightPercent()) obj.addProperty(KEY_OD_OBJECT_MIN_HEIGHT_PERCENT, odObjectMinHeightPercent)
            if (hasOdObjectMinWidthPercent()) obj.addProperty(KEY_OD_OBJECT_MIN_WIDTH_PERCENT, odObjectMinWidthPercent)
            if (hasOdClassificationConfidenceThreshold()) obj.addProperty(KEY_OD_CLASSIFICATION_CONFIDENCE_THRESHOLD, odClassificationConfidenceThreshold)
            if (hasOdEnableVideoAnalyticsWhileStreaming()) obj.addProperty(KEY_OD_ENABLE_VIDEO_ANALYTICS_WHILE_STREAMING, odEnableVideoAnalyticsWhileStreaming)
            // This is the last guarded scalar; any field added to the message has to be added here
            // and in deserialize to survive a round trip.
            if (hasOutdoorMonitoringEnabled()) obj.addProperty(OUTDOOR_MONITORING_ENABLED, outdoorMonitoringEnabled)

            // rssi is written with no has-check, so an empty list still yields "rssi": [], which
            // deserialize reads back as an empty list.
            obj.add(KEY_RSSI, serializeRssi(rssiList))
        }
        return obj
    }

    /**
     * Overloaded by parameter type: this one takes the whole list, and the call inside the loop
     * resolves to the single-PbRssi version rather than recursing.
     */
    private fun serializeRssi(rssiList: List<PbRssi>): JsonElement {
        val rssis = JsonArray()
        for (rssi in rssiList) {
            rssis.add(serializeRssi(rssi))
        }

        return rssis
    }

    private fun serializeRssi(rssi: PbRssi): JsonElement {
        return JsonArray().apply {
            // Timestamp is added first and value second to match indexes 0 and 1 in
            // deserializeRssi; swapping them would swap the fields on the next read.
            add(rssi.timestamp)
            add(rssi.value)
        }
    }
}
