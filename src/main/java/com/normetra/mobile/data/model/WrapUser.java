/*
 * Wraps one user object found under the JSON key user and parses it with its own plain Gson
 * instance. fromJson returns null for null or empty input, and also for malformed JSON after
 * logging it. Other Gson exceptions are not caught.
 */
package com.normetra.mobile.data.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapUser extends MetaData {

    private static final String TAG = WrapUser.class.getCanonicalName();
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
        WrapUser wrapUser = null;
        if (json != null && !json.isEmpty()) {
            try {
                wrapUser = gson.fromJson(json, WrapUser.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "Json Syntax Exception", e);
            }
        }
        return wrapUser;
    }
}
