package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.SsCurrency;

import java.math.BigDecimal;

/**
 * Holds a subscription plan read by Gson and exposes it through getters only. When the currency or
 * price is missing from the data, the getters supply defaults instead of returning null.
 */
public class Plan {

    @SerializedName("sku")
    private String sku;

    @SerializedName("currency")
    private SsCurrency currency;

    @SerializedName("address")
    private String address;

    @SerializedName("planName")
    private String planName;

    @SerializedName("planDescription")
    private String planDescription;

    @SerializedName("plan")
    private String plan;

    @SerializedName("price")
    private BigDecimal price;

    /**
     * Primitive fields stay 0 when their keys are missing.
     */
    @SerializedName("trialTime")
    private long trialTime;

    @SerializedName("serviceTime")
    private long serviceTime;

    @SerializedName("defaultFeatures")
    private PlanFeatures defaultFeatures;

    public String getSku() {
        return sku;
    }

    public String getAddress() {
        return address;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public String getPlan() {
        return plan;
    }

    public SsCurrency getCurrency() {
        // A missing currency is reported as USD.
        return currency == null ? SsCurrency.USD : currency;
    }

    public BigDecimal getPrice() {
        // Returns a new zero with scale 2 each time; BigDecimal.equals also compares scale, so it
        // does not equal a zero of another scale, and compareTo is the test to use.
        return price == null ? new BigDecimal("0.00") : price;
    }

    public long getTrialTime() {
        return trialTime;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public PlanFeatures getDefaultFeatures() {
        return defaultFeatures;
    }
}
