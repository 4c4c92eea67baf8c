/*
 * Support terms of a subscription, mapped by Gson from "level", "annualVisit",
 * "professionalInstall" and "futurePurchaseDiscountId". Equality and hashing cover only the
 * support level and the two boolean flags.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.enums.SupportLevel;

import java.util.Objects;

/**
 * Response data object for subscription information
 */
public class SubscriptionSupport {

    @SerializedName("level")
    private SupportLevel supportLevel;

    @SerializedName("annualVisit")
    private boolean hasAnnualVisit;

    @SerializedName("professionalInstall")
    private boolean hasProfessionalInstall;

    /**
     * Read-only from Java: there is no setter, so the value comes only from whatever fills the
     * field, such as Gson reading its key.
     */
    @SerializedName("futurePurchaseDiscountId")
    private String futurePurchaseDiscountId;

    public SupportLevel getSupportLevel() {
        return supportLevel;
    }

    public void setSupportLevel(final SupportLevel supportLevel) {
        this.supportLevel = supportLevel;
    }

    public boolean hasAnnualVisit() {
        return hasAnnualVisit;
    }

    public void setHasAnnualVisit(final boolean hasAnnualVisit) {
        this.hasAnnualVisit = hasAnnualVisit;
    }

    public boolean hasProfessionalInstall() {
        return hasProfessionalInstall;
    }

    public void setHasProfessionalInstall(final boolean hasProfessionalInstall) {
        this.hasProfessionalInstall = hasProfessionalInstall;
    }

    public String getFuturePurchaseDiscountId() {
        return futurePurchaseDiscountId;
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubscriptionSupport that = (SubscriptionSupport) o;
        if (hasAnnualVisit != that.hasAnnualVisit) return false;
        if (hasProfessionalInstall != that.hasProfessionalInstall) return false;
        return supportLevel == that.supportLevel;
    }

    @Override
    public int hashCode() {
        return Objects.hash(supportLevel, hasAnnualVisit, hasProfessionalInstall);
    }
}
