/*
 * Holds one MFA challenge: its challenge type, oob code and interval, each with a getter and a
 * setter.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

public class MFAChallengeResponse {

    /**
     * SerializedName maps the snake_case keys challenge_type and oob_code onto camel-case fields,
     * so renaming a field keeps its wire name.
     */
    @SerializedName("challenge_type")
    private String challengeType;
    @SerializedName("oob_code")
    private String oobCode;
    /**
     * This is a boxed Integer, so an absent interval reads as null.
     */
    @SerializedName("interval")
    private Integer interval;

    public MFAChallengeResponse() {
        // no-op
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public String getOobCode() {
        return oobCode;
    }

    public void setOobCode(String oobCode) {
        this.oobCode = oobCode;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }
}
