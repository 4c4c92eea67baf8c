/*
 * Token request body whose four string fields are written with snake_case JSON keys grant_type,
 * client_id, mfa_token and oob_code, while the Java side uses camelCase accessors.
 */
package com.normetra.mobile.network.yodaservice.requests;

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
     * Stores all four values unchecked; the setters below can still replace any of them before the
     * body is serialized.
     */
    public MFAAuthTokenRequestBody(String grantType, String clientId, String mfaToken, String oobCode) {
        this.grantType = grantType;
        this.clientId = clientId;
        this.mfaToken = mfaToken;
        this.oobCode = oobCode;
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

    /**
     * Setters change the body in place, so one instance reused across requests carries its last
     * values.
     */
    public void setOobCode(String oobCode) {

        this.oobCode = oobCode;
    }
}
