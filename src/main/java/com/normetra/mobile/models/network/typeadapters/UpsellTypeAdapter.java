/*
 * Gson adapter that writes an UpsellType as its string value and reads it back by passing the JSON
 * text to UpsellType.findByValue, so this enum travels as text rather than as a number.
 */
package com.normetra.mobile.models.network.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.models.enums.UpsellType;

import java.lang.reflect.Type;

public class UpsellTypeAdapter implements JsonSerializer<UpsellType>, JsonDeserializer<UpsellType> {

    @Override
    public UpsellType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString also accepts a JSON number, turning 2 into "2" before the lookup.
        return UpsellType.findByValue(json.getAsString());
    }

    @Override
    public JsonElement serialize(UpsellType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
