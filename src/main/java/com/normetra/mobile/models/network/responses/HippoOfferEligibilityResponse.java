/*
 * Reads an offer eligibility answer: an eligible flag, plus a nested context object taken from the
 * JSON key context. That context's only value is the raw ELIGIBLE_LOCALES string, kept unparsed.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

public class HippoOfferEligibilityResponse {

    /**
     * This is boxed, so a missing flag reads as null rather than false.
     */
    @SerializedName("eligible")
    private Boolean eligible;
    @SerializedName("context")
    private HippoOfferContext hippoOfferContext;

    public Boolean getEligible() {
        return eligible;
    }

    public void setEligible(Boolean eligible) {
        this.eligible = eligible;
    }

    public HippoOfferContext getHippoOfferContext() {
        return hippoOfferContext;
    }

    public void setHippoOfferContext(HippoOfferContext hippoOfferContext) {
        this.hippoOfferContext = hippoOfferContext;
    }

    /**
     * This nested type is package-private, so code outside this package can call
     * getHippoOfferContext but cannot name the type it returns.
     */
    static class HippoOfferContext {
        @SerializedName("ELIGIBLE_LOCALES")
        private String eligibleLocales;

        public String getEligibleLocales() {
            return eligibleLocales;
        }

        public void setEligibleLocales(String eligibleLocales) {
            this.eligibleLocales = eligibleLocales;
        }
    }

}
