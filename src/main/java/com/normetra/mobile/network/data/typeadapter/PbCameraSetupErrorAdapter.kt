/*
 * Converts a camera setup error between its builder-made message form and a JSON object holding an
 * "id" string and a "code" value. The code is handed to the Gson context in both directions, so
 * whatever handling that context holds for PbDeviceInitializationError decides its JSON form.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSetupError
import com.normetra.mobile.network.data.PbDeviceInitializationError
import java.lang.reflect.Type

private const val KEY_ID = "id"
private const val KEY_CODE = "code"

internal class PbCameraSetupErrorAdapter : JsonDeserializer<PbCameraSetupError>, JsonSerializer<PbCameraSetupError> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSetupError {
        val jsonObject = json.asJsonObject
        val pbCameraSetupError = PbCameraSetupError.newBuilder()
        // Keys other than the two handled are skipped, and an absent key leaves the builder's
        // default for that field.
        jsonObject.entrySet().forEach { (key, value) ->
            when (key) {
                KEY_ID -> pbCameraSetupError.id = value.asString
                KEY_CODE -> pbCameraSetupError.code = context.deserialize(value, PbDeviceInitializationError::class.java)
            }
        }
        return pbCameraSetupError.build()
    }

    override fun serialize(src: PbCameraSetupError, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            addProperty(KEY_ID, src.id)
            add(KEY_CODE, context.serialize(src.code))
        }
    }
}
