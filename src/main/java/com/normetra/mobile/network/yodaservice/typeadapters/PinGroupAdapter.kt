/*
 * Converts PinGroup to and from an object holding a nested pins object and a lastUpdated number.
 * Each pin is its own object with a value, and the four custom ones also carry a name. pin1 maps
 * to the master pin, pin2 to pin5 to the custom pins in order, and duress to the duress pin. The
 * private extensions do the per-pin wrapping and unwrapping for both directions.
 */
package com.normetra.mobile.network.yodaservice.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.yodaservice.common.PinGroup
import java.lang.reflect.Type

class PinGroupAdapter : JsonDeserializer<PinGroup>, JsonSerializer<PinGroup> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PinGroup {
        val jsonObject = json.asJsonObject
        // The master and duress values are required: a missing pins object, pin entry or value
        // throws.
        val masterPin = jsonObject.decapsulate("pin1")
        val customPin1 = jsonObject.decapsulatePair("pin2")
        val customPin2 = jsonObject.decapsulatePair("pin3")
        val customPin3 = jsonObject.decapsulatePair("pin4")
        val customPin4 = jsonObject.decapsulatePair("pin5")
        val duressPin = jsonObject.decapsulate("duress")
        // lastUpdated is required as well, read as a long.
        val lastUpdated = jsonObject["lastUpdated"].asLong

        return PinGroup(
            masterPin = masterPin,
            customPin1 = customPin1,
            customPin2 = customPin2,
            customPin3 = customPin3,
            customPin4 = customPin4,
            duressPin = duressPin,
            lastUpdated = lastUpdated
        )
    }

    override fun serialize(
        src: PinGroup?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val customPins = src?.customPins

        val pins = JsonObject()

        with(pins) {
            add("pin1", src?.masterPin.encapsulate())
            // A non-null customPins needs at least four entries or get throws, while a null list
            // writes an empty name and value for each custom pin.
            add("pin2", customPins?.get(0).encapsulatePair())
            add("pin3", customPins?.get(1).encapsulatePair())
            add("pin4", customPins?.get(2).encapsulatePair())
            add("pin5", customPins?.get(3).encapsulatePair())
            add("duress", src?.duressPin.encapsulate())
        }

        return JsonObject().apply {
            add("pins", pins)
            // With a null src, addProperty stores lastUpdated as JSON null.
            addProperty("lastUpdated", src?.lastUpdated)
        }
    }

    private fun JsonObject.decapsulate(key: String): String = getAsJsonObject("pins").getAsJsonObject(key)["value"].asString

    private fun JsonObject.decapsulatePair(key: String): Pair<String, String> {
        val pinSection = getAsJsonObject("pins").getAsJsonObject(key)
        // Unlike decapsulate, a missing name or value here becomes an empty string, though the pin
        // entry itself must exist.
        return Pair(pinSection.getStringOrEmpty("name"), pinSection.getStringOrEmpty("value"))
    }

    private fun String?.encapsulate(): JsonObject {
        // A null string is stored as JSON null under value.
        return JsonObject().apply { addProperty("value", this@encapsulate) }
    }

    private fun Pair<String?, String?>?.encapsulatePair(): JsonObject {
        // A null pair is written as two empty strings, which decapsulatePair reads back unchanged.
        val (name, value) = this ?: Pair("", "")
        return JsonObject().apply {
            addProperty("value", value)
            addProperty("name", name)
        }
    }

    companion object {
        private fun JsonObject.getStringOrEmpty(key: String): String = get(key)?.asString.orEmpty()
    }
}
