/*
 * Converts UpsellType to and from a bare JSON string, using the enum's own value rather than its
 * constant name.
 */
package com.normetra.mobile.network.apphubservice.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.network.apphubservice.enums.UpsellType;

import java.lang.reflect.Type;

public class UpsellTypeAdapter implements JsonSerializer<UpsellType>, JsonDeserializer<UpsellType> {

    @Override
    public UpsellType deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // The lookup is handed to UpsellType.findByValue, so a round trip holds only while
        // findByValue maps each string from getValue back to its constant.
        return UpsellType.findByValue(json.getAsString());
    }

    @Override
    public JsonElement serialize(UpsellType type, Type typeOfT, JsonSerializationContext context) {
        return new JsonPrimitive(type.getValue());
    }

}
