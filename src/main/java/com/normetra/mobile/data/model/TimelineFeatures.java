/*
 * Holds one long read from the JSON key maxAge; it stays 0 when absent.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.SerializedName;

public class TimelineFeatures {

    @SerializedName("maxAge")
    private long maxAge;

    public long getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }
}
