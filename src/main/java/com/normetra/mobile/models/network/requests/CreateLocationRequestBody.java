/*
 * Request body for creating a location from a serial, a sid and a name.
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;

public class CreateLocationRequestBody {
    @SerializedName("activationCode")
    private String activationCode;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("timeZone")
    private Integer timeZone;
    @SerializedName("serial")
    private String serial;
    @SerializedName("sid")
    private Integer sid;
    @SerializedName("locationName")
    private String locationName;

    /**
     * Only serial, sid and locationName are set; nothing in this class assigns activationCode,
     * firstName, lastName or timeZone, so they stay null.
     */
    public CreateLocationRequestBody(String serial, Integer sid, String locationName) {
        this.serial = serial;
        this.sid = sid;
        this.locationName = locationName;
    }
}
