package com.normetra.mobile.models.network.responses;

/**
 * The user id stays null when the response carries none.
 */
public class AuthCheckResponse {
    String userId;

    public String getUserId() {
        return userId;
    }
}
