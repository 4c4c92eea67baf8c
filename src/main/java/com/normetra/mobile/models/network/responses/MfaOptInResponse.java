/*
 * Carries one VerificationMode value read from the JSON key verificationMode, with a getter and a
 * setter. It has no constructor of its own.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.VerificationMode;

public class MfaOptInResponse {

    @SerializedName("verificationMode")
    private VerificationMode verificationMode;

    public VerificationMode getVerificationMode() {
        return verificationMode;
    }

    public void setVerificationMode(VerificationMode verificationMode) {
        this.verificationMode = verificationMode;
    }
}
