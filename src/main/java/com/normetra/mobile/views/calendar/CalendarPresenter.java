package com.normetra.mobile.views.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.models.Month;
import com.normetra.mobile.models.Week;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.views.adapters.MonthlyCalendarAdapter;
import com.normetra.mobile.views.adapters.WeeklyCalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps the weekly and monthly calendar views in sync: both are built from the same generated weeks, and scrolling
 * or selecting a date in one view moves the other to the matching week or month.
 */
public class CalendarPresenter {

  private static final int START_YEAR = 2006;
  private static final int START_MONTH = Calendar.JANUARY;
  private static final int START_DAY_SUNDAY_FIRST_OF_WEEK = Calendar.SUNDAY;
  /**
   * Not a Calendar constant: used as a day of month, so the Saturday layout starts generation on
   * the 28th of January.
   */
  private static final int START_DAY_SATURDAY_FIRST_OF_WEEK = 28;
  private static final int START_DAY_MONDAY_FIRST_OF_WEEK = Calendar.MONDAY;
  private static final int DAYS_IN_A_WEEK = 7;
  private final CalendarView<Week, WeeklyCalendarAdapter> weeklyCalendarView;
  private final CalendarView<Month, MonthlyCalendarAdapter> monthlyCalendarView;
  private Context context;
  private List<Week> weeks = new ArrayList<>();
  private List<Month> months = new ArrayList<>();
  private Date selectedDate = null;
  private ExpandableCalendarView.ExpandableCalendarViewListener listener;
  private WeeklyCalendarAdapter weeklyCalendarAdapter;
  private MonthlyCalendarAdapter monthlyCalendarAdapter;
  private String[] daysOfTheWeek;
  private Date todayDate = null;

  private Week trackedWeek = null;
  private int numberOfDatesSelected = 0;

  CalendarPresenter(Context context, CalendarView<Week, WeeklyCalendarAdapter> weeklyCalendarView, CalendarView<Month, MonthlyCalendarAdapter> monthlyCalendarView) {
    this.context = context;
    this.weeklyCalendarView = weeklyCalendarView;
    this.monthlyCalendarView = monthlyCalendarView;
    init();
  }

  private void init() {
    Calendar calendar = initCalendar();
    generateWeeksAndMonths(calendar);
    initWeeklyCalendarView();
    initMonthlyCalendarView();
  }

  private Calendar initCalendar() {
    Calendar calendar = Calendar.getInstance();
    int dayOffset = 0; // The offset is required such that Calendar.getInstance().set(START_YEAR, START_MONTH, dayOffset);
    //      set the weeks to start on the beginning of a week (Sunday vs Saturday vs Monday)
    switch (calendar.getFirstDayOfWeek()) {
      case Calendar.MONDAY:
        daysOfTheWeek = context.getResources().getStringArray(R.array.calendar_labels_monday_first);
        dayOffset = START_DAY_MONDAY_FIRST_OF_WEEK;
        break;
      case Calendar.SATURDAY:
        daysOfTheWeek = context.getResources().getStringArray(R.array.calendar_labels_saturday_first);
        dayOffset = START_DAY_SATURDAY_FIRST_OF_WEEK;
        break;
      case START_DAY_SUNDAY_FIRST_OF_WEEK:
      default:
        daysOfTheWeek = context.getResources().getStringArray(R.array.calendar_labels_sunday_first);
        dayOffset = START_DAY_SUNDAY_FIRST_OF_WEEK;
    }
    // Calendar.set is lenient, so a day of 1 (Sunday's constant), 2 (Monday's) or 28 lands on a
    // date that begins a week in the locale; every generated week then starts on the first day of
    // week.
    calendar.set(START_YEAR, START_MONTH, dayOffset, 0, 0, 0);
    return calendar;
  }

