/*
 * Maps a LongIntTuple to and from a two-item JSON array whose first item is the long and second
 * the int, so the tuple (1500, 2) becomes [1500,2] and reads back the same.
 */
package com.normetra.mobile.models.network.typeadapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.network.common.LongIntTuple;

import java.lang.reflect.Type;

public class LongIntTupleAdapter implements JsonDeserializer<LongIntTuple>, JsonSerializer<LongIntTuple> {


    @Override
    public LongIntTuple deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Items after index 1 are ignored, while a non-array or an array shorter than two makes
        // this throw.
        return new LongIntTuple(json.getAsJsonArray().get(0).getAsLong(), json.getAsJsonArray().get(1).getAsInt());
    }

    @Override
    public JsonElement serialize(LongIntTuple src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        // Order matters: the long must go first and the int second to match the indexes read in
        // deserialize.
        array.add(src.getLongValue());
        array.add(src.getIntValue());
        return array;
    }
}
