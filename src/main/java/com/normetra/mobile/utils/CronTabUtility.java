/*
 * Builds and reads five-field cron strings (minute, hour, day of month, month, day of week) for a
 * time of day on chosen weekdays. All methods share one definition, whose day-of-week field runs
 * from 0 to 6 with Monday as 1. The builders always set day of month and month to *. The parsers
 * read back either the day-of-week expression or the hour and minute.
 */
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

public class CronTabUtility {
    /**
     * withIntMapping(7,0) lets a 7 be read as 0, and with Monday as 1 both numbers stand for
     * Sunday. The supportsHash, supportsL and supportsQuestionMark options allow #, L and ? in the
     * day-of-week field.
     */
    private static final CronDefinition armingRemindersCronDefinition =
            CronDefinitionBuilder.defineCron()
            .withMinutes().and()
            .withHours().and()
            .withDayOfMonth().and()
            .withMonth().and()
            .withDayOfWeek().withValidRange(0,6).withIntMapping(7,0).withMondayDoWValue(1)
                    .supportsHash().supportsL().supportsQuestionMark().and()
            .instance();

    /**
     * Creates CronTab string for a single day
     **/
    public static String buildCronTabForSingleDay(int hour, int minute, int daysOfWeek) {
        // For hour 7, minute 30 and day 1, the result is 30 7 * * 1.
        return CronBuilder.cron(armingRemindersCronDefinition)
                .withMinute(FieldExpressionFactory.on(minute))
                .withHour(FieldExpressionFactory.on(hour))
                .withDoM(FieldExpressionFactory.always())
                .withMonth(FieldExpressionFactory.always())
                .withDoW(FieldExpressionFactory.on(daysOfWeek))
                .instance()
                .asString();
    }

    /**
     * Creates CronTab string for a range of days, e.g 1-5
     **/
    public static String buildCronTabForRange(int hour, int minute, int rangeStart, int rangeEnd) {
        // between(1, 5) renders as 1-5, which gives 0 9 * * 1-5 for hour 9 and minute 0.
        return CronBuilder.cron(armingRemindersCronDefinition)
                .withMinute(FieldExpressionFactory.on(minute))
                .withHour(FieldExpressionFactory.on(hour))
                .withDoM(FieldExpressionFactory.always())
                .withMonth(FieldExpressionFactory.always())
                .withDoW(FieldExpressionFactory.between(rangeStart, rangeEnd))
                .instance()
                .asString();
    }

    public static String buildCronTabForNonConsecutiveDays(int hour, int minute, List<Integer> daysList) {
        // An empty list makes get(0) throw IndexOutOfBoundsException. Each further day is joined
        // with and, so [1, 3, 5] becomes 1,3,5.
        FieldExpression expression = FieldExpressionFactory.on(daysList.get(0));
        for(int i = 1; i < daysList.size(); i++) {
            expression = expression.and( FieldExpressionFactory.on(daysList.get(i)) );
        }
        return CronBuilder.cron(armingRemindersCronDefinition)
                .withMinute(FieldExpressionFactory.on(minute))
                .withHour(FieldExpressionFactory.on(hour))
                .withDoM(FieldExpressionFactory.always())
                .withMonth(FieldExpressionFactory.always())
                .withDoW(expression)
                .instance()
                .asString();
    }

    /**
     * Retrieves the DayOfWeek expression from the Crontab String, e.g.:
     *
     * Wildcard:           -> "*"
     * Specific day:       -> "1"
     * Ranges:             -> "1-3"
     * Non-consecutive:    -> "1,3,5"
     **/
    public static String parseCrontabForDays(String cronString) {

        // Returns only the day-of-week field as written, such as 1-5 for 0 9 * * 1-5; a string
        // that does not fit the definition makes the parser throw.
        return new CronParser(armingRemindersCronDefinition)
                .parse(cronString)
                .retrieve(CronFieldName.DAY_OF_WEEK)
                .getExpression()
                .asString();
    }

    /**
     * Reads the CronTab string for the `hours` and `minutes` information (e.g HOUR:MINUTE, or 12:45).
     * These will then be placed into an array of length two where:
     * {"index 0 = HOURS" "index 1 = MINUTES" }
     **/
    public static int[] parseCrontabForTime(String cronString) {

        int[] hourMinutes = new int[2];

        Cron parsedCronTab = new CronParser(armingRemindersCronDefinition).parse(cronString);
        // parseInt needs a single number in the hour and minute fields; a * or a range such as
        // 8-17 throws NumberFormatException.
        hourMinutes[0] = Integer.parseInt(parsedCronTab.retrieve(CronFieldName.HOUR).getExpression().asString());
        hourMinutes[1] = Integer.parseInt(parsedCronTab.retrieve(CronFieldName.MINUTE).getExpression().asString());

        return hourMinutes;
    }

}
