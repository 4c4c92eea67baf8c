/*
 * Reads a LockState from a JSON integer through LockState.findByValue and writes it back as
 * getValue(), so a state survives a write-then-read only while both use the same number.
 */
package com.normetra.mobile.network.yodaservice.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.network.yodaservice.enums.LockState;

import java.lang.reflect.Type;

public class LockStatesAdapter implements JsonDeserializer<LockState>, JsonSerializer<LockState> {

    @Override
    public LockState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A quoted number such as "1" is parsed by getAsInt as well; an object or non-numeric text
        // throws here.
        return LockState.findByValue(json.getAsInt());
    }

    @Override
    public JsonElement serialize(LockState src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
