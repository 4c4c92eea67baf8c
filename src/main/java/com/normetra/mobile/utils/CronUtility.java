package com.normetra.mobile.utils;

import com.cronutils.builder.CronBuilder;
import com.cronutils.model.Cron;
import com.cronutils.model.definition.CronDefinition;
import com.cronutils.model.definition.CronDefinitionBuilder;
import com.cronutils.model.field.CronFieldName;
import com.cronutils.model.field.expression.FieldExpression;
import com.cronutils.model.field.expression.FieldExpressionFactory;
import com.cronutils.parser.CronParser;

import java.util.List;

/**
 * Builds and parses the cron strings for arming reminders, using five fields: minute, hour, day of
 * month, month and day of week.
 */
public class CronUtility {

    /**
     * Day-of-week values 0 to 7 are accepted, and 7 is folded onto 0, so the same day can come
     * back with a different number than the one that was given.
     */
    private static final CronDefinition armingRemindersCronDefinition =
            CronDefinitionBuilder.defineCron()
                    .withMinutes()
                    .and()
                    .withHours()
                    .and()
                    .withDayOfMonth()
                    .and()
                    .withMonth()
                    .and()
                    .withDayOfWeek()
                    .withValidRange(0,7)
                    .withIntMapping(7,0) // 7 is mapped to 0, both meaning Sunday.
                    .supportsHash()
                    .supportsL()
                    .supportsQuestionMark()
                    .and()
                    .instance();


    /**
     * @param hour ranges from 0 to 23.
     * @param minutes ranges from 0 to 59.
     * @param day ranges from 0 to 7. 1 is Monday and 7 is Sunday.
     */
    public static String buildCronTabForSingleDay(int hour, int minutes, int day) {
        // This gives a weekly schedule at a fixed time, e.g. hour 8, minute 30, day 1 gives "30 8
        // * * 1".
        return CronBuilder.cron(CronUtility.armingRemindersCronDefinition)
                .withMinute(FieldExpressionFactory.on(minutes))
                .withHour(FieldExpressionFactory.on(hour))
                .withDoM(FieldExpressionFactory.always()) // day of month
                .withMonth(FieldExpressionFactory.always())
                .withDoW(FieldExpressionFactory.on(day)) // day of the week
                .instance()
                .asString();
    }

    /**
     * @param hour ranges from 0 to 23.
     * @param minutes ranges from 0 to 59.
     * @param initDay ranges from 0 to 7. 1 is Monday and 7 is Sunday.
     * @param endDay ranges from 0 to 7. 1 is Monday and 7 is Sunday.
     */
    public static String buildCronTabForRange(int hour, int minutes, int initDay, int endDay) {
        return CronBuilder.cron(CronUtility.armingRemindersCronDefinition)
                .withMinute(FieldExpressionFactory.on(minutes))
                .withHour(FieldExpressionFactory.on(hour))
                .withDoM(FieldExpressionFactory.always()) // day of month
                .withMonth(FieldExpressionFactory.always())
                .withDoW(FieldExpressionFactory.between(initDay, endDay)) // day of the week
                .instance()
                .asString();
    }

    /**
     * @param hour ranges from 0 to 23.
     * @param minutes ranges from 0 to 59.
     * @param daysOfTheWeek ranges from 0 to 7. 1 is Monday and 7 is Sunday.
     */
    public static String buildCronTabForNonConsecutiveDays(int hour, int minutes, List<Integer> daysOfTheWeek) {
        // An empty list throws IndexOutOfBoundsException here, so at least one day is required.
        FieldExpression daysExpression = FieldExpressionFactory.on(daysOfTheWeek.get(0));

        for (int i = 1; i < daysOfTheWeek.size(); i++) {
            // The days are joined in the order given, e.g. [1,3,5] gives "1,3,5"; duplicates are
            // not removed.
            daysExpression = daysExpression.and(FieldExpressionFactory.on(daysOfTheWeek.get(i)));
        }

        return CronBuilder.cron(CronUtility.armingRemindersCronDefinition)
                .withMinute(FieldExpressionFactory.on(minutes))
                .withHour(FieldExpressionFactory.on(hour))
                .withDoM(FieldExpressionFactory.always()) // day of month
                .withMonth(FieldExpressionFactory.always())
                .withDoW(daysExpression) // day of the week
                .instance()
                .asString();
    }

    /**
     * Returns the day-of-week expression of a cron tab string as a string.
     */
    public static String parseCrontabForDays(String crontab) {
        CronParser cronParser = new CronParser(armingRemindersCronDefinition);
        Cron cron = cronParser.parse(crontab);

        // The expression comes back as text, such as "1-5" or "1,3", and is not a parsed list.
        return cron.retrieve(CronFieldName.DAY_OF_WEEK).getExpression().asString();
    }

    /**
     * Returns the hour and minute from a cron tab string.
     *
     * @return An integer array of length 2 with the hour value at the first index "[0]" and
     * the minute at the second index "[1]".
     */
    public static int[] parseCrontabForTime(String crontab) {
        CronParser cronParser = new CronParser(armingRemindersCronDefinition);
        Cron cron = cronParser.parse(crontab);
        int[] timeIntArray = new int[2];

        // This only works for a single hour and minute value. A wildcard or list such as "*" or
        // "8,9" throws NumberFormatException.
        timeIntArray[0] = Integer.parseInt(cron.retrieve(CronFieldName.HOUR).getExpression().asString());
        timeIntArray[1] = Integer.parseInt(cron.retrieve(CronFieldName.MINUTE).getExpression().asString());

        return timeIntArray;
    }
}
