/*
 * Upsell kinds keyed by a string value; Gson handles this type through the UpsellTypeAdapter named
 * in the annotation instead of per-constant names.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.models.network.typeadapters.UpsellTypeAdapter;

@JsonAdapter(UpsellTypeAdapter.class)
public enum UpsellType {
    DASHBOARD("dashboard"),
    UNKNOWN("");

    String value;

    UpsellType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Uses equals against each stored value, so matching is case-sensitive; "Dashboard" or null
     * yields UNKNOWN, never null.
     */
    public static UpsellType findByValue(String value) {
        for (UpsellType type : UpsellType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }

        return UNKNOWN;
    }
}
