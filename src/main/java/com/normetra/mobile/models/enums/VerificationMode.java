/*
 * Verification modes that Gson maps from "2sv", "mfa" and "none".
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum VerificationMode {
    @SerializedName("2sv")
    MODE_2SV,
    @SerializedName("mfa")
    MODE_MFA,
    @SerializedName("none")
    NONE
}
