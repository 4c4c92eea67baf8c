/*
 * Groups the PIN, normal and admin settings into one object, each under a JSON key that
 * @SerializedName sets equal to its field name. The fields are set once in the constructor and
 * only read afterwards.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class SS3SystemSettings
{
    @SerializedName("pins")
    private SS3PinSettings pins;

    @SerializedName("normal")
    private SS3NormalSettings normal;

    @SerializedName("admin")
    private SS3AdminSettings admin;

    public SS3SystemSettings(SS3PinSettings pins, SS3NormalSettings normal, SS3AdminSettings admin) {
        this.pins = pins;
        this.normal = normal;
        this.admin = admin;
    }

    public SS3PinSettings getPins()
    {
        return pins;
    }

    public SS3NormalSettings getNormal()
    {
        return normal;
    }

    public SS3AdminSettings getAdmin()
    {
        return admin;
    }
}
