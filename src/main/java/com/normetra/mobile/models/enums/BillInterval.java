/*
 * Billing intervals, each with an integer id, converted for Gson by BillIntervalAdapter.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.models.network.typeadapters.BillIntervalAdapter;

@JsonAdapter(BillIntervalAdapter.class)
public enum BillInterval {
    YEAR(31536000),
    MONTH(2628000),
    WEEK(604800),
    DAY(86400),
    PRE_PAID(0),
    UNKNOWN(-1);

    int id;

    BillInterval(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Needs an exact id match: findById(604800) gives WEEK, 0 gives PRE_PAID, and any unlisted id
     * gives UNKNOWN.
     */
    public static BillInterval findById(int id) {
        for (BillInterval b : BillInterval.values()) {
            if (b.getId() == id) {
                return b;
            }
        }
        return UNKNOWN;
    }
}
