/*
 * Turns the integer codes of SS3SensorOperation into enum constants and back: deserialize passes
 * the JSON number to SS3SensorOperation.findByValue, serialize emits getValue(), so both depend on
 * the same code for each operation.
 */
package com.normetra.mobile.network.yodaservice.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.network.yodaservice.enums.SS3SensorOperation;

import java.lang.reflect.Type;

public class SS3SensorOperationAdapter implements JsonSerializer<SS3SensorOperation>, JsonDeserializer<SS3SensorOperation> {

    @Override
    public SS3SensorOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt reads both a JSON number and a numeric string such as "4"; an object or
        // non-numeric text throws before the lookup.
        return SS3SensorOperation.findByValue(json.getAsInt());
    }

    @Override
    public JsonElement serialize(SS3SensorOperation src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