  private void generateWeeksAndMonths(Calendar startCal) {
    weeks.clear();
    months.clear();
    Calendar today = Calendar.getInstance();
    // Generation stops at the end of the current month, so the last month is always the one
    // containing today.
    Date endDate = TimeUtility.getEndOfCurrentMonth(today);
    // From here "today" is reused as a month cursor starting at the generation start, not the
    // current date.
    today.setTime(startCal.getTime());

    Week previousMonthLeftover = null;
    boolean isTodayFound = false;
    // Outer loop builds one month per pass; inner loop emits whole 7-day weeks until the month end
    // is passed.
    while (startCal.getTime().before(endDate)) {
      int monthValue = startCal.get(Calendar.MONTH);
      List<Week> currentMonthWeeks = new ArrayList<>();

      // A week that spans two months is added to both, so the same Week instance can appear in two
      // consecutive months.
      if (previousMonthLeftover != null) {
        currentMonthWeeks.add(previousMonthLeftover);
        previousMonthLeftover = null;
      }

      // get the boundaries
      Date endOfMonth = TimeUtility.getEndOfCurrentMonth(today);
      // Resetting to day 1 before adding a month avoids rollover, e.g. 31 January plus one month
      // would otherwise skip February.
      today.set(Calendar.DAY_OF_MONTH, 1);
      today.add(Calendar.MONTH, 1);


      while (startCal.getTime().before(endOfMonth)) {
        List<Date> currentWeekDates = new ArrayList<>();

        for (int i = 0; i < DAYS_IN_A_WEEK; i++) {
          Date date = startCal.getTime();
          if (TimeUtility.isDateToday(Calendar.getInstance(), date)) {
            todayDate = date;
          }
          currentWeekDates.add(date);
          startCal.add(Calendar.DATE, 1);
        }

        Week newWeek = new Week(currentWeekDates);
        // Weeks after the one containing today are still built for months but never added to the
        // weekly list.
        if (!isTodayFound) {
          weeks.add(newWeek);
          isTodayFound = todayDate != null;
        }

        // If the week's last day is past the month end, it is carried into the next month's list.
        if (currentWeekDates.get(DAYS_IN_A_WEEK - 1).after(endOfMonth)) {
          previousMonthLeftover = newWeek;
        }

        currentMonthWeeks.add(newWeek);
      }

      // A month outside 4 to 6 weeks is dropped; the first partial pass from the lenient start
      // date can fail this.
      if (currentMonthWeeks.size() >= 4 && currentMonthWeeks.size() <= 6) {
        months.add(new Month(monthValue, currentMonthWeeks));
      }
    }
  }

  private void initWeeklyCalendarView() {
    weeklyCalendarView.setPresenter(this);
    weeklyCalendarAdapter = new WeeklyCalendarAdapter(context, this, weeks, daysOfTheWeek);
    weeklyCalendarView.initCalendarView(weeks, weeklyCalendarAdapter);
  }

  private void initMonthlyCalendarView() {
    monthlyCalendarView.setPresenter(this);
    monthlyCalendarAdapter = new MonthlyCalendarAdapter(context, this, months, daysOfTheWeek);
    monthlyCalendarView.initCalendarView(months, monthlyCalendarAdapter);
  }

  /******************************** View Control: ***********************************/

  void onWeeklyCalendarScrolled() {
    Week week = getWeekByIndex(weeklyCalendarView.getCurrentPosition());
    scrollMonthViewToDisplayedWeek(week);
    if (listener != null) {
      listener.onWeeklyCalendarScrolled(week);
    }
  }

  void onMonthlyCalendarScrolled() {
    Month month = getMonthByIndex(monthlyCalendarView.getCurrentPosition());
    monthlyCalendarView.updateUIElements(month, monthlyCalendarView.getCurrentPosition());
    scrollWeekViewToDisplayedMonth(month);

    if (listener != null) {
      listener.onMonthlyCalendarScrolled(month);
    }
  }

  /**
   * Analytics runs before trackedWeek is updated so "within_week" compares against the week from
   * the previous selection.
   */
  public void onWeekViewDateSelected(Date date) {
    selectedDate = date;
    monthlyCalendarAdapter.reset();
    monthlyCalendarAdapter.notifyDataSetChanged();
    Week week = getWeekByIndex(weeklyCalendarView.getCurrentPosition());

    scrollMonthViewToDisplayedWeek(week);
    if (listener != null) {
      listener.onWeekViewDateSelected(date);
    }
    logDateSelectedAnalytics(true);
    trackedWeek = week;
    numberOfDatesSelected++;
  }

