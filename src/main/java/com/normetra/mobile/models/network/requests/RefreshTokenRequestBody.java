/*
 * Request body with a grant type and a refresh token, sent under the keys "grant_type" and
 * "refresh_token".
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequestBody {
    @SerializedName("grant_type")
    private String grantType;
    @SerializedName("refresh_token")
    private String refreshToken;

    public RefreshTokenRequestBody(String grantType, String refreshToken) {
        this.grantType = grantType;
        this.refreshToken = refreshToken;
    }

}
