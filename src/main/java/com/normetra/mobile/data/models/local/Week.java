package com.normetra.mobile.data.models.local;

import java.util.Date;
import java.util.List;

/**
 * Container Object used to hold information about a 'Week' as interpreted by a CalendarView
 */
public class Week {

    private List<Date> days;

    public Week(List<Date> days) {
        if(days.size() != 7)
            throw new IllegalArgumentException("Days List must contain exactly seven date objects.  Current list size -> " + days.size());

        this.days = days;
    }

    public List<Date> getDays() {
        return days;
    }
}
