package com.normetra.mobile.bluetooth

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Reads and writes the serial -> extended serial maps that the BLE utilities keep in shared
 * preferences as JSON objects of strings.
 */
object StringMapJsonHelper {
    private val serializer = MapSerializer(String.serializer(), String.serializer())

    /** A mutable copy of the stored map; throws on text that is no JSON object of strings. */
    fun fromJson(json: String): MutableMap<String, String>? =
        HashMap(Json.decodeFromString(serializer, json))

    fun toJson(map: Map<String, String>): String = Json.encodeToString(serializer, map)
}
