/*
 * Gson adapter, wired in by the enum's JsonAdapter annotation, that converts BillInterval to and
 * from its integer id.
 */
package com.normetra.mobile.network.yodaservice.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.network.yodaservice.enums.BillInterval;

import java.lang.reflect.Type;

public class BillIntervalAdapter implements JsonSerializer<BillInterval>, JsonDeserializer<BillInterval> {
    @Override
    public BillInterval deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Reads the element as an int and looks it up: 604800 becomes WEEK, and any unmatched
        // number becomes UNKNOWN. A non-numeric element makes getAsInt throw.
        return BillInterval.findById(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BillInterval src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the id, so UNKNOWN goes out as -1, which reads back as UNKNOWN.
        return new JsonPrimitive(src.getId());
    }
}
