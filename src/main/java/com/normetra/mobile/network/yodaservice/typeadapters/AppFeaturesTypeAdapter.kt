package com.normetra.mobile.network.yodaservice.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.yodaservice.common.AppFeatures
import java.lang.reflect.Type

/**
 * The wire form is an object of feature flags, `{"featureName": true, ...}`; the features whose
 * flag is true are the enabled ones. Writing gives each enabled feature the flag true.
 */
class AppFeaturesTypeAdapter :
    JsonSerializer<AppFeatures>,
    JsonDeserializer<AppFeatures> {

    override fun serialize(
        src: AppFeatures,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement = JsonObject().apply {
        src.enabledFeatures.forEach { addProperty(it, true) }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AppFeatures = AppFeatures(
        enabledFeatures = json.asJsonObject.entrySet()
            .filter { (_, flag) -> flag.isJsonPrimitive && flag.asBoolean }
            .map { (name, _) -> name }
            .toSet()
    )
}
