/*
 * Serializable holder for one link read from the JSON "href" key. The no-argument constructor
 * leaves it null.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UrlWrapper implements Serializable {
    @SerializedName("href")
    private String href;

    public UrlWrapper() {
    }

    public String getUrl() {
        return href;
    }

    public void setUrl(String url) {
        this.href = url;
    }
}
