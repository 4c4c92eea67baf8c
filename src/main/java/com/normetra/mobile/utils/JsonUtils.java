/*
 * Gson helpers: one reads a member as a string, giving "" when the member is absent, and the other
 * parses text into a JSON tree.
 */
package com.normetra.mobile.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtils {
    private static final String TAG = "JsonUtils";

    public static String getStringOrEmpty(JsonObject jsonObject, String memberName) {
        String value = "";
        JsonElement jsonElement = jsonObject.get(memberName);
        if (jsonElement != null) {
            // A member that holds JSON null or an object makes getAsString throw rather than
            // return "".
            value = jsonElement.getAsString();
        }
        return value;
    }

    public static JsonElement getJsonElement(String strObject) {
        JsonParser parser = new JsonParser();
        return parser.parse(strObject);
    }
}
