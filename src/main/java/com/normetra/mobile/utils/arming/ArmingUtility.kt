package com.normetra.mobile.utils.arming

/**
 * Formats reminder cron strings into display text.
 */
interface ArmingUtility {
    fun constructDaySchedule(cronTab: String): String

    /**
     * @param crontab a string which is a cron representation of the schedule
     */
    fun constructTimeSchedule(crontab: String, toLocalizedTime: Boolean): String
}
