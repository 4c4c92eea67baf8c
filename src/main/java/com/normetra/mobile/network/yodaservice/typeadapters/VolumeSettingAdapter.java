/*
 * Maps VolumeSetting to and from a bare JSON integer: deserialize resolves the number with
 * VolumeSetting.findByValue, serialize writes getValue(), so one numeric code per setting keeps
 * both directions consistent.
 */
package com.normetra.mobile.network.yodaservice.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.network.yodaservice.enums.VolumeSetting;

import java.lang.reflect.Type;

public class VolumeSettingAdapter implements JsonSerializer<VolumeSetting>, JsonDeserializer<VolumeSetting> {

    @Override
    public VolumeSetting deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A quoted number such as "1" is read by getAsInt too; an object or non-numeric text
        // throws here.
        return VolumeSetting.findByValue(json.getAsInt());
    }

    @Override
    public JsonElement serialize(VolumeSetting src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }
}
