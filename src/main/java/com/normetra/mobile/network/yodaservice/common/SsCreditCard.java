package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The card on file for a subscription as Yoda returns it: only the brand, last four digits and
 * expiry, never the full number.
 */
public class SsCreditCard {
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("lastFour")
    private String lastFour;

    @Expose
    @SerializedName("expires")
    private String expires;

    public String getType() {
        return type;
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getExpires() {
        return expires;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SsCreditCard)) return false;
        SsCreditCard that = (SsCreditCard) o;
        return Objects.equals(type, that.type)
                && Objects.equals(lastFour, that.lastFour)
                && Objects.equals(expires, that.expires);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, lastFour, expires);
    }
}
