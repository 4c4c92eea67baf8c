/*
 * Read-only grouping of pin, normal and admin settings, mapped by Gson to the JSON keys "pins",
 * "normal" and "admin". The constructor stores the three references as given, and no setters
 * exist.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.annotations.SerializedName;

public class SS3SystemSettings {

    @SerializedName("pins")
    private PinSettings pins;

    @SerializedName("normal")
    private SS3NormalSettings normal;

    @SerializedName("admin")
    private SS3AdminSettings admin;

    /**
     * Arguments are stored without null checks or copies, so the getters return exactly what was
     * passed.
     */
    public SS3SystemSettings(final PinSettings pinSettings, final SS3NormalSettings ss3NormalSettings,
                             final SS3AdminSettings ss3AminSettings) {
        pins = pinSettings;
        normal = ss3NormalSettings;
        admin = ss3AminSettings;
    }

    public PinSettings getPins() {
        return pins;
    }

    public SS3NormalSettings getNormal() {
        return normal;
    }

    public SS3AdminSettings getAdmin() {
        return admin;
    }
}
