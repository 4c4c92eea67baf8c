/*
 * Pairs a variation name with a timestamp; both are set once in the constructor and never changed.
 */
package com.normetra.mobile.data.models.local;

public class ActivationVariation {
    private String variationName;
    private long timestamp;

    public ActivationVariation(String variationName, long timestamp) {
        this.variationName = variationName;
        this.timestamp = timestamp;
    }

    public String getVariationName() {
        return variationName;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