  /**
   * Scrolls the weekly calendar to the week of the selected date and switches back to the weekly view.
   */
  public void onMonthViewDateSelected(Date date) {
    selectedDate = date;
    weeklyCalendarAdapter.reset();
    weeklyCalendarAdapter.notifyDataSetChanged();
    scrollWeekViewToSelectedDate(date);
    toggleView();

    if (listener != null) {
      listener.onMonthViewDateSelected(date);
    }

    logDateSelectedAnalytics(false);
    numberOfDatesSelected++;
  }

  /**
   * Falls back to the last week when today is not found, which also covers a null todayDate.
   */
  public void show() {
    int selectedWeekIndex;
    if (todayDate != null) {
      selectedWeekIndex = getWeeksIndexByDate(todayDate);
      if (selectedWeekIndex == -1) {
        selectedWeekIndex = weeklyCalendarAdapter.getItemCount() - 1;
      }
    } else {
      selectedWeekIndex = weeklyCalendarAdapter.getItemCount() - 1;
    }

    weeklyCalendarView.scrollToPosition(selectedWeekIndex);
    // Resets the per-show selection count reported when the filter is cleared.
    numberOfDatesSelected = 0;
    trackedWeek = weeks.get(selectedWeekIndex);

    monthlyCalendarView.scrollToPosition(monthlyCalendarAdapter.getItemCount() - 1);
    monthlyCalendarView.updateUIElements(getMonthByIndex(monthlyCalendarAdapter.getItemCount() - 1), monthlyCalendarAdapter.getItemCount() - 1);

    if (listener != null) {
      listener.onWeeklyCalendarScrolled(getWeekByIndex(selectedWeekIndex));
    }
    weeklyCalendarView.setVisibility(View.VISIBLE);
  }

  public void hide(boolean logAnalytics) {
    // Hide views
    weeklyCalendarView.setVisibility(View.GONE);
    monthlyCalendarView.setVisibility(View.GONE);

    // Reset state
    selectedDate = null;
    trackedWeek = null;
    weeklyCalendarAdapter.reset();
    monthlyCalendarAdapter.reset();

    if (logAnalytics) {
      logFilterClearedAnalytics();
    }
  }

