package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.extensions.fromString
import com.normetra.mobile.network.extensions.getModelName
import java.lang.reflect.Type

/**
 * Reads and writes a camera model as the model code the server uses ("SS001", "scout", ...),
 * through fromString and getModelName. Unknown codes read as UNKNOWN_CAMERA_MODEL; a model
 * without a code is written as JSON null.
 */
class PbCameraModelAdapter : JsonDeserializer<PbCameraModel>, JsonSerializer<PbCameraModel> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): PbCameraModel = fromString(json.asString)

    override fun serialize(
        src: PbCameraModel,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement =
        if (src == PbCameraModel.UNRECOGNIZED) JsonNull.INSTANCE
        else src.getModelName()?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
}
