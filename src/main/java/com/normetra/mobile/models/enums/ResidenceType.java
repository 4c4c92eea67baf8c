/*
 * Residence kinds that carry numeric ids for data exchange and localized labels for display. JSON
 * conversion is delegated to ResidenceTypeAdapter instead of Gson's name-based default.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.R;
import com.normetra.mobile.core.App;
import com.normetra.mobile.models.network.typeadapters.ResidenceTypeAdapter;

@JsonAdapter(ResidenceTypeAdapter.class)
public enum ResidenceType {
    PLACEHOLDER(0), APARTMENT(1), HOUSE(2), BUSINESS(3);

    int id;
    ResidenceType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Unknown ids fall back to PLACEHOLDER instead of null, so findById(7) yields PLACEHOLDER and
     * callers need no null check.
     */
    public static ResidenceType findById(int id) {
        for (ResidenceType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return PLACEHOLDER;
    }

    @Override
    public String toString() {
        switch (this) {
            case APARTMENT:
                return App.getContext().getString(R.string.apartment);
            case HOUSE:
                return App.getContext().getString(R.string.house);
            case BUSINESS:
                return App.getContext().getString(R.string.business);
            default:
                return "";
        }
    }
}