  /**
   * Switches visibility between the weekly and the monthly calendar view.
   */
  void toggleView() {
    weeklyCalendarView.setVisibility(weeklyCalendarView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    monthlyCalendarView.setVisibility(monthlyCalendarView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

    if (listener != null) {
      listener.onToggle(monthlyCalendarView.getVisibility() == View.VISIBLE);
    }
  }

  /**
   * When the monthly calendar is visible, the weekly view is not.  Notify user of location by scrolling between
   * weeks/months.
   */
  private void scrollMonthViewToDisplayedWeek(Week week) {
    // we double check to ensure that we will scroll to the proper month if the week clicked maps to two months.  We defer to the selected date to make sure we go to it's month
    boolean isFiltering = selectedDate != null && week.getDays().indexOf(selectedDate) != -1;
    for (int i = 0; i < months.size(); i++) {
      Month month = getMonthByIndex(i);
      if (month.getWeeks().indexOf(week) == -1) { // we search the list of weekly ranges for a week/month match.
        continue;
      }

      // True when the following month also contains this week, meaning the week straddles a month
      // boundary.
      boolean isSelectedInIndex = i < months.size() - 1 && getMonthByIndex(i + 1).getWeeks().indexOf(week) != -1;

      if (isFiltering && isSelectedInIndex) {
        Calendar selectedDateCalendar = Calendar.getInstance();
        selectedDateCalendar.setTime(selectedDate);
        if (selectedDateCalendar.get(Calendar.MONTH) != month.getMonthValue()) { // If the month is not the same as the one that is being displayed, choose the other.
          i++;
        }
      }

      monthlyCalendarView.scrollToPosition(i);
      monthlyCalendarView.updateUIElements(getMonthByIndex(i), i);
      break;
    }
  }

  /**
   * When the weekly calendar is visible, the monthly view is not.  Notify user of location by scrolling between
   * months/weeks
   */
  private void scrollWeekViewToDisplayedMonth(Month month) {
    // Index is -1 when that week is past today and so not in the weekly list; no scroll happens
    // then.
    Week week = TimeUtility.getFirstFullWeekOfMonth(month);
    int weeksIndex = getIndexByWeek(week);
    if (weeksIndex > -1) {
      weeklyCalendarView.scrollToPosition(weeksIndex);
    }
  }

  /**
   * Scrolls to the week in which that date is located.
   */
  private void scrollWeekViewToSelectedDate(Date selectedDate) {
    int weeksIndex = getWeeksIndexByDate(selectedDate);
    if (weeksIndex != -1) {
      weeklyCalendarView.scrollToPosition(weeksIndex);
      trackedWeek = weeks.get(weeksIndex);
    }
  }

  void scrollToPreviousMonth() {
    int position = monthlyCalendarView.getCurrentPosition();
    if (position > 0) {
      monthlyCalendarView.smoothScrollToPosition(position - 1);
    }
  }

  void scrollToNextMonth() {
    int position = monthlyCalendarView.getCurrentPosition();
    if (position < monthlyCalendarAdapter.getItemCount() - 1) {
      monthlyCalendarView.smoothScrollToPosition(position + 1);
    }
  }

  /******************************** Range Getters ************************************/

  private Week getWeekByIndex(int index) {
    // Throws rather than returning null, so callers must pass a position inside the list.
    if (index < 0 || index >= weeks.size()) {
      throw new ArrayIndexOutOfBoundsException("Invalid index for list size.  Size = " + weeks.size() + " & index = " + index);
    }
    return weeks.get(index);
  }

  private int getIndexByWeek(Week week) {
    return weeks.indexOf(week);
  }

  private int getWeeksIndexByDate(Date date) {
    for (int i = 0; i < weeks.size(); i++) {
      // Matching uses Date.equals, so the date must be the exact midnight instant generated here.
      int index = weeks.get(i).getDays().indexOf(date);
      if (index != -1) {
        return i;
      }
    }

    return -1;
  }

  private Month getMonthByIndex(int index) {
    if (index < 0 || index >= months.size()) {
      throw new ArrayIndexOutOfBoundsException("Invalid index for list size.  Size = " + months.size() + " & index = " + index);
    }
    return months.get(index);
  }

  public Date getSelectedDate() {
    return selectedDate;
  }

  /********************************* Getters *****************************************/

  boolean isFiltering() {
    return selectedDate != null;
  }

  /**
   * Bundles and send analytics event for date selection.
   *
   * @param fromWeeklyView boolean to determine where selection originated from.
   */
  private void logDateSelectedAnalytics(boolean fromWeeklyView) {
    Bundle bundle = new Bundle();

    // Number of days back from the current day
    int numberOfDaysInPast = TimeUtility.getNumberOfDaysInPast(Calendar.getInstance().getTime(), selectedDate);
    bundle.putInt("num_days_back", numberOfDaysInPast);

    if (fromWeeklyView) {
      // Uses the raw list lookup, so a position of -1 from the layout manager throws here.
      Week week = weeks.get(weeklyCalendarView.getCurrentPosition());
      bundle.putString("date_filter_mode", "mini");

      // Was a date selected in the same week displayed in the weekly calendar
      bundle.putBoolean("within_week", week == trackedWeek);
    } else {
      bundle.putString("date_filter_mode", "full");
    }

    Analytics.logEvent(AnalyticsEvent.Timeline_Date_Selected, bundle);
  }

  /**
   * Bundles and send analytics event for date filter being cleared.
   */
  private void logFilterClearedAnalytics() {
    Bundle bundle = new Bundle();

    // Number of dates selected since the calendar was shown.
    bundle.putInt("num_dates_picked", numberOfDatesSelected);
    Analytics.logEvent(AnalyticsEvent.Timeline_Filter_Cleared, bundle);
  }

  /********************************* Setters *****************************************/

  void setExpandableCalendarViewListener(ExpandableCalendarView.ExpandableCalendarViewListener listener) {
    this.listener = listener;
  }

  public void setCalendarButtonsEnabled(boolean enabled) {
    monthlyCalendarAdapter.setButtonsEnabled(enabled);
    weeklyCalendarAdapter.setButtonsEnabled(enabled);
  }
}
