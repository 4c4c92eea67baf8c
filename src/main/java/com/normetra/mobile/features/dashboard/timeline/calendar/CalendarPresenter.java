/*
 * Builds a fixed range of calendar weeks and months from a start date in January 2006 up to the
 * current month, and keeps a weekly and a monthly calendar view in step with each other.
 * Construction works out the locale's first weekday, generates the week and month lists, then
 * hands them to both views along with new adapters. Scroll and date-selection callbacks from
 * either view move the other view to the matching week or month, record the selected date that
 * both adapters read, and pass the event on to an optional listener. The weeks list and the
 * months' week lists hold the same Week objects, which lets lookups use indexOf.
 */
package com.normetra.mobile.features.dashboard.timeline.calendar;

import android.content.Context;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.Month;
import com.normetra.mobile.data.models.local.Week;
import com.normetra.mobile.features.dashboard.timeline.calendar.ExpandableCalendarView.ExpandableCalendarViewListener;
import com.normetra.mobile.utils.TimeUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * CalendarPresenter prepares the model for the view, and updates the view when the model changes.
 */
public class CalendarPresenter {

    private static final int START_YEAR = 2006;
    /**
     * Calendar months are zero-based, so 0 is January.
     */
    private static final int START_MONTH = 0;
    private static final int START_DAY_MONDAY_FIRST_OF_WEEK = 2;
    private static final int START_DAY_SUNDAY_FIRST_OF_WEEK = 1;
    /**
     * Day 28 of January in the start year is used as the Saturday anchor, so the generated range
     * starts near the end of the first month instead of on its first day.
     */
    private static final int START_DAY_SATURDAY_FIRST_OF_WEEK = 28;
    private static final int DAYS_IN_A_WEEK = 7;

    private Context context;
    private final CalendarView<Week, WeeklyCalendarAdapter> weeklyCalendarView;
    private final CalendarView<Month, MonthlyCalendarAdapter> monthlyCalendarView;
    private WeeklyCalendarAdapter weeklyCalendarAdapter;
    private MonthlyCalendarAdapter monthlyCalendarAdapter;
    /**
     * Weekday labels ordered to match the locale's first weekday, loaded by initCalendar and
     * passed to both adapters, so initCalendar must run before the adapters are created.
     */
    private String[] daysOfTheWeek;
    private ExpandableCalendarViewListener listener;

    /**
     * Weeks for the weekly view, from the start date through the week holding today; generation
     * stops adding here once that week is in.
     */
    private List<Week> weeks;
    /**
     * Months holding 4 to 6 weeks each; their week lists reuse the Week objects in weeks and can
     * include weeks after today that weeks does not hold.
     */
    private List<Month> months;
    /**
     * Date picked in either view, or null when nothing is picked; a non-null value means
     * filtering.
     */
    private Date selectedDate;
    /**
     * The generated Date that TimeUtility.isDateToday matched, or null if no generated day
     * matched.
     */
    private Date todayDate;

    CalendarPresenter(Context context, CalendarView<Week, WeeklyCalendarAdapter> weeklyCalendarView, CalendarView<Month, MonthlyCalendarAdapter> monthlyCalendarView) {
        weeks = new ArrayList<>();
        months = new ArrayList<>();
        selectedDate = null;
        todayDate = null;
        this.context = context;
        this.weeklyCalendarView = weeklyCalendarView;
        this.monthlyCalendarView = monthlyCalendarView;
        init();
    }

    /**
     * Order matters: initCalendar fills daysOfTheWeek and the lists must exist before the adapters
     * wrap them.
     */
    private void init() {
        generateWeeksAndMonths(initCalendar());
        initWeeklyCalendarView();
        initMonthlyCalendarView();
    }

