/*
 * Maps PbCameraProvider values to and from JSON strings. deserialize accepts each provider name in
 * all-uppercase or all-lowercase form and sends every other string to UNKNOWN_CAMERA_PROVIDER.
 * serialize writes provider names in uppercase, so "kvs" read in goes back out as "KVS".
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraProvider
import java.lang.reflect.Type

private const val VAL_NORMETRA = "NORMETRA"
private const val VAL_KVS = "KVS"
private const val VAL_MIST = "MIST"
private const val VAL_NONE = "none"

class PbCameraProviderAdapter: JsonDeserializer<PbCameraProvider>, JsonSerializer<PbCameraProvider> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraProvider {
        // Provider names are accepted in upper or lower case
        return when (json.asString) {
            // Only those two exact forms match; mixed case such as "Kvs" falls through to
            // UNKNOWN_CAMERA_PROVIDER.
            VAL_NORMETRA, VAL_NORMETRA.lowercase() -> PbCameraProvider.NORMETRA
            VAL_KVS, VAL_KVS.lowercase() -> PbCameraProvider.KVS
            VAL_MIST, VAL_MIST.lowercase() -> PbCameraProvider.MIST
            // "none" matches in lowercase only, so "NONE" also becomes UNKNOWN_CAMERA_PROVIDER.
            VAL_NONE -> PbCameraProvider.CAMERA_PROVIDER_NONE
            else -> PbCameraProvider.UNKNOWN_CAMERA_PROVIDER
        }
    }

    override fun serialize(
        src: PbCameraProvider,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return when (src) {
            PbCameraProvider.NORMETRA -> JsonPrimitive(VAL_NORMETRA)
            PbCameraProvider.KVS -> JsonPrimitive(VAL_KVS)
            PbCameraProvider.MIST -> JsonPrimitive(VAL_MIST)
            PbCameraProvider.CAMERA_PROVIDER_NONE -> JsonPrimitive(VAL_NONE)
            // UNKNOWN_CAMERA_PROVIDER becomes JSON null. UNRECOGNIZED has no string form, so
            // serializing it throws.
            PbCameraProvider.UNKNOWN_CAMERA_PROVIDER -> JsonNull.INSTANCE
            PbCameraProvider.UNRECOGNIZED -> throw IllegalStateException()
        }
    }
}
