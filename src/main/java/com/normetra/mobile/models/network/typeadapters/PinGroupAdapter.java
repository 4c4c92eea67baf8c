/*
 * Converts a PinGroup to and from a JSON object that nests every PIN under "pins", with
 * "lastUpdated" beside it at the top level. The master and duress PINs are {"value"} objects,
 * while the four custom PINs pin2 to pin5 are {"name","value"} objects. Deserialize reads each
 * slot through the decapsulate helpers and serialize builds them with the encapsulate helpers, so
 * the two sides mirror each other. A custom slot with an empty value reads as null, and a null
 * slot is written with empty name and value, so empty slots survive a round trip.
 */
package com.normetra.mobile.models.network.typeadapters;

import androidx.core.util.Pair;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.normetra.mobile.models.PinGroup;
import com.normetra.mobile.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class PinGroupAdapter implements JsonDeserializer<PinGroup>, JsonSerializer<PinGroup> {

    @Override
    public PinGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject obj = json.getAsJsonObject();

        return new PinGroup(
                decapsulate(obj, "pin1"),
                decapsulatePair(obj, "pin2"),
                decapsulatePair(obj, "pin3"),
                decapsulatePair(obj, "pin4"),
                decapsulatePair(obj, "pin5"),
                decapsulate(obj, "duress"),
                obj.get("lastUpdated").getAsLong());
    }

    @Override
    public JsonElement serialize(PinGroup src, Type typeOfSrc, JsonSerializationContext context) {
        // The list needs at least four entries, with indexes 0 to 3 going to pin2 to pin5; a
        // shorter list throws.
        List<Pair<String, String>> customPins = src.getCustomPins();
        JsonObject pins = new JsonObject();
        JsonObject obj = new JsonObject();
        pins.add("pin1", encapsulate(src.getMasterPin()));
        pins.add("pin2", encapsulatePair(customPins.get(0)));
        pins.add("pin3", encapsulatePair(customPins.get(1)));
        pins.add("pin4", encapsulatePair(customPins.get(2)));
        pins.add("pin5", encapsulatePair(customPins.get(3)));
        pins.add("duress", encapsulate(src.getDuressPin()));
        obj.add("pins", pins);
        obj.addProperty("lastUpdated", src.getLastUpdated());
        return obj;
    }


    private String decapsulate(JsonObject obj, String target) {
        return obj.getAsJsonObject("pins")
                .getAsJsonObject(target)
                .get("value")
                .getAsString();
    }

    private Pair<String, String> decapsulatePair(JsonObject obj, String target) {
        JsonObject jsonObject = obj.getAsJsonObject("pins")
                .getAsJsonObject(target);
        String name = JsonUtils.getStringOrEmpty(jsonObject, "name");
        String value = JsonUtils.getStringOrEmpty(jsonObject, "value");
        // Only an empty value marks the slot unused; a name with no value still yields null.
        if (value.isEmpty()) {
            return null;
        }
        return new Pair<>(name, value);
    }

    private JsonObject encapsulate(String target) {
        JsonObject obj = new JsonObject();
        obj.addProperty("value", target);
        return obj;
    }

    private JsonObject encapsulatePair(Pair<String, String> target) {
        if (target == null) {
            target = new Pair<>("", "");
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("value", target.second);
        obj.addProperty("name", target.first);
        return obj;
    }
}