    /**
     * Calendar operates around Sunday, setup a generic calendar object here to be used as a global.
     * Determine the locales starting day of week by checking its firstDayOfWeek. Then set the global
     * calendar to starting years with the correct firstDayOfWeek.
     * @return Calendar -- Setup starting calendar.
     */
    private Calendar initCalendar() {
        Calendar startCalendar = Calendar.getInstance();

        // Depends on the default locale; any value other than Monday or Saturday falls through to
        // the Sunday layout.
        int firstDayOfTheWeek = startCalendar.getFirstDayOfWeek();

        if (firstDayOfTheWeek == Calendar.MONDAY) {
            daysOfTheWeek = context.getResources().getStringArray(R.array.calendar_labels_monday_first);
            // Start year on a Monday.
            startCalendar.set(START_YEAR, START_MONTH, START_DAY_MONDAY_FIRST_OF_WEEK, 0, 0, 0);
        } else if (firstDayOfTheWeek == Calendar.SATURDAY) {
            daysOfTheWeek = context.getResources().getStringArray(R.array.calendar_labels_saturday_first);
            // Start year on a Saturday.
            startCalendar.set(START_YEAR, START_MONTH, START_DAY_SATURDAY_FIRST_OF_WEEK, 0, 0, 0);
        } else { //Sunday
            daysOfTheWeek = context.getResources().getStringArray(R.array.calendar_labels_sunday_first);
            // Start year on a Sunday.
            startCalendar.set(START_YEAR, START_MONTH, START_DAY_SUNDAY_FIRST_OF_WEEK, 0, 0, 0);
        }

        return startCalendar;
    }

