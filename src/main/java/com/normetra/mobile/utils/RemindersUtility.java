/*
 * Turns a crontab string into reminder day and time data: a list of seven booleans indexed by day
 * number, an hours-and-minutes array, and display strings for days and time. Days come from
 * CronTabUtility.parseCrontabForDays. The result is read as a range "a-b", a comma list or a
 * single digit, with the range form checked first, and anything else is treated as undefined.
 */
package com.normetra.mobile.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class RemindersUtility {

    private static final String CONSECUTIVE_DAYS_SEPARATOR = "-";
    private static final String NON_CONSECUTIVE_DAYS_SEPARATOR = ",";

    public static List<Boolean> getDaysListFromCronDays(String crontab) {
        String cronDays = CronTabUtility.parseCrontabForDays(crontab);
        // Arrays.asList gives a fixed-size list, so set works but add would throw; indices 0 to 6
        // are the day numbers from the cron field.
        List<Boolean> reminderCronDays = Arrays.asList(false, false, false, false, false, false, false);

        if (cronDays.contains(CONSECUTIVE_DAYS_SEPARATOR)) {
            String[] daysArray = cronDays.split(CONSECUTIVE_DAYS_SEPARATOR);

            // Inclusive range: "1-5" marks indices 1 through 5.
            for (int i = Integer.parseInt(daysArray[0]); i <= Integer.parseInt(daysArray[1]); i++) {
                reminderCronDays.set(i, true);
            }
        } else if (cronDays.contains(NON_CONSECUTIVE_DAYS_SEPARATOR)) {
            String[] daysArray = cronDays.split(NON_CONSECUTIVE_DAYS_SEPARATOR);

            for (String day : daysArray) {
                reminderCronDays.set(Integer.parseInt(day), true);
            }
        } else if (cronDays.length() == 1) { // it will only ever be 1 day here
            reminderCronDays.set(Integer.parseInt(cronDays), true);
        } else {
            // undefined
            reminderCronDays = null;
            Timber.d("Undefined Cron Days: %s", cronDays);
        }

        return reminderCronDays;
    }

    @NonNull
    public static int[] getTimeFromCrontab(String crontab) {
        return CronTabUtility.parseCrontabForTime(crontab);
    }

    public static String constructDaySchedule(Context context, String crontab) {
        String cronDays = CronTabUtility.parseCrontabForDays(crontab);
        StringBuilder reminderCrontabSchedule = new StringBuilder();

        if (cronDays.contains(CONSECUTIVE_DAYS_SEPARATOR)) {
            String[] daysArray = cronDays.split(CONSECUTIVE_DAYS_SEPARATOR);

            // The full range "0-6" is shown as the everyday string instead of a day range.
            if (Integer.parseInt(daysArray[0]) == 0 && Integer.parseInt(daysArray[1]) == 6) {
                reminderCrontabSchedule = new StringBuilder(context.getResources().getString(
                  R.string.everyday));
            } else {
                String firstDay = TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(daysArray[0]));
                String lastDay = TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(daysArray[1]));
                reminderCrontabSchedule = new StringBuilder(buildDayString(firstDay, lastDay, CONSECUTIVE_DAYS_SEPARATOR));
            }
        } else if (cronDays.contains(NON_CONSECUTIVE_DAYS_SEPARATOR)) {
            String[] daysArray = cronDays.split(NON_CONSECUTIVE_DAYS_SEPARATOR);

            // The pair "0,6" is shown as a range with day 6 first and day 0 second, so the two
            // days read as one span. Other comma lists are joined with ", ", so "1,3,5" gives
            // three labels separated by commas.
            if (daysArray.length == 2
              && Integer.parseInt(daysArray[0]) == 0
              && Integer.parseInt(daysArray[1]) == 6) {
                String weekDays = buildDayString(TimeUtility.getThreeLetterDayFromInt(
                  context,
                  Integer.parseInt(daysArray[1])),
                  TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(daysArray[0])),
                  CONSECUTIVE_DAYS_SEPARATOR);
                reminderCrontabSchedule.append(weekDays);
            } else {
                for (int i = 0; i < daysArray.length; i++) {
                    reminderCrontabSchedule.append(
                      TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(daysArray[i])));

                    if (i != daysArray.length - 1) {
                        reminderCrontabSchedule.append(NON_CONSECUTIVE_DAYS_SEPARATOR).append(" ");
                    }
                }
            }
        } else if (cronDays.length() == 1) { // it will only ever be 1 day here
            reminderCrontabSchedule = new StringBuilder(TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(cronDays)));
        } else {
            // undefined
            reminderCrontabSchedule = new StringBuilder(context.getString(R.string.undefined_day));
        }

        return reminderCrontabSchedule.toString();
    }

    /**
     * Puts spaces around the separator, joining the labels as "first - last".
     */
    private static String buildDayString(String firstDay, String lastDay, String separator) {
        return firstDay + " " + separator + " " + lastDay;
    }

    public static String constructTimeSchedule(String crontab, Boolean isNative) {
        // 0 - hours
        // 1 - minutes
        int[] hoursAndMinutes = CronTabUtility.parseCrontabForTime(crontab);

        // Native callers get TimeUtility's localized time. Otherwise hours stay unpadded and
        // minutes under 10 get a leading zero, so 9 and 5 give "9:05" and 14 and 30 give "14:30".
        if (isNative) {
            return TimeUtility.getLocalizedTime(hoursAndMinutes[0], hoursAndMinutes[1], -1);
        }

        if (hoursAndMinutes[1] < 10) {
            return hoursAndMinutes[0] + ":0" + hoursAndMinutes[1];
        } else {
            return hoursAndMinutes[0] + ":" + hoursAndMinutes[1];
        }
    }
}
