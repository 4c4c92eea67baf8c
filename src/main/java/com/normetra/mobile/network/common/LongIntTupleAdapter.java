package com.normetra.mobile.network.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Custom type adapter for {@link LongIntTuple}. Uses custom deserializer
 * to convert a JsonElement to a {@link LongIntTuple} when it comes over
 * the network and a serializer to write a LongIntTuple as a JsonElement
 * when it leaves the device across the network.
 */
public class LongIntTupleAdapter implements JsonDeserializer<LongIntTuple>, JsonSerializer<LongIntTuple> {

    /**
     * Expects the JSON element to be a length 2 array such as <code>[1, 2345]</code>,
     * holding the <code>long</code> value first and the integer second.
     */
    @Override
    public LongIntTuple deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A non-array element, fewer than two entries, or non-numeric entries make the Gson
        // accessors throw; entries after the second are ignored.
        return new LongIntTuple(
                json.getAsJsonArray().get(0).getAsLong(),
                json.getAsJsonArray().get(1).getAsInt());
    }

    /**
     * Constructs a {@link com.google.gson.JsonArray} representing the {@link LongIntTuple}
     * passed in as <code>src</code>.
     */
    @Override
    public JsonElement serialize(LongIntTuple src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray jsonArray = new JsonArray();

        // Order matters: the long goes first and the int second, matching what deserialize reads
        // back.
        jsonArray.add(src.getLongValue());
        jsonArray.add(src.getIntValue());

        return jsonArray;
    }
}
