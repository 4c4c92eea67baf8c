/*
 * Translates a PbCamera message to and from a JSON object for Gson. deserialize walks the object's
 * entries and fills a PbCamera builder. Scalar keys are set directly, the status string goes
 * through deserializeStatus, and each nested object goes through the Gson context, which uses
 * whatever adapter that Gson instance has for the target class. serialize writes the same keys
 * back: sid and uid as numbers, status through serializeStatus, and nested messages again through
 * the context. The status strings serve as both the JSON values and the match keys, so the two
 * private helpers must stay in step.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraCurrentState
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.data.PbCameraStatus
import com.normetra.mobile.network.data.PbCameraSubscription
import com.normetra.mobile.network.data.PbCameraSupportedFeatures
import java.lang.reflect.Type

private const val KEY_SID = "sid"
private const val KEY_UUID = "uuid"
private const val KEY_UID = "uid"
private const val KEY_STATUS = "status"
private const val KEY_STATUS_ONLINE = "online"
private const val KEY_STATUS_ONLINE_SENSOR = "onlineSensor"
private const val KEY_STATUS_OFFLINE = "offline"
private const val KEY_STATUS_UPGRADING = "upgrading"
private const val KEY_STATUS_UPDATING = "updating"
private const val KEY_STATUS_DOWNLOADING_UPGRADE = "downloadingUpgrade"
private const val KEY_SUPPORTED_FEATURES = "supportedFeatures"
private const val KEY_MODEL = "model"
private const val KEY_CAMERA_SETTINGS = "cameraSettings"
private const val KEY_SUBSCRIPTION = "subscription"
private const val KEY_CAMERA_STATUS = "cameraStatus"
private const val KEY_CURRENT_STATE = "currentState"

class PbCameraAdapter : JsonDeserializer<PbCamera>, JsonSerializer<PbCamera> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCamera {
        // asJsonObject requires a JSON object; Gson throws here for any other element.
        val camera = json.asJsonObject
        val builder = PbCamera.newBuilder()
            .apply {
                // Entries are handled in whatever order they appear, and unlisted keys are
                // skipped. A missing key leaves that field at the builder's default value.
                camera.entrySet()
                    .forEach { (key, value) ->
                        when (key) {
                            // asString also accepts a number, so a sid of "42", written by
                            // serialize as 42, reads back as "42". A sid such as "cam-1" was
                            // written as 0 and comes back as "0".
                            KEY_SID -> sid = value.asString
                            KEY_UUID -> uuid = value.asString
                            KEY_UID -> uid = value.asString
                            KEY_SUBSCRIPTION -> cameraSubscription = context.deserialize(value, PbCameraSubscription::class.java)
                            KEY_STATUS -> status = deserializeStatus(value)
                            KEY_SUPPORTED_FEATURES -> supportedFeatures = context.deserialize(value, PbCameraSupportedFeatures::class.java)
                            KEY_MODEL -> model = context.deserialize(value, PbCameraModel::class.java)
                            KEY_CAMERA_SETTINGS -> settings = context.deserialize(value, PbCameraSettings::class.java)
                            KEY_CAMERA_STATUS -> cameraStatus = context.deserialize(value, PbCameraStatus::class.java)
                            KEY_CURRENT_STATE -> currentState = context.deserialize(value, PbCameraCurrentState::class.java)
                        }
                    }
            }
        return builder.build()
    }

    /**
     * The null check comes first because asString on a JSON null throws. A null, like any
     * unmatched string such as "sleeping", yields UNKNOWN_STATUS.
     */
    private fun deserializeStatus(status: JsonElement) = when (if (status.isJsonNull) null else status.asString) {
        KEY_STATUS_ONLINE -> PbCamera.Status.ONLINE
        KEY_STATUS_ONLINE_SENSOR -> PbCamera.Status.ONLINE_SENSOR
        KEY_STATUS_OFFLINE -> PbCamera.Status.OFFLINE
        KEY_STATUS_UPGRADING -> PbCamera.Status.UPGRADING
        KEY_STATUS_UPDATING -> PbCamera.Status.UPDATING
        KEY_STATUS_DOWNLOADING_UPGRADE -> PbCamera.Status.DOWNLOADING_UPGRADE
        else -> PbCamera.Status.UNKNOWN_STATUS
    }

    override fun serialize(
        src: PbCamera,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()

        // sid and uid are written as numbers; non-numeric values become 0
        json.addProperty(KEY_SID, src.sid.toLongOrNull() ?: 0L)
        // uuid, unlike sid and uid, is written unchanged as a string.
        json.addProperty(KEY_UUID, src.uuid)
        json.addProperty(KEY_UID, src.uid.toLongOrNull() ?: 0L)

        // Each key is added whatever its value, so the returned JsonObject holds all ten keys. The
        // context turns nested messages into elements through the adapters registered for their
        // types.
        json.add(KEY_STATUS, serializeStatus(src.status))
        json.add(KEY_CAMERA_SETTINGS, context.serialize(src.settings))
        json.add(KEY_SUPPORTED_FEATURES, context.serialize(src.supportedFeatures))
        json.add(KEY_SUBSCRIPTION, context.serialize(src.cameraSubscription))
        json.add(KEY_MODEL, context.serialize(src.model))
        json.add(KEY_CAMERA_STATUS, context.serialize(src.cameraStatus))
        json.add(KEY_CURRENT_STATE, context.serialize(src.currentState))
        return json
    }

    /**
     * Mirrors deserializeStatus. UNKNOWN_STATUS becomes JSON null, which deserializeStatus reads
     * back as UNKNOWN_STATUS, so that status survives a round trip.
     */
    private fun serializeStatus(status: PbCamera.Status): JsonElement =
        when (status) {
            PbCamera.Status.ONLINE -> JsonPrimitive(KEY_STATUS_ONLINE)
            PbCamera.Status.ONLINE_SENSOR -> JsonPrimitive(KEY_STATUS_ONLINE_SENSOR)
            PbCamera.Status.OFFLINE -> JsonPrimitive(KEY_STATUS_OFFLINE)
            PbCamera.Status.UPGRADING -> JsonPrimitive(KEY_STATUS_UPGRADING)
            PbCamera.Status.UPDATING -> JsonPrimitive(KEY_STATUS_UPDATING)
            PbCamera.Status.DOWNLOADING_UPGRADE -> JsonPrimitive(KEY_STATUS_DOWNLOADING_UPGRADE)
            PbCamera.Status.UNKNOWN_STATUS -> JsonNull.INSTANCE
            // UNRECOGNIZED has no string form, and the exhaustive when forces a branch for it, so
            // serializing a camera in that state throws.
            PbCamera.Status.UNRECOGNIZED -> throw IllegalStateException()
        }
}
