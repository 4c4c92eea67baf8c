/*
 * Mutable request body with four snake_case JSON keys. The constructor fills all four, and the
 * setters can change any of them before the body is serialized.
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;

public class MFAAuthTokenRequestBody {
    @SerializedName("grant_type")
    private String grantType;

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("mfa_token")
    private String mfaToken;

    @SerializedName("oob_code")
    private String oobCode;

    /**
     * Arguments come in the order grant type, client ID, MFA token, then code; all four are
     * Strings, so swapping two still compiles, and call sites need checking.
     */
    public MFAAuthTokenRequestBody(String type, String id, String token, String code) {
        grantType = type;
        clientId = id;
        mfaToken = token;
        oobCode = code;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getMfaToken() {
        return mfaToken;
    }

    public void setMfaToken(String mfaToken) {
        this.mfaToken = mfaToken;
    }

    public String getOobCode() {
        return oobCode;
    }

    public void setOobCode(String oobCode) {
        this.oobCode = oobCode;
    }
}
