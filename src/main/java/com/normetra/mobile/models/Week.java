package com.normetra.mobile.models;

import java.util.Date;
import java.util.List;

/**
 * The type Week.
 */
public class Week {

	private List<Date> days;

	/**
	 * Creates a week object.
	 *
	 * @param days list of exactly 7 days.  Should represent one week worth of date objects.  Used primarily to render a list of days to a UI instead of using a calendar
	 */
	public Week (List<Date> days) {
		// Only the size is checked; order and distinct dates are not. The list is stored as
		// passed, not copied.
		if (days.size() != 7) {
			throw new IllegalArgumentException("Days List must contain exactly seven date objects.  Current list size -> " + days.size());
		}

		this.days = days;
	}

	/**
	 * Returns the 7 days worth of date objects contained in this week.
	 *
	 * @return the days
	 */
	public List<Date> getDays() {
		return days;
	}
}
