/*
 * Pairs each shipment carrier with its JSON name and a tracking URL prefix for building a package
 * tracking link.
 */
package com.normetra.mobile.network.yodaservice.enums

import com.google.gson.annotations.SerializedName

/**
 * Each prefix ends in an open query parameter, so a tracking number is appended directly.
 */
enum class ShipmentCarrier(val baseTrackingUrl: String) {

    /**
     * Serialized as "FEDEX"
     */
    @SerializedName("FEDEX")
    FEDEX("https://tracking.getconvey.com/normetra/fdeg?tn="),

    /**
     * Serialized as "UPS"
     */
    @SerializedName("UPS")
    UPS("https://tracking.getconvey.com/normetra/upsn?tn="),

    /**
     * Serialized as "U.S.P.S"
     */
    @SerializedName("U.S.P.S")
    USPS("https://tracking.getconvey.com/normetra/usps?tn=")
}
