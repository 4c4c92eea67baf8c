/*
 * Gson deserializer that turns a JSON string into a CameraEventType by exact, case-sensitive match
 * against fixed wire names.
 */
package com.normetra.mobile.services.socketlink

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CameraEventTypeAdapter : JsonDeserializer<CameraEventType> {
    /**
     * Unlisted strings, including other casings such as "CameraSetup", yield UNKNOWN instead of an
     * error, though JsonElement.asString throws for objects and arrays; the wire name "completion"
     * maps to DOWNLOAD_COMPLETION_LEVEL.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CameraEventType = when (json.asString) {
        "cameraSetup" -> CameraEventType.CAMERA_SETUP

        "cameraStatus" -> CameraEventType.CAMERA_STATUS

        "cameraSetupFailedAlreadyRegistered" -> CameraEventType.ALREADY_REGISTERED

        "cameraUpgradeStarted" -> CameraEventType.UPGRADE_STARTED

        "cameraDownloadProgress" -> CameraEventType.DOWNLOAD_PROGRESS

        "completion" -> CameraEventType.DOWNLOAD_COMPLETION_LEVEL

        "cameraDownloadComplete" -> CameraEventType.DOWNLOAD_COMPLETE

        "cameraUpgradeComplete" -> CameraEventType.UPGRADE_COMPLETE

        else -> CameraEventType.UNKNOWN
    }
}
