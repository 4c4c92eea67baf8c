/*
 * Gson model of a service plan: plan type, price and trial time.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

public class ServicePlan {
    /**
     * Gson maps the lowercase JSON names to these constants, and toString returns the same text,
     * so string use matches the JSON.
     */
    public enum ServicePlanType {
        @SerializedName("monitoring")
        MONITORING,
        @SerializedName("interactive")
        INTERACTIVE;

        @Override
        public String toString() {
            switch (this) {
                case MONITORING:
                    return "monitoring";
                case INTERACTIVE:
                    return "interactive";
                // Unreachable for the two constants; the compiler still needs a return after the
                // switch.
                default:
                    return "";
            }
        }
    }

    /**
     * Package-private, so code in the same package can read or set these fields directly.
     */
    ServicePlanType plan;
    Double price;
    Integer trialTime;

    public ServicePlanType getPlan() {
        return plan;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getTrialTime() {
        return trialTime;
    }
}
