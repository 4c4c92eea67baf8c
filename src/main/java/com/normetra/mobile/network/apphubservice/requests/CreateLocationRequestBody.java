/*
 * Request body for creating a location from a serial, sid, location name and residence type. The
 * constructor sets only those four fields, and nothing here assigns firstName, lastName, timeZone
 * or activationCode, so those stay null.
 */
package com.normetra.mobile.network.apphubservice.requests;

import com.google.gson.annotations.SerializedName;

public class CreateLocationRequestBody {

    @SerializedName("firstName") private String firstName;
    @SerializedName("lastName") private String lastName;
    @SerializedName("serial") private String serial;
    @SerializedName("sid") private Integer sid;
    @SerializedName("locationName") private String locationName;
    @SerializedName("residenceType") private Integer residenceType;
    @SerializedName("timeZone") private Integer timeZone;
    @SerializedName("activationCode") private String activationCode;

    public CreateLocationRequestBody(String serial, Integer sid, String locationName, Integer residenceType) {
        this.serial = serial;
        this.sid = sid;
        this.locationName = locationName;
        this.residenceType = residenceType;
    }

}
