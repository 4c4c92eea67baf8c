package com.normetra.mobile.network.common.responses;

import java.io.Serializable;

/**
 * Gson model of a camera's subscription, as sent in the camera's "subscription" object (the same
 * keys that PbCameraSubscriptionAdapter reads).
 */
public class SsCameraSubscription implements Serializable {

    private boolean enabled;

    private boolean freeTrialActive;

    private long freeTrialExpires;

    private String planSku;

    private int storageDays;

    public SsCameraSubscription() {
    }

    public SsCameraSubscription(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFreeTrialActive() {
        return freeTrialActive;
    }

    public long getFreeTrialExpires() {
        return freeTrialExpires;
    }

    public String getPlanSku() {
        return planSku;
    }

    public int getStorageDays() {
        return storageDays;
    }
}
