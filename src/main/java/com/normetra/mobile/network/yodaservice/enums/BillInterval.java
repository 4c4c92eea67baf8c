/*
 * Enum of billing periods whose integer id is the period length in seconds, with PRE_PAID as 0 and
 * UNKNOWN as -1.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.network.yodaservice.typeadapters.BillIntervalAdapter;

@JsonAdapter(BillIntervalAdapter.class)
public enum BillInterval {
    YEAR(365 * 24 * 60 * 60),
    /**
     * A twelfth of 365 days: 31536000 / 12 = 2628000 seconds.
     */
    MONTH(2628000),
    WEEK(7 * 24 * 60 * 60),
    DAY(24 * 60 * 60),
    PRE_PAID(0),
    UNKNOWN(-1);

    int id;

    BillInterval(int id) {
        this.id = id;
    }

    /**
     * Linear scan; 86400 yields DAY, while an id matching no constant, such as 30, falls through
     * to UNKNOWN.
     */
    public static BillInterval findById(int id) {
        for (BillInterval billInterval : BillInterval.values()) {
            if (billInterval.getId() == id) {
                return billInterval;
            }
        }
        return UNKNOWN;
    }

    public int getId() {
        return id;
    }
}
