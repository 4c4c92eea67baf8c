/*
 * Holds one server entry: its list of urls plus a username and credential pair.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class IceServerResponse {

    @SerializedName("urls")
    private String[] urls;

    @SerializedName("credential")
    private String credential;

    @SerializedName("username")
    private String username;

    /**
     * Arrays.asList returns a fixed-size view over the stored array, so add fails and set writes
     * into this object's urls.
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
