/*
 * Converts PbCameraCurrentState to and from a JSON object holding three boolean flags and two
 * provider fields. The booleans are read and written directly. The provider fields go through the
 * Gson context, which hands them to whatever adapter is registered for PbCameraProvider. On read,
 * unknown keys are ignored and absent keys keep the builder's defaults.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraCurrentState
import com.normetra.mobile.network.data.PbCameraProvider
import java.lang.reflect.Type

private const val KEY_OTA_DOWNLOADING = "otaDownloading"
private const val KEY_OTA_FLASHING = "otaFlashing"
private const val KEY_WEBRTC_PROVIDER = "webrtcProvider"
private const val KEY_RECORDING_PROVIDER = "recordingProvider"
private const val KEY_BATTERY_CHARGING = "batteryCharging"

class PbCameraCurrentStateAdapter: JsonDeserializer<PbCameraCurrentState>, JsonSerializer<PbCameraCurrentState>{
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraCurrentState {
        val cameraCurrentState = json.asJsonObject
        val builder = PbCameraCurrentState.newBuilder()
            .apply {
                cameraCurrentState.entrySet().forEach { (key, value) ->
                    when (key) {
                        // For a string primitive, asBoolean parses the text: "true" in any case
                        // gives true, and any other text, such as "yes", gives false.
                        KEY_OTA_FLASHING -> otaFlashing = value.asBoolean
                        KEY_OTA_DOWNLOADING -> otaDownloading = value.asBoolean
                        // The nullable type argument lets the context return null. In that case
                        // ?.let skips the setter and the builder keeps its default provider.
                        KEY_WEBRTC_PROVIDER -> context.deserialize<PbCameraProvider?>(value, PbCameraProvider::class.java)?.let { webrtcProvider = it }
                        KEY_RECORDING_PROVIDER -> context.deserialize<PbCameraProvider?>(value, PbCameraProvider::class.java)?.let { recordingProvider = it }
                        KEY_BATTERY_CHARGING -> batteryCharging = value.asBoolean
                    }
                }
            }
        return builder.build()
    }

    /**
     * All five keys are written every time. The write order differs from the read order, which
     * does no harm because deserialize matches keys by name.
     */
    override fun serialize(
        src: PbCameraCurrentState,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()
        json.addProperty(KEY_OTA_DOWNLOADING, src.otaDownloading)
        json.addProperty(KEY_OTA_FLASHING, src.otaFlashing)
        json.addProperty(KEY_BATTERY_CHARGING, src.batteryCharging)
        json.add(KEY_WEBRTC_PROVIDER, context.serialize(src.webrtcProvider))
        json.add(KEY_RECORDING_PROVIDER, context.serialize(src.recordingProvider))
        return json
    }
}
