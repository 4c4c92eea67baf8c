/*
 * Mutable request body carrying the MFA token, client ID and challenge type under snake_case keys.
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;

public class MFAChallengeBodyRequest {
    @SerializedName("mfa_token")
    private String mfaToken;

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("challenge_type")
    private String challengeType;

    /**
     * Arguments come in the order token, ID, type, matching the field order; all three are
     * Strings, so a swapped call still compiles.
     */
    public MFAChallengeBodyRequest(String token, String id, String type) {
        mfaToken = token;
        clientId = id;
        challengeType = type;
    }

    public String getMfaToken() {
        return mfaToken;
    }

    public void setMfaToken(String mfaToken) {
        this.mfaToken = mfaToken;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }
}
