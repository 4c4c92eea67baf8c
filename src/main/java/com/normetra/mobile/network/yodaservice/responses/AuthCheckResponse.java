package com.normetra.mobile.network.yodaservice.responses;

public class AuthCheckResponse {

    String userId;

    public String getUserId() {
        return userId;
    }
}
