/*
 * Holds the upsells that Gson reads from the "upsells" key and finds one of them by template,
 * treating an absent list as empty.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.UpsellTemplate;

import java.util.ArrayList;
import java.util.List;

public class UpsellResponse {

    @SerializedName("upsells")
    private List<SsUpsell> upsells;

    public List<SsUpsell> getUpsells() {
        if (upsells == null) {
            return new ArrayList<>();
        }
        return upsells;
    }

    public SsUpsell getUpsell(UpsellTemplate upsellTemplate) {
        for (SsUpsell upsell : getUpsells()) {
            // Entries whose template is UNKNOWN are skipped, so asking for UNKNOWN itself always
            // returns null.
            if (upsell.getTemplate() == UpsellTemplate.UNKNOWN) {
                continue;
            }
            if (upsell.getTemplate() == upsellTemplate) {
                return upsell;
            }
        }
        return null;
    }
}
