/*
 * Implements ArmingUtility by delegating each call to RemindersUtility, supplying the stored
 * Context only for day schedules.
 */
package com.normetra.mobile.utils.arming

import android.content.Context

class ArmingUtilityImpl(
    private val context: Context
) : ArmingUtility {

    override fun constructDaySchedule(cronTab: String): String {
        // Passes a fixed false as the third argument.
        return RemindersUtility.constructDaySchedule(context, cronTab, false)
    }

    override fun constructTimeSchedule(crontab: String, toLocalizedTime: Boolean): String {
        return RemindersUtility.constructTimeSchedule(crontab, toLocalizedTime)
    }
}
