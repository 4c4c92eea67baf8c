package com.normetra.mobile.network.yodaservice.typeadapters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.normetra.mobile.network.yodaservice.responses.LocationSystem
import java.lang.reflect.Type

/**
 * Treats a JSON null or an empty `system` object as no system and returns `null` for it.
 */
class LocationSystemAdapter :
    JsonDeserializer<LocationSystem> {

    val gson = Gson()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocationSystem? {
        // Null-safe check: a Kotlin null and a JSON null both return null here.
        if (json?.isJsonNull != false) return null
        // An object with no entries means no system rather than one with default fields.
        if (json.isJsonObject && json.asJsonObject.entrySet().isEmpty()) return null

        // A plain Gson is used so this adapter is not invoked again recursively for the same type.
        return gson
            .fromJson(json, LocationSystem::class.java)
    }
}
