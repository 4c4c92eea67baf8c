/*
 * Reads a LocalTime from a crontab string whose first two space-separated fields are minute, then
 * hour.
 */
package com.normetra.mobile.utils

import java.time.LocalTime

import timber.log.Timber

object CronTabUtilityExt {
    fun parseTimeFromCron(crontab: String): LocalTime? =
        try {
            val explodedCrontab = crontab.split(" ")

            // Fewer than two fields gives null without logging.
            if (explodedCrontab.size >= 2) {
                val minutes = explodedCrontab[0].toInt()
                val hours = explodedCrontab[1].toInt()

                LocalTime.of(hours, minutes)
            } else {
                null
            }
        } catch(e: Exception) {
            Timber.e(e, "Malformed crontab string: $crontab")
            null
        }
}
