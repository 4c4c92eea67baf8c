/*
 * Gson-mapped wrapper that holds an SsUser under the "user" key. Its fromJson returns null for
 * null or empty input and for malformed JSON, which it logs.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.responses.MetaData;

import timber.log.Timber;

public class WrapUser extends MetaData {
    private static Gson gson = new Gson();

    @Expose
    @SerializedName("user")
    private SsUser user;

    public SsUser getUser() {
        return user;
    }

    public void setUser(SsUser user) {
        this.user = user;
    }

    public static WrapUser fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }

        try {
            // Parsing the wrapper also builds the nested SsUser through the same Gson instance.
            return gson.fromJson(json, WrapUser.class);
        } catch (JsonSyntaxException jse) {
            Timber.e(jse, "Json Syntax Exception");
        }
        return null;
    }
}
