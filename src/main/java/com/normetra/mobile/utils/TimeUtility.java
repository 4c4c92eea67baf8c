/*
 * Converts between epoch timestamps, Calendar fields and display strings, and answers date
 * questions for calendar views and schedule windows. Some helpers take seconds and multiply by
 * 1000, while others pass milliseconds straight to DateUtils or SimpleDateFormat, so each caller
 * must match the unit the method reads. Several methods set fields on the Calendar they are handed
 * and leave it changed; isDateToday relies on this by running getStartOfCurrentDate and then
 * getEndOfCurrentDate on one calendar. Three SimpleDateFormat instances are shared as static
 * fields.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.Month;
import com.normetra.mobile.data.models.local.Week;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.collections.SetsKt;

public class TimeUtility {
    private static final int NO_NOON_MIDNIGHT = 2560;
    /**
     * Created once when the class loads, with the locale in effect then. SimpleDateFormat keeps
     * mutable state while formatting, so these shared instances should be used from one thread at
     * a time.
     */
    private static SimpleDateFormat timeFormatMinutes = new SimpleDateFormat("h:mm a", Locale.getDefault());
    private static SimpleDateFormat timeFormatSeconds = new SimpleDateFormat("h:mm:ss a", Locale.getDefault());
    private static SimpleDateFormat dateTimeFormatFull = new SimpleDateFormat(
            "MMddyyyy_hhmmssa_z", Locale.getDefault());

    /**
     * Seconds as minutes and two-digit seconds, for example 75 gives "1:15".
     */
    public static String convertSecondsToString(int seconds) {
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Takes epoch seconds. The output is month, day and year, then 12-hour time with the AM/PM
     * marker, then the time zone, joined by underscores.
     */
    public static String getDateString(long timeStamp) {
        Date d = new Date(timeStamp * 1000);
        return dateTimeFormatFull.format(d);
    }

    /**
     * Reports the age in the largest whole unit under its limit: under a minute gives the just-now
     * text, under an hour whole minutes, under a day whole hours, otherwise whole days. A
     * timestamp 90 minutes old gives diff 5_400_000 ms, which falls in the hour bucket as 1. A
     * future timestamp gives a negative diff and also returns the just-now text.
     */
    public static String getElapsedTimeString(Context applicationContext, boolean shortForm, long timestampSeconds) {
        long currentTimeInMillis = System.currentTimeMillis();
        long diff = currentTimeInMillis - timestampSeconds * 1000;
        long elapsedTimeValue;

        if (diff < 1000 * 60) {
            return applicationContext.getString(R.string.just_now);
        } else if (diff < 1000 * 60 * 60) {
            elapsedTimeValue = diff / (1000 * 60);
            if (shortForm) {
                // The int cast picks the plural form; the long is the number formatted into the
                // text.
                return applicationContext.getResources().getQuantityString(R.plurals.elapsedTimeMinutesShort, (int) elapsedTimeValue, elapsedTimeValue);
            } else {
                return applicationContext.getResources().getQuantityString(R.plurals.elapsedTimeMinutesLong, (int) elapsedTimeValue, elapsedTimeValue);
            }
        } else if (diff < 1000 * 60 * 60 * 24) {
            elapsedTimeValue = diff / (1000 * 60 * 60);
            if (shortForm) {
                return applicationContext.getResources().getQuantityString(R.plurals.elapsedTimeHoursShort, (int) elapsedTimeValue, elapsedTimeValue);
            } else {
                return applicationContext.getResources().getQuantityString(R.plurals.elapsedTimeHoursLong, (int) elapsedTimeValue, elapsedTimeValue);
            }
        } else {
            elapsedTimeValue = diff / (1000 * 60 * 60 * 24);
            if (shortForm) {
                return applicationContext.getResources().getQuantityString(R.plurals.elapsedTimeDaysShort, (int) elapsedTimeValue, elapsedTimeValue);
            } else {
                return applicationContext.getResources().getQuantityString(R.plurals.elapsedTimeDaysLong, (int) elapsedTimeValue, elapsedTimeValue);
            }
        }
    }

    /**
     * Defaults to the short wording.
     */
    public static String getElapsedTimeString(Context applicationContext, long timestampSeconds) {
        return getElapsedTimeString(applicationContext, true, timestampSeconds);
    }

    /**
     * Both values are in seconds; an age equal to numberOfSeconds counts as not elapsed.
     */
    public static boolean isTimeElapsed(long timeStamp, long numberOfSeconds) {
        long currentTime = System.currentTimeMillis() / 1000;
        long timeElapsed = currentTime - timeStamp;
        return timeElapsed > numberOfSeconds;
    }

    /**
     * Returns end under "now" and start under "then", both in epoch seconds. The product is taken
     * in long before dividing by 1000, e.g. 7 days gives start = end - 604_800. It subtracts fixed
     * 24-hour days, unlike getLastXDaysInSecs.
     */
    public static Map<String, Long> getTimestampsBetweenXDays(int numberOfDaysBack) {
        Date now = new Date();
        long end = now.getTime() / 1000;
        long start = end -
                numberOfDaysBack * ((24 * 60 * 60) * 1000L) / 1000;

        Map<String, Long> timestampMap = new HashMap<>(2);
        timestampMap.put("now", end);
        timestampMap.put("then", start);

        return timestampMap;
    }

    /**
     * formatDateTime reads the value as epoch milliseconds, and it is passed through unscaled; the
     * result shows month and day without the year.
     */
    public static String getDateString(long timestampSeconds, Context context) {
        int flags
                = DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_SHOW_DATE;

        return DateUtils.formatDateTime(context, timestampSeconds, flags);
    }

    /**
     * Same unscaled millisecond input as above, with the year shown.
     */
    public static String getFullDateString(Context context, long timestampSeconds) {
        int flags
                = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_SHOW_DATE;

        return DateUtils.formatDateTime(context, timestampSeconds, flags);
    }

    /**
     * format is a SimpleDateFormat pattern applied to the current time; an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String getDateString(String format) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String getDateNumbersOnlyString(long timeStamp, Context context) {
        int flags
                = DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_SHOW_DATE;

        // 09/23
        return DateUtils.formatDateTime(context, timeStamp, flags);
    }

    public static String getDateNumbersOnlyFullString(long timestamp, Context context) {
        int flags
                = DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;

        // 09/23/2014
        return DateUtils.formatDateTime(context, timestamp, flags);
    }

    public static String getDateNumbersOnlyFullTimeString(long timestamp, Context context) {
        int flags
                = DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE;

        // 09/23/2014, 1:45PM
        return DateUtils.formatDateTime(context, timestamp, flags);
    }

    /**
     * Takes epoch seconds. 's' gives hours, minutes and seconds and 'm' gives hours and minutes,
     * both lowercased, e.g. "1:45 PM" becomes "1:45 pm"; any other unit returns an empty string.
     */
    public static String getTimeString(long timestamp, char timeUnit, Context context) {
        switch (timeUnit) {
            case 's':
                return timeFormatSeconds.format(new Date(timestamp * 1000)).toLowerCase(Locale.getDefault());
            case 'm':
                return timeFormatMinutes.format(new Date(timestamp * 1000)).toLowerCase(Locale.getDefault());
            default:
                return "";
        }
    }

    public static String getDayString(long timestampSeconds, Context context) {
        int flags
                = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_SHOW_DATE;

        return DateUtils.formatDateTime(context, timestampSeconds, flags);
    }

    /**
     * Steps back by calendar days from now, so across a daylight-saving change the gap is not an
     * exact multiple of 86_400 seconds.
     */
    public static long getLastXDaysInSecs(int numberOfDaysDifference) {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DATE, -numberOfDaysDifference);
        return calendar.getTimeInMillis() / 1000L;
    }

    public static String getCurrentTimeOfDaySalutation(Resources res) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return getTimeOfDaySalutation(res, hour);
    }

    public static String getTimeOfDaySalutation(Resources res, Calendar time) {
        int hour = time.get(Calendar.HOUR_OF_DAY);
        return getTimeOfDaySalutation(res, hour);
    }

    /**
     * Hours 0 to 11 give morning and 12 to 16 afternoon; everything else, including 17 to 23 and
     * any out-of-range value, gives evening.
     */
    public static String getTimeOfDaySalutation(Resources res, int hourOfDay) {
        if(hourOfDay >= 0 && hourOfDay < 12) {
            return res.getString(R.string.good_morning);
        } else if (hourOfDay >= 12 && hourOfDay < 17) {
            return res.getString(R.string.good_afternoon);
        } else {
            return res.getString(R.string.good_evening);
        }
    }

    /**
     * Moves the passed calendar to 00:00:00 of its own day and leaves it there; the milliseconds
     * field is not cleared.
     */
    public static Date getStartOfCurrentDate(Calendar calendar) {

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTime();
    }

    /**
     * Moves the passed calendar to 23:59:59 of its own day and leaves it there.
     */
    public static Date getEndOfCurrentDate(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        return calendar.getTime();
    }

    /**
     * The first week of a month grid can start with trailing days of the previous month; then the
     * month is advanced and the day set to 1, e.g. a grid starting on the 27th of the previous
     * month yields the 1st. getMonthValue is compared with Calendar.MONTH, which counts January as
     * 0. Needs at least one week holding at least one day.
     */
    public static Date getFirstDayOfMonth(Month month) {
        Calendar calendar = Calendar.getInstance();

        Week firstWeekOfMonth = month.getWeeks().get(0);
        calendar.setTime(firstWeekOfMonth.getDays().get(0));

        if (calendar.get(Calendar.MONTH) != month.getMonthValue()) {
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }

        return calendar.getTime();
    }

    /**
     * Sets 23:59:59, jumps to day 1, then rolls the day field back by one. roll wraps inside the
     * month without changing it, so day 1 becomes the last day, e.g. 30 for April or 29 for a
     * leap-year February. The passed calendar is left on that date.
     */
    public static Date getEndOfCurrentMonth(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, false);
        return calendar.getTime();
    }

    public static String getFullMonthAndYearText(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());

        return simpleDateFormat.format(date);
    }

    public static String getAbbreviatedMonthAndYearText(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM, yyyy", Locale.getDefault());

        return simpleDateFormat.format(date);
    }

    /**
     * Week 0 counts as full when its first day lies in this month; otherwise the next week is
     * returned, which needs the month to have at least two weeks.
     */
    public static Week getFirstFullWeekOfMonth(Month month) {
        Calendar calendar = Calendar.getInstance();

        Week firstWeekOfMonth = month.getWeeks().get(0);
        calendar.setTime(firstWeekOfMonth.getDays().get(0));

        if (calendar.get(Calendar.MONTH) == month.getMonthValue()) {
            return month.getWeeks().get(0);
        } else {
            return month.getWeeks().get(1);
        }
    }

    /**
     * Both bounds come from the same calendar, which is left at 23:59:59. Comparing whole seconds
     * drops the milliseconds the bounds keep from the calendar, so any instant from 00:00:00.000
     * through 23:59:59.999 of that day counts.
     */
    public static boolean isDateToday(Calendar calendar, Date date) {
        Date currentDate = getStartOfCurrentDate(calendar);
        Date currentDateEnd = getEndOfCurrentDate(calendar);

        if (date.getTime() / 1000 >= currentDate.getTime() / 1000 && date.getTime() / 1000 <= currentDateEnd.getTime() / 1000) {
            return true;
        }
        return false;
    }

    /**
     * Both dates are truncated to midnight of their own day, so the result is whole days, positive
     * when firstDate is later: 09:00 on one day against 22:00 two days earlier gives 2 on days
     * with no clock change.
     */
    public static int getNumberOfDaysInPast(Date firstDate, Date secondDate) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(firstDate);
        // HOUR_OF_DAY is the 24-hour field, so both dates truncate to midnight of their own day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        firstDate = calendar.getTime();

        calendar.setTime(secondDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        secondDate = calendar.getTime();

        // Dividing each time by 1000 drops the milliseconds, which the truncation above leaves in
        // place.
        long difference = (firstDate.getTime() / 1000) - (secondDate.getTime() / 1000);
        return (int) TimeUnit.SECONDS.toDays(difference);
    }

    /**
     * Under a minute gives seconds only, e.g. 45 gives "45s"; otherwise minutes and seconds, e.g.
     * 125 gives "2m 5s".
     */
    public static String getMinutesAndSeconds(int seconds) {
        int minute;
        int second;
        if(seconds < 60) {
            second = seconds % 60;
            return String.format(Locale.getDefault(),"%d", second) + "s";
        } else {
            minute = (int) Math.floor(seconds / 60);
            second = seconds % 60;
            return String.format(Locale.getDefault(), "%dm %ds", Math.round(minute), second);
        }
    }

    /**
     * Takes epoch milliseconds, unlike getTimeString, and upper-cases the result.
     */
    public static String getTimeInMinutesUpperCase(long date){
        return timeFormatMinutes.format(new Date(date)).toUpperCase(Locale.getDefault());
    }

    /**
     * Formats an epoch-millisecond value as the full weekday name in the device locale.
     */
    public static String getFullDayOfWeek(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);

        SimpleDateFormat fullDayTimeFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        return fullDayTimeFormat.format(calendar.getTime());
    }

    /**
     * dayOfWeek is a zero-based index into the resource array; an index outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getThreeLetterDayFromInt(Context context, int  dayOfWeek) {
        return context.getResources().getStringArray(R.array.calendar_day_labels_sunday_first)[dayOfWeek];
    }

    public static String getFewestLetterDayFromInt(Context context, int dayOfWeek) {
        return context.getResources().getStringArray(R.array.calendar_day_short_labels_sunday_first)[dayOfWeek];
    }

    /**
     * A seconds value of -1 leaves the seconds field as it is and picks the SHORT time style; 0 or
     * more sets the seconds and picks MEDIUM. The date is today, so only the time part reaches the
     * output.
     */
    public static String getLocalizedTime(int hour, int min, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        if(seconds != -1) {
            calendar.set(Calendar.SECOND, seconds);
        }
        long time = calendar.getTimeInMillis();

        DateFormat dateFormat;
        if(seconds > -1) {
            dateFormat = SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
        } else {
            dateFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        }
        return dateFormat.format(time);
    }

    /**
     * Adjust minute to be rounded to nearest 5. Minutes less than 0 are 0. Minutes that round to 60 or more are 55
     */
    public static int roundToNearestFive(int minute){
        if ( minute < 0 ) return 0;
        // Adding 2 before integer division rounds to nearest: 12 gives 10, 13 gives 15, and 58
        // gives 60, which is capped to 55.
        int roundedMinute = (((minute + 2) / 5) * 5);
        return (roundedMinute >= 60) ? 55 :  roundedMinute;
    }

    /**
     * Times are packed as hour * 100 + minute, e.g. 9:30 becomes 930, not minutes since midnight.
     * An invalid start hour defaults to 9, an invalid end hour to 21 and invalid minutes to 0; the
     * current time is not checked. Days compare with Calendar constants such as Calendar.MONDAY.
     */
    public static boolean isWithinDateTimeWindow(List<Integer> daysOfWeek,
                                                 int minStartTime,
                                                 int minStartMinutes,
                                                 int maxEndTime,
                                                 int maxEndMinutes,
                                                 int facilityUtilizationStartDay,
                                                 int currentHours,
                                                 int currentMinutes) {
        int startTimeInMinute = (minStartTime < 0 || minStartTime > 23 ? 9 : minStartTime) * 100
                + (minStartMinutes < 0 || minStartMinutes > 59 ? 0 : minStartMinutes);
        int endTimeInMinutes = (maxEndTime < 0 || maxEndTime > 23 ? 21 : maxEndTime) * 100
                + (maxEndMinutes < 0 || maxEndMinutes > 59 ? 0 : maxEndMinutes);
        int currentTimeInMinutes = currentHours * 100 + currentMinutes;
        boolean withinWindow = true;
        int previousDay;
        // Equal start and end means all day only when all seven days are listed; with fewer days
        // the next branch runs and, since no time is both at least start and below end, the result
        // is false.
        if (startTimeInMinute == endTimeInMinutes && daysOfWeek.containsAll(SetsKt.setOf(
                Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY))) {
            return true;
        } else if (startTimeInMinute <= endTimeInMinutes) {
            // Same-day window: today must be listed and start <= current < end.
            if (!daysOfWeek.contains(facilityUtilizationStartDay) ||
                    (startTimeInMinute > currentTimeInMinutes)) {
                withinWindow = false;
            } else if (currentTimeInMinutes >= endTimeInMinutes) {
                withinWindow = false;
            }
        } else {
            // window spans midnight, so the part after midnight belongs to the previous day
            previousDay = (facilityUtilizationStartDay == Calendar.SUNDAY)
                    ? Calendar.SATURDAY
                    : facilityUtilizationStartDay - 1;
            // Spanning midnight, e.g. 2200 to 600: at 130 on Tuesday the start is later than now,
            // so the window holds only if Monday is listed and 130 is before 600. At 2300 on a
            // listed Tuesday the outer test fails and the window holds.
            if (!daysOfWeek.contains(facilityUtilizationStartDay) || startTimeInMinute > currentTimeInMinutes) {
                if (!daysOfWeek.contains(previousDay) || currentTimeInMinutes >= endTimeInMinutes) {
                    withinWindow = false;
                }
            }
        }
        return withinWindow;
    }
}
