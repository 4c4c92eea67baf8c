/*
 * Verification modes serialized by Gson as the lowercase strings "2sv", "mfa" and "none".
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum  VerificationMode {

    @SerializedName("2sv")
    MODE_2SV,

    @SerializedName("mfa")
    MODE_MFA,

    @SerializedName("none")
    NONE
}
