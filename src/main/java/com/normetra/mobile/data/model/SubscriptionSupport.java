/*
 * Holds support terms read from JSON: a support level, two yes-or-no options and an optional
 * discount identifier string. The two booleans are primitives and read as false when absent, while
 * the level and the identifier stay null, so callers must check those two.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.SupportLevel;

public class SubscriptionSupport {
    @SerializedName("level")
    private SupportLevel supportLevel;

    @SerializedName("annualVisit")
    private boolean hasAnnualVisit;

    @SerializedName("professionalInstall")
    private boolean hasProfessionalInstall;

    /**
     * Kept as an opaque string with no parsing or checks here.
     */
    @SerializedName("futurePurchaseDiscountId")
    private String futurePurchaseDiscountId;

    public SupportLevel getSupportLevel() {
        return supportLevel;
    }

    public void setSupportLevel(SupportLevel supportLevel) {
        this.supportLevel = supportLevel;
    }

    public boolean hasAnnualVisit() {
        return hasAnnualVisit;
    }

    public void setHasAnnualVisit(boolean hasAnnualVisit) {
        this.hasAnnualVisit = hasAnnualVisit;
    }

    public boolean hasProfessionalInstall() {
        return hasProfessionalInstall;
    }

    public void setHasProfessionalInstall(boolean hasProfessionalInstall) {
        this.hasProfessionalInstall = hasProfessionalInstall;
    }

    public String getFuturePurchaseDiscountId() {
        return futurePurchaseDiscountId;
    }

    public void setFuturePurchaseDiscountId(String futurePurchaseDiscountId) {
        this.futurePurchaseDiscountId = futurePurchaseDiscountId;
    }
}
