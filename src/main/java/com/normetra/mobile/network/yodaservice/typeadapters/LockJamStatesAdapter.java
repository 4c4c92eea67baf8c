/*
 * Maps LockJamState to and from the bare JSON integer used on the wire. Reading hands the number
 * to LockJamState.findByValue, and writing emits getValue(), so the two directions round-trip only
 * while that lookup and getValue agree.
 */
package com.normetra.mobile.network.yodaservice.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.network.yodaservice.enums.LockJamState;

import java.lang.reflect.Type;

public class LockJamStatesAdapter implements JsonDeserializer<LockJamState>, JsonSerializer<LockJamState> {

    @Override
    public LockJamState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson's getAsInt also reads a numeric string such as "2" as 2; an object or non-numeric
        // text throws before findByValue is reached.
        return LockJamState.findByValue(json.getAsInt());
    }

    @Override
    public JsonElement serialize(LockJamState src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
