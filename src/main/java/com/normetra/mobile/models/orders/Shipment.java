/*
 * Holds one shipment as mapped by Gson from the JSON keys named in SerializedName: tracking
 * number, carrier, and three delivery times. Expose takes effect only when the Gson instance is
 * built to exclude fields without that annotation. All five fields carry it, so every field is
 * read and written in that mode.
 */
package com.normetra.mobile.models.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.ShipmentCarrier;

public class Shipment {

    @Expose
    @SerializedName("trackingNumber")
    private String trackingNumber;
    @Expose
    @SerializedName("carrier")
    private ShipmentCarrier carrier;
    /**
     * A primitive long, so a missing or null JSON value leaves 0 here rather than null;
     * expectedDelivery behaves the same way.
     */
    @Expose
    @SerializedName("shipped")
    private long shipped;
    @Expose
    @SerializedName("expectedDelivery")
    private long expectedDelivery;
    /**
     * Boxed, unlike shipped and expectedDelivery, so it stays null when the JSON omits the key or
     * sends null. Callers must check for null before unboxing.
     */
    @Expose
    @SerializedName("actualDelivery")
    private Long actualDelivery;

    /**
     * @return The trackingNumber
     */
    public String getTrackingNumber() {
        return trackingNumber;
    }

    /**
     * @param trackingNumber The trackingNumber
     */
    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    /**
     * @return The carrier
     */
    public ShipmentCarrier getCarrier() {
        return carrier;
    }

    /**
     * @param carrier The carrier
     */
    public void setCarrier(ShipmentCarrier carrier) {
        this.carrier = carrier;
    }

    /**
     * @return The shipped
     */
    public long getShipped() {
        return shipped;
    }

    /**
     * @param shipped The shipped
     */
    public void setShipped(long shipped) {
        this.shipped = shipped;
    }

    /**
     * @return The expectedDelivery
     */
    public long getExpectedDelivery() {
        return expectedDelivery;
    }

    /**
     * @param expectedDelivery The expectedDelivery
     */
    public void setExpectedDelivery(long expectedDelivery) {
        this.expectedDelivery = expectedDelivery;
    }

    /**
     * @return The actualDelivery
     */
    public Long getActualDelivery() {
        return actualDelivery;
    }

    /**
     * @param actualDelivery The actualDelivery
     */
    public void setActualDelivery(Long actualDelivery) {
        this.actualDelivery = actualDelivery;
    }

}
