/*
 * Shipment carriers as named in JSON, each holding a base tracking address that ends with an open
 * query parameter. Appending a tracking number to it gives that carrier's tracking page.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum ShipmentCarrier {
    @SerializedName("FEDEX")
    FEDEX("https://www.fedex.com/apps/fedextrack/?action=track&tracknumbers="),
    @SerializedName("UPS")
    UPS("https://www.ups.com/track?tracknum="),
    @SerializedName("U.S.P.S")
    USPS("https://www.tools.usps.com/go/TrackConfirmAction?Labels=");

    private String baseTrackingUrl;
    ShipmentCarrier(String baseTrackingUrl) {
        this.baseTrackingUrl = baseTrackingUrl;
    }

    public String getBaseTrackingUrl() {
        return baseTrackingUrl;
    }
}
