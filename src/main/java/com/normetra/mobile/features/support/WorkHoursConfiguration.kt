package com.normetra.mobile.features.support

/**
 * Describes which days customer support is open, from every day to none.
 */
enum class WorkHoursConfiguration {
    ALWAYS_OPEN,            //Open All Week
    SEVEN_DAYS_A_WEEK,      //All CS days of week
    CONSECUTIVE_DAYS,       //Some consecutive day of the week
    NON_CONSECUTIVE_DAYS,   //Some non-consecutive days of the week
    ALWAYS_CLOSED           //Closed All Week
}
