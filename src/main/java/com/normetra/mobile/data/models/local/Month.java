package com.normetra.mobile.data.models.local;

import java.util.List;

/**
 * Container Object used to hold information about a 'Month' as interpreted by a CalendarView
 */
public class Month {

    private List<Week> weeks;

    private int monthValue;

    public Month(int monthValue, List<Week> weeks) {
        //A valid CalendarView Month consists of four, five or six weeks(rows).

        if(weeks.size() < 4 || weeks.size() > 6)
            throw new IllegalArgumentException("Weeks List must contain four to six weeks.  Current list size -> " + weeks.size());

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
