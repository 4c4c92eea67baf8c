/*
 * Maps a PbCameraSubscription message to and from a flat JSON object of five keys: an enabled
 * flag, a plan SKU and a price as strings, an expiry as a long and storage days as an int. Unknown
 * keys are ignored on reading, and every key is written on output.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSubscription
import java.lang.reflect.Type

private const val KEY_ENABLED = "enabled"
private const val KEY_PLAN_SKU = "planSku"
private const val KEY_PRICE = "price"
private const val KEY_EXPIRES = "expires"
private const val KEY_STORAGE_DAYS = "storageDays"

internal class PbCameraSubscriptionAdapter : JsonDeserializer<PbCameraSubscription>, JsonSerializer<PbCameraSubscription> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSubscription {
        val jsonObject = json.asJsonObject
        val pbCameraSubscription = PbCameraSubscription.newBuilder()
        // Each value is converted with Gson's accessor for the field's type. A number sent as a
        // string, such as "30", still reads as 30 for storageDays, because Gson parses string
        // primitives.
        jsonObject.entrySet().forEach { (key, value) ->
            when (key) {
                KEY_ENABLED -> pbCameraSubscription.enabled = value.asBoolean
                KEY_PLAN_SKU -> pbCameraSubscription.planSku = value.asString
                KEY_PRICE -> pbCameraSubscription.price = value.asString
                KEY_EXPIRES -> pbCameraSubscription.expires = value.asLong
                KEY_STORAGE_DAYS -> pbCameraSubscription.storageDays = value.asInt
            }
        }
        return pbCameraSubscription.build()
    }

    override fun serialize(src: PbCameraSubscription, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Reading this output back gives a price of "0.0", not the empty string, so an empty price
        // does not survive a round trip.
        return JsonObject().apply {
            addProperty(KEY_ENABLED, src.enabled)
            addProperty(KEY_PLAN_SKU, src.planSku)
            // An empty price is sent as "0.0"
            addProperty(KEY_PRICE, src.price.ifEmpty { "0.0" })
            addProperty(KEY_EXPIRES, src.expires)
            addProperty(KEY_STORAGE_DAYS, src.storageDays)
        }
    }
}
