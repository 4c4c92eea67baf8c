/*
 * Response telling whether a user exists for an email; a missing exists key reads as false.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public class EmailExistsResponse {

    @SerializedName("exists")
    private boolean userExists;
    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }

    public boolean isUserExists() {
        return userExists;
    }

}
