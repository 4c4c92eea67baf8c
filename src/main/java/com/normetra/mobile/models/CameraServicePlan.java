/*
 * A camera service plan that Gson fills from the JSON keys planSku, recordingLifetime, name, price
 * and time. The class has no constructor or setters, so it is read-only after parsing. The price
 * is a BigDecimal, which keeps the decimal value exactly as parsed, and its getters return the
 * parsed values unchanged.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CameraServicePlan {

    @SerializedName("planSku")
    private String planSku;
    @SerializedName("recordingLifetime")
    private long recordingLifetime;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private BigDecimal price;
    @SerializedName("time")
    private long time;

    public String getPlanSku() {
        return planSku;
    }

    public long getRecordingLifetime() {
        return recordingLifetime;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "CameraServicePlan{" +
                "planSku='" + planSku + '\'' +
                ", recordingLifetime=" + recordingLifetime +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", time=" + time +
                '}';
    }
}
