/*
 * Residence kinds keyed by integer ids, read and written through ResidenceTypeAdapter.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.network.yodaservice.typeadapters.ResidenceTypeAdapter;

@JsonAdapter(ResidenceTypeAdapter.class)
public enum ResidenceType {
    PLACEHOLDER(0),
    APARTMENT(1),
    HOUSE(2),
    BUSINESS(3);

    int id;

    ResidenceType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static ResidenceType findById(int id) {
        for (ResidenceType type : ResidenceType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        // An unknown id falls back to PLACEHOLDER (id 0) instead of null; for example, findById(7)
        // returns PLACEHOLDER.
        return PLACEHOLDER;
    }

}
