/*
 * Holds a variation name and a timestamp that only the constructor sets, since the class has no
 * setters.
 */
package com.normetra.mobile.models;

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
