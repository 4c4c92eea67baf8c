/*
 * Gson adapter that stores a BillInterval as its integer id: serialize writes getId() as a JSON
 * number, and deserialize reads that int back through BillInterval.findById.
 */
package com.normetra.mobile.models.network.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.models.enums.BillInterval;

import java.lang.reflect.Type;

public class BillIntervalAdapter implements JsonSerializer<BillInterval>, JsonDeserializer<BillInterval> {

    @Override
    public BillInterval deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt also parses a numeric JSON string such as "3"; anything non-numeric throws
        // instead of reaching the lookup.
        return BillInterval.findById(json.getAsInt());
    }

    @Override
    public JsonElement serialize(BillInterval src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getId());
    }
}
