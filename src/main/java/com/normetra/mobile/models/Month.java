/*
 * Holds a month number and its list of weeks, and requires the list to have four to six entries.
 */
package com.normetra.mobile.models;

import java.util.List;

public class Month {

    private int monthValue;
    private List<Week> weeks;

    public Month(final int monthValue, final List<Week> weeks) {
        // Rejects 3 or 7 weeks with IllegalArgumentException, and a null list throws
        // NullPointerException; monthValue itself is not range-checked.
        if (weeks.size() < 4 || weeks.size() > 6) {
            throw new IllegalArgumentException("Weeks List must contain four to six weeks.  Current list size -> " + weeks.size());
        }
        this.monthValue = monthValue;
        this.weeks = weeks;
    }

    public List<Week> getWeeks() {
        return weeks;
    }

    public int getMonthValue() {
        return monthValue;
    }
}
