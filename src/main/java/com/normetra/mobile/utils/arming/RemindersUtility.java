/*
 * Turns the day and time fields of a crontab string into data for reminder screens: seven per-day
 * flags, an hour/minute pair, and readable day and time labels. CronTabUtility extracts the raw
 * fields. The code here reads the day string, where commas separate entries and a hyphen marks an
 * inclusive range such as 1-5. getDaysListFromCronDays expands that string into flags, while
 * constructDaySchedule chooses a label format from which separators appear. No state is kept, so
 * the methods can be called in any order.
 */
package com.normetra.mobile.utils.arming;

import android.content.Context;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.CronTabUtility;
import com.normetra.mobile.utils.TimeUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class RemindersUtility {
    /**
     * Separators inside the day field, for example "1-3,5": the comma splits entries and the
     * hyphen joins the two ends of a range.
     */
    private static final String CONSECUTIVE_DAYS_SEPARATOR = "-";
    private static final String NON_CONSECUTIVE_DAYS_SEPARATOR = ",";

    /**
     * Returns one flag per day index 0 to 6. For "1-3,5" the result is [F,T,T,T,F,T,F], and an
     * empty day field gives seven false flags.
     */
    public static List<Boolean> getDaysListFromCronDays(String cron) {
        String cronDays = CronTabUtility.parseCrontabForDays(cron);
        // Arrays.asList gives a fixed-size list, so the helpers may only set() slots and never add
        // or remove them.
        List<Boolean> daysList = Arrays.asList(false,false, false, false, false, false, false);
        try{
            if(!(cronDays.isEmpty())){
                setActiveDaysFromCronString(cronDays, daysList);
            }else{
                Timber.d("Undefined Cron Days: %s", cronDays);
            }
        }catch (NumberFormatException ex){
            Timber.e(ex, "Error parsing cron days");
        }
        return daysList;
    }

    private static void setActiveDaysFromCronString(String cronDays, List<Boolean> daysList) {
        // Each comma entry is handled on its own, so a mix such as "0,2-4" sets slots 0, 2, 3 and
        // 4.
        String[] days = cronDays.split(NON_CONSECUTIVE_DAYS_SEPARATOR);
        for(String day : days){
            if(day.contains(CONSECUTIVE_DAYS_SEPARATOR)) {
                handleConsecutiveDays(day, daysList);
            } else{
                handleSingleDay(day, daysList);
            }
        }
    }

    private static void handleConsecutiveDays(String day, List<Boolean> daysList) {
        String[] consecutiveDays = day.split(CONSECUTIVE_DAYS_SEPARATOR);
        int firstDay = Integer.parseInt(consecutiveDays[0]);
        int lastDay = Integer.parseInt(consecutiveDays[1]);
        // The range is inclusive at both ends: "2-4" sets slots 2, 3 and 4. When the first number
        // is larger than the second, the loop sets nothing.
        for(int i = firstDay; i <= lastDay; i++){
            daysList.set(i, true);
        }
    }

    private static void handleSingleDay(String day, List<Boolean> daysList) {
        daysList.set(Integer.parseInt(day), true);
    }

    public static int[] getTimeFromCrontab(String crontab){
        return CronTabUtility.parseCrontabForTime(crontab);
    }

    /**
     * Chooses the label by pattern, and the order of checks matters: mixed ranges and lists come
     * first, then a single range, then a plain list, then a single digit. Anything else falls
     * through to the undefined-day string. shouldGetShortDay switches between the shortest day
     * names and three-letter names.
     */
    public static String constructDaySchedule(Context context, String crontab, boolean shouldGetShortDay) {
        String parsedCrontabDays = CronTabUtility.parseCrontabForDays(crontab);
        String shortDay;
        StringBuilder dayReminderSchedule = new StringBuilder();
        if(parsedCrontabDays.contains(CONSECUTIVE_DAYS_SEPARATOR) && parsedCrontabDays.contains(NON_CONSECUTIVE_DAYS_SEPARATOR)){
            // A mixed field is flattened into single days and listed, so "1-3,5" is shown as the
            // names for 1, 2, 3 and 5, joined by ", ".
            String[] mixedDays = buildNonConsecutiveAndConsecutiveDays(parsedCrontabDays);
            for(int i = 0; i < mixedDays.length; i++){
                if(shouldGetShortDay){
                    shortDay = TimeUtility.getFewestLetterDayFromInt(context, Integer.parseInt(mixedDays[i]));
                }
                else{
                    shortDay = TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(mixedDays[i]));
                }
                dayReminderSchedule.append(shortDay);
                if(i != mixedDays.length - 1) {
                    dayReminderSchedule.append(", ");
                }
            }
            return dayReminderSchedule.toString();
        }
        else if(parsedCrontabDays.contains(CONSECUTIVE_DAYS_SEPARATOR)){
            String[] weekDays = parsedCrontabDays.split(CONSECUTIVE_DAYS_SEPARATOR);
            // The full range 0-6 is shown as the everyday string instead of two day names.
            if(Integer.parseInt(weekDays[0]) == 0 && Integer.parseInt(weekDays[1]) == 6){
                return context.getResources().getString(R.string.everyday);
            }
            String startDay;
            String endDay;
            if(shouldGetShortDay){
                startDay = TimeUtility.getFewestLetterDayFromInt(context, Integer.parseInt(weekDays[0]));
                endDay = TimeUtility.getFewestLetterDayFromInt(context, Integer.parseInt(weekDays[1]));
            }
            else{
                startDay = TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(weekDays[0]));
                endDay = TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(weekDays[1]));
            }
            return buildDayString(startDay, endDay, CONSECUTIVE_DAYS_SEPARATOR);
        }
        else if(parsedCrontabDays.contains(NON_CONSECUTIVE_DAYS_SEPARATOR)){
            String[] weekDays = parsedCrontabDays.split(NON_CONSECUTIVE_DAYS_SEPARATOR);
            // The two-day list "0,6" is shown as a range with day 6 first and day 0 second, for
            // example "<day 6> - <day 0>". It is not shown as a comma list.
            if (weekDays.length == 2 && Integer.parseInt(weekDays[0]) == 0 && Integer.parseInt(weekDays[1]) == 6) {
                return buildDayString(
                    shouldGetShortDay ? TimeUtility.getFewestLetterDayFromInt(context, Integer.parseInt(weekDays[1])) : TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(weekDays[1])),
                    shouldGetShortDay ? TimeUtility.getFewestLetterDayFromInt(context, Integer.parseInt(weekDays[0])) : TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(weekDays[0])),
                    CONSECUTIVE_DAYS_SEPARATOR
                );
            }
            for(int i = 0; i < weekDays.length; i++){
                if(shouldGetShortDay){
                    shortDay = TimeUtility.getFewestLetterDayFromInt(context, Integer.parseInt(weekDays[i]));
                }
                else{
                    shortDay = TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(weekDays[i]));
                }
                dayReminderSchedule.append(shortDay);
                if(i != weekDays.length - 1){
                    dayReminderSchedule.append(", ");
                }
            }
            return dayReminderSchedule.toString();
        }
        else if (parsedCrontabDays.length() == 1){
            String day;
            if(shouldGetShortDay){
                day = TimeUtility.getFewestLetterDayFromInt(context, Integer.parseInt(parsedCrontabDays));
            }
            else{
                day = TimeUtility.getThreeLetterDayFromInt(context, Integer.parseInt(parsedCrontabDays));
            }
            return day;
        }
        return context.getString(R.string.undefined_day);
    }

    private static String buildDayString(String startDay, String endDay, String separator) {
        // Puts spaces around the separator, so "Mon" and "Fri" become "Mon - Fri".
        return startDay + " " + separator + " " + endDay;
    }

    /**
     * In 24-hour mode the value is formatted by TimeUtility. Otherwise the raw hour and minute are
     * joined, with a leading zero added only to the minute: hour 9 and minute 5 give "9:05".
     */
    public static String constructTimeSchedule(String crontab, Boolean is24Hour){
        int[] hourMin = CronTabUtility.parseCrontabForTime(crontab);
        if(is24Hour){
            return TimeUtility.getLocalizedTime(hourMin[0], hourMin[1], -1);
        }
        else{
            if(hourMin[1] < 10){
                return hourMin[0] + ":0" + hourMin[1];
            }
            return hourMin[0] + ":" + hourMin[1];
        }
    }

    /**
     * Expands a comma list that holds ranges into single day strings in the order given. "1-3,5"
     * becomes ["1","2","3","5"].
     */
    private static String[] buildNonConsecutiveAndConsecutiveDays(String parsedCrontabDays) {
        String[] days = parsedCrontabDays.split(NON_CONSECUTIVE_DAYS_SEPARATOR);
        List<String> allDays = new ArrayList<>();

        for (String day : days) {
            if (day.contains(CONSECUTIVE_DAYS_SEPARATOR)) {
                String[] consecutiveDays = day.split(CONSECUTIVE_DAYS_SEPARATOR);
                // A range piece that does not split into exactly two parts, such as "1-2-3", adds
                // no days at all.
                if(consecutiveDays.length == 2){
                    int startDay = Integer.parseInt(consecutiveDays[0].trim());
                    int endDay = Integer.parseInt(consecutiveDays[1].trim());
                    for (int i = startDay; i <= endDay; i++) {
                        allDays.add(String.valueOf(i));
                    }
                }
            } else {
                allDays.add(day.trim());
            }
        }
        return allDays.toArray(new String[0]);
    }
}
