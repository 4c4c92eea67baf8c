/*
 * ICE server entry holding a credential, a username and a list of server URLs.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class IceServerResponse {

    @SerializedName("credential")
    private String credential;

    @SerializedName("urls")
    private String[] urls;

    @SerializedName("username")
    private String username;

    /**
     * Requires urls to be present. Arrays.asList returns a fixed-size view backed by the array,
     * not a copy.
     */
    public List<String> getUrls() {
        return Arrays.asList(urls);
    }

    public String getCredential() {
        return credential;
    }

    public String getUsername() {
        return username;
    }

}
