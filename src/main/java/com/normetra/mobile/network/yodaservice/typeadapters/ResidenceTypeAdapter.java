/*
 * Reads a ResidenceType from a JSON integer with ResidenceType.findById and writes getId() back.
 * This adapter keys on the id rather than a value field, so a round trip holds while findById and
 * getId agree.
 */
package com.normetra.mobile.network.yodaservice.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.network.yodaservice.enums.ResidenceType;

import java.lang.reflect.Type;

public class ResidenceTypeAdapter implements JsonSerializer<ResidenceType>, JsonDeserializer<ResidenceType> {

    @Override
    public ResidenceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A numeric string such as "2" is read as 2 by getAsInt; an object or non-numeric text
        // throws here.
        return ResidenceType.findById(json.getAsInt());
    }

    @Override
    public JsonElement serialize(ResidenceType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getId());
    }
}