    /**
     * Generate the months up until the current month, and the weeks up until the week holding today.
     * Weeks are used by weekly calendar, populate a List<Date> for each week.
     * @param calendar Starting calendar, advanced day by day while generating.
     */
    private void generateWeeksAndMonths(Calendar calendar) {
        weeks.clear();
        months.clear();

        // todayCalendar first supplies the boundary for the current month, then is moved to the
        // start date and reused as a month-by-month cursor, one month per outer pass.
        Calendar todayCalendar = Calendar.getInstance();
        Date thisMonth = TimeUtility.getEndOfCurrentMonth(todayCalendar);
        Date nextMonth;
        Week weekWithNextMonthsDates = null;
        List<Week> weeksInThisMonth;

        todayCalendar.setTime(calendar.getTime());
        // Becomes true once the week holding today has been added; later weeks still go into month
        // lists but no longer into weeks.
        boolean todayIsFirstDisplayedDate = false;
        while (calendar.getTime().before(thisMonth)) {
            // Month of the day cursor at the start of this pass, so with the Saturday anchor of
            // January 28 the first pass is labelled January although its only week runs into
            // February.
            int currentMonth = calendar.get(Calendar.MONTH);
            weeksInThisMonth = new ArrayList<>();
            // A week that crossed the previous boundary is also the first week of this month, so
            // the same Week object sits in two consecutive months.
            if (weekWithNextMonthsDates != null) {
                weeksInThisMonth.add(weekWithNextMonthsDates);
                weekWithNextMonthsDates = null;
            }
            // The boundary is read before todayCalendar moves; setting day 1 first keeps
            // add(MONTH, 1) from clamping, since January 31 plus one month would land at the end
            // of February instead of February 1.
            nextMonth = TimeUtility.getEndOfCurrentMonth(todayCalendar);
            todayCalendar.set(Calendar.DAY_OF_MONTH, 1);
            todayCalendar.add(Calendar.MONTH, 1);
            // Whole 7-day weeks are always produced, so the cursor can pass the boundary by up to
            // six days and stays aligned to the first weekday.
            while (calendar.getTime().before(nextMonth)) {
                List<Date> week = new ArrayList<>();
                for (int i = 0; i < DAYS_IN_A_WEEK; i++) {
                    Date selectedDay = calendar.getTime();
                    if (TimeUtility.isDateToday(Calendar.getInstance(), selectedDay)) {
                        todayDate = selectedDay;
                    }
                    week.add(selectedDay);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                Week weekOfDates = new Week(week);
                if (!todayIsFirstDisplayedDate) {
                    weeks.add(weekOfDates);
                    todayIsFirstDisplayedDate = todayDate != null;
                }
                // A week whose last day is after the boundary spans two months and is carried into
                // the next pass.
                if (week.get(DAYS_IN_A_WEEK - 1).after(nextMonth)) {
                    weekWithNextMonthsDates = weekOfDates;
                }
                weeksInThisMonth.add(weekOfDates);
            }
            //  If the month has less less than 4 weeks or more than 6 weeks, we unable to display it with the monthly calendar.
            if (weeksInThisMonth.size() >= 4 && weeksInThisMonth.size() <= 6) {
                // Example: the Saturday-anchor first pass yields only the January 28 week, so it
                // is dropped here.
                months.add(new Month(currentMonth, weeksInThisMonth));
            }
        }
    }

    private void initWeeklyCalendarView() {
        weeklyCalendarView.setPresenter(this);
        weeklyCalendarAdapter = new WeeklyCalendarAdapter(this, weeks, daysOfTheWeek);
        weeklyCalendarView.initCalendarView(weeks, weeklyCalendarAdapter);
    }

    private void initMonthlyCalendarView() {
        monthlyCalendarView.setPresenter(this);
        monthlyCalendarAdapter = new MonthlyCalendarAdapter(context, this, months, daysOfTheWeek);
        monthlyCalendarView.initCalendarView(months, monthlyCalendarAdapter);
    }

    /**
     * Called after the weekly view scrolls; getWeekByIndex throws if the reported position is
     * outside weeks.
     */
    void onWeeklyCalendarScrolled() {
        Week displayedWeek = getWeekByIndex(weeklyCalendarView.getCurrentPosition());
        scrollMonthViewToDisplayedWeek(displayedWeek);
        if (listener != null) {
            listener.onWeeklyCalendarScrolled(displayedWeek);
        }
    }

    /**
     * The month header is refreshed first, then the weekly view follows to that month's first full
     * week.
     */
    void onMonthlyCalendarScrolled() {
        Month displayedMonth = getMonthByIndex(monthlyCalendarView.getCurrentPosition());
        monthlyCalendarView.updateUIElements(displayedMonth, monthlyCalendarView.getCurrentPosition());
        scrollWeekViewToDisplayedMonth(displayedMonth);
        if (listener != null) {
            listener.onMonthlyCalendarScrolled(displayedMonth);
        }
    }

    /**
     * The monthly adapter is reset and redrawn so it shows the new selection, then the monthly
     * view is realigned, which now prefers the month holding the date when the week spans two
     * months.
     */
    public void onWeekViewDateSelected(Date date) {
        selectedDate = date;
        monthlyCalendarAdapter.reset();
        monthlyCalendarAdapter.notifyDataSetChanged();
        scrollMonthViewToDisplayedWeek(getWeekByIndex(weeklyCalendarView.getCurrentPosition()));

        if (listener != null) {
            listener.onWeekViewDateSelected(date);
        }
    }

    /**
     * The weekly adapter is reset and redrawn before the weekly view scrolls to the week
     * containing the picked date.
     */
    public void onMonthViewDateSelected(Date date) {
        selectedDate = date;
        weeklyCalendarAdapter.reset();

        weeklyCalendarAdapter.notifyDataSetChanged();
        scrollWeekViewToSelectedDate(date);

        // Switch from the month view back to the week view.
        toggleView();

        if (listener != null) {
            listener.onMonthViewDateSelected(date);
        }
    }

    /**
     * The weekly view opens on today's week, falling back to the last generated week when today
     * was not found; the monthly view opens on the last entry in months.
     */
    public void show() {
        int currentPosition;
        if(todayDate!=null) {
            currentPosition = getWeeksIndexByDate(todayDate);
            if (currentPosition == -1)
                currentPosition = weeklyCalendarAdapter.getItemCount() - 1;
        } else {
            currentPosition = weeklyCalendarAdapter.getItemCount() - 1;
        }

        weeklyCalendarView.scrollToPosition(currentPosition);
        monthlyCalendarView.scrollToPosition(monthlyCalendarAdapter.getItemCount() - 1);
        monthlyCalendarView.updateUIElements(getMonthByIndex(monthlyCalendarAdapter.getItemCount() - 1), monthlyCalendarAdapter.getItemCount() - 1);
        if (listener != null) {
            // With no weeks the fallback index is -1, which getWeekByIndex rejects with an
            // exception when a listener is set.
            listener.onWeeklyCalendarScrolled(getWeekByIndex(currentPosition));
        }
        // Only the weekly view is made visible; the monthly view keeps the visibility it already
        // had.
        weeklyCalendarView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both views and clears the selection, so isFiltering returns false afterwards.
     */
    public void hide(boolean callListener) {
        weeklyCalendarView.setVisibility(View.GONE);
        monthlyCalendarView.setVisibility(View.GONE);
        selectedDate = null;
        weeklyCalendarAdapter.reset();
        monthlyCalendarAdapter.reset();
    }

    /**
     * Toggle the views depending on the current state.
     */
    void toggleView() {
        // Each view is flipped on its own, so the two stay mutually exclusive only if exactly one
        // was visible before; the listener gets true when the monthly view is now showing.
        weeklyCalendarView.setVisibility(weeklyCalendarView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        monthlyCalendarView.setVisibility(monthlyCalendarView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (listener != null) {
            listener.onToggle(monthlyCalendarView.getVisibility() == View.VISIBLE);
        }
    }

    private void scrollMonthViewToDisplayedWeek(Week week) {
        // Filtering counts only when the selected date lies inside this week; indexOf relies on
        // Date.equals, so the selected Date must match a generated day to the millisecond.
        boolean isFiltering = selectedDate != null && week.getDays().indexOf(selectedDate) != -1;
        int monthIndex;
        // The first month whose week list contains the week wins; a spanning week is also in the
        // following month, which the check below handles.
        for (monthIndex = 0; monthIndex < months.size(); monthIndex++) {
            Month month = getMonthByIndex(monthIndex);
            if (month.getWeeks().indexOf(week) != -1) {
                //Filtering with month & week view open, need to watch for switching between months when some weeks can be in both.
                if (isFiltering && monthIndex < months.size() - 1 && getMonthByIndex(monthIndex + 1).getWeeks().indexOf(week) != -1) {
                    // Example: a week that is in both January and February with a February date
                    // selected; the selected month differs from January's value, so the index
                    // moves on to February.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(selectedDate);
                    if (calendar.get(Calendar.MONTH) != month.getMonthValue()) {
                        monthIndex++; //Scroll to next index.
                    }
                }
                monthlyCalendarView.scrollToPosition(monthIndex);
                monthlyCalendarView.updateUIElements(getMonthByIndex(monthIndex), monthIndex);
                break;
            }
        }
    }

    private void scrollWeekViewToDisplayedMonth(Month month) {
        // Aims at the month's first full week from TimeUtility rather than a spanning one; weeks
        // after today are missing from weeks, so an index of -1 leaves the weekly view where it
        // is.
        Week firstWeekOfTheMonth = TimeUtility.getFirstFullWeekOfMonth(month);
        int weeksIndex = getIndexByWeek(firstWeekOfTheMonth);
        if (weeksIndex > -1) {
            weeklyCalendarView.scrollToPosition(weeksIndex);
        }
    }

    private void scrollWeekViewToSelectedDate(Date date) {
        int weeksIndex = getWeeksIndexByDate(date);
        if (weeksIndex != -1) {
            weeklyCalendarView.scrollToPosition(weeksIndex);
        }
    }

    void scrollToPreviousMonth() {
        int currentMonth = monthlyCalendarView.getCurrentPosition();
        // Bounds checks keep smooth scrolling within 0 to count minus 1; at either end nothing
        // happens.
        if (currentMonth > 0) {
            monthlyCalendarView.smoothScrollToPosition(currentMonth - 1);
        }
    }

    void scrollToNextMonth() {
        int currentMonth = monthlyCalendarView.getCurrentPosition();
        if (currentMonth < monthlyCalendarAdapter.getItemCount() - 1) {
            monthlyCalendarView.smoothScrollToPosition(currentMonth + 1);
        }
    }

    private Week getWeekByIndex(int index) {
        if (index >= 0 && index < weeks.size()) {
            return weeks.get(index);
        }
        // Out-of-range positions, including -1 on an empty list, fail here instead of returning
        // null.
        throw new ArrayIndexOutOfBoundsException("Invalid index for list size.  Size = " + weeks.size() + " & index = " + index);
    }

    private int getIndexByWeek(Week week) {
        return weeks.indexOf(week);
    }

    /**
     * Linear scan returning the first week that holds the date, or -1; consecutive weeks in weeks
     * do not overlap, so at most one matches.
     */
    private int getWeeksIndexByDate(Date date) {
        int i;
        for (i = 0; i < weeks.size(); i++) {
            if (weeks.get(i).getDays().indexOf(date) != -1) {
                return i;
            }
        }
        return -1;
    }

    private Month getMonthByIndex(int index) {
        if (index >= 0 && index < months.size()) {
            return months.get(index);
        }
        throw new ArrayIndexOutOfBoundsException("Invalid index for list size.  Size = " + months.size() + " & index = " + index);
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    boolean isFiltering() {
        return selectedDate != null;
    }

    void setExpandableCalendarViewListener(ExpandableCalendarViewListener listener) {
        this.listener = listener;
    }

    public void setCalendarButtonsEnabled(boolean isEnabled) {
        // Both adapters exist from construction onward, so this can be called any time after the
        // constructor returns.
        monthlyCalendarAdapter.setButtonsEnabled(isEnabled);
        weeklyCalendarAdapter.setButtonsEnabled(isEnabled);
    }
}
