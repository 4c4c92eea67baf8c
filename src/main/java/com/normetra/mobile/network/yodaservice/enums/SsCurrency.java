package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Currency codes.
 */
public enum SsCurrency {
    /**
     * United States Dollar Currency
     */
    @SerializedName("USD")
    USD,

    /**
     * United Kingdom Pound Sterling Currency
     */
    @SerializedName("GBP")
    GBP
}
