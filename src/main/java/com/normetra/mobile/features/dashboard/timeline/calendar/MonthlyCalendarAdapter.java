/*
 * Binds each Month to one swipeable page that holds a row of weekday labels and a fixed
 * six-by-seven grid of day buttons. onBindViewHolder writes the labels first. It then walks the
 * month's weeks row by row, setting each button's text, enabled, selected and activated state and
 * its click listener. A single selectedValueButton reference is shared by all bound pages, so a
 * tap on any page clears the highlight left on another. Taps reach
 * CalendarPresenter.onMonthViewDateSelected unless the presenter already holds that date.
 */
package com.normetra.mobile.features.dashboard.timeline.calendar;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.data.models.local.Month;
import com.normetra.mobile.data.models.local.Week;
import com.normetra.mobile.databinding.MonthlyCalendarItemBinding;
import com.normetra.mobile.utils.TimeUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthlyCalendarAdapter
        extends RecyclerView.Adapter<MonthlyCalendarAdapter.MonthlyCalendarViewHolder> {

    /**
     * Pages in adapter order; position n of the RecyclerView shows months.get(n).
     */
    private List<Month> months;
    /**
     * Header texts, applied index for index to the seven label views of each page.
     */
    private String[] daysOfTheWeek;
    private CalendarPresenter presenter;
    /**
     * The highlighted button, or null. It is one reference across all pages, so it may point to a
     * button on a page that is no longer on screen.
     */
    private MaterialButton selectedValueButton;
    /**
     * Global switch combined with the per-day rules; false disables every day button on the next
     * bind.
     */
    private boolean buttonsEnabled = true;
    /**
     * Last Date instance seen during a bind that falls on today; it is compared by reference when
     * the activated state is set.
     */
    private Date todayDate;

    public MonthlyCalendarAdapter(Context context, CalendarPresenter presenter, @NonNull List<Month> months, @NonNull String[] daysOfTheWeek) {
        this.presenter = presenter;
        this.months = months;
        this.daysOfTheWeek = daysOfTheWeek;
    }

    @NonNull
    @Override
    public MonthlyCalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        MonthlyCalendarItemBinding binding = MonthlyCalendarItemBinding.inflate(layoutInflater,
                parent, false);
        return new MonthlyCalendarViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthlyCalendarViewHolder holder, int position) {
        initDayLabels(holder);
        initDayValueButtons(holder, months.get(position));
    }

    private void initDayLabels(@NonNull MonthlyCalendarViewHolder holder) {
        // Bounded by both lengths, so a shorter or longer names array leaves extra labels
        // untouched instead of throwing.
        for (int i = 0; i < daysOfTheWeek.length && i < holder.getDayLabels().size(); i++) {
            holder.getDayLabels().get(i).setText(daysOfTheWeek[i]);
        }
    }

    private void initDayValueButtons(@NonNull MonthlyCalendarViewHolder holder, @NonNull Month month) {
        // Computed once per bind and used for every day, so a page bound just before midnight
        // keeps yesterday's cutoff until it is rebound.
        Calendar endOfDayCalendar = Calendar.getInstance();
        Date endOfCurrentDate = TimeUtility.getEndOfCurrentDate(endOfDayCalendar);

        // Compared directly with Calendar.MONTH, which counts January as 0, so Month must use the
        // same numbering.
        final int monthValue = month.getMonthValue();
        for (int i = 0; i < holder.getAllDayValueButtons().size(); i++) {
            List<MaterialButton> dayValueButtons = holder.getAllDayValueButtons().get(i);
            // Rows beyond the month's week count are hidden: a five-week month leaves the sixth
            // row INVISIBLE. Weeks past the sixth have no row and are not shown.
            boolean shouldShowWeek = i < month.getWeeks().size();
            setWeekVisibility(dayValueButtons, shouldShowWeek);
            if (shouldShowWeek) {
                Week week = month.getWeeks().get(i);
                // Bounded by both sizes, so a week with fewer than seven days leaves the trailing
                // buttons as a previous bind set them.
                for (int j = 0; j < week.getDays().size() && j < dayValueButtons.size(); j++) {
                    final Date date = week.getDays().get(j);
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    final int monthOfDate = calendar.get(Calendar.MONTH);

                    final MaterialButton dayValueButton = dayValueButtons.get(j);
                    dayValueButton.setText(DateFormat.format("d", date));
                    // A day is tappable only when buttons are globally on, it belongs to this
                    // page's month, and it is before the end-of-today cutoff. For example, if the
                    // first row starts with the 30th and 31st of the previous month, those two
                    // buttons show their numbers but stay disabled, as does every day after today.
                    dayValueButton.setEnabled(buttonsEnabled && monthOfDate == monthValue && date.before(endOfCurrentDate));
                    // The listener is replaced on every bind, so a recycled button always reports
                    // the date of its current cell.
                    dayValueButton.setOnClickListener(v -> {
                        // The highlight moves before the presenter check, so tapping the
                        // already-selected date still re-marks this button.
                        v.setSelected(true);
                        if (selectedValueButton != null && selectedValueButton != v) {
                            selectedValueButton.setSelected(false);
                        }
                        selectedValueButton = (MaterialButton) v;

                        //Avoid notifying the presenter if the selected date is already the date of this view.
                        if (presenter.getSelectedDate() != null && presenter.getSelectedDate().getTime() == date.getTime()) { return; }
                        presenter.onMonthViewDateSelected(date);
                    });

                    //Remember the date instance that represents today
                    if (TimeUtility.isDateToday(Calendar.getInstance(), date)) {
                        todayDate = date;
                    }

                    //If the button is enabled and the selectedDate of the presenter is the same as the date attached to this button, make it selected.
                    if(presenter.getSelectedDate() != null && date.getTime() == presenter.getSelectedDate().getTime() && dayValueButton.isEnabled()) {
                        // This overwrites the shared reference, so the button bound last for the
                        // selected date is the one a later tap or reset clears. Disabled
                        // spill-over cells with that date stay unselected.
                        selectedValueButton = dayValueButton;
                        selectedValueButton.setSelected(true);
                    } else {
                        dayValueButton.setSelected(false);
                    }
                    // Reference equality holds only when todayDate is this very Date object, as
                    // when the check above just stored it. Another instance of today's date is not
                    // activated.
                    dayValueButton.setActivated(todayDate == date);
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so hidden rows still take their layout space and pages keep one
     * height.
     */
    private void setWeekVisibility(@NonNull List<MaterialButton> dayValueButtons, boolean isVisible) {
        for (MaterialButton dayValueButton :
                dayValueButtons) {
            dayValueButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    /**
     * Clears only the highlight and the shared reference. The presenter's selected date is
     * untouched, so the next bind of a page holding that date selects it again.
     */
    public void reset() {
        if (selectedValueButton != null) { selectedValueButton.setSelected(false); }
        selectedValueButton = null;
    }

    /**
     * Rebinds every page, so each button's enabled, selected and activated state is recomputed
     * with the new flag.
     */
    public void setButtonsEnabled(boolean buttonsEnabled) {
        this.buttonsEnabled = buttonsEnabled;
        notifyDataSetChanged();
    }

    /**
     * Collects the fixed label and button views of one month page into lists once, so binding
     * indexes them instead of looking views up.
     */
    public static class MonthlyCalendarViewHolder extends RecyclerView.ViewHolder {
        private final List<TextView> dayLabels;
        /**
         * Rows one to six in order, so index i lines up with month.getWeeks().get(i).
         */
        private List<List<MaterialButton>> allDayValueButtons;
        private final List<MaterialButton> weekOneDayValueButtons;
        private final List<MaterialButton> weekTwoDayValueButtons;
        private final List<MaterialButton> weekThreeDayValueButtons;
        private final List<MaterialButton> weekFourDayValueButtons;
        private final List<MaterialButton> weekFiveDayValueButtons;
        private final List<MaterialButton> weekSixDayValueButtons;

        public MonthlyCalendarViewHolder(@NonNull MonthlyCalendarItemBinding binding) {
            super(binding.getRoot());
            allDayValueButtons = new ArrayList<>();
            // Seven labels in column order, matching daysOfTheWeek by index.
            dayLabels = Arrays.asList(binding.dayOneLabel, binding.dayTwoLabel, binding.dayThreeLabel, binding.dayFourLabel, binding.dayFiveLabel, binding.daySixLabel, binding.daySevenLabel);
            weekOneDayValueButtons = Arrays.asList(binding.weekOneDayOneValue, binding.weekOneDayTwoValue, binding.weekOneDayThreeValue, binding.weekOneDayFourValue, binding.weekOneDayFiveValue, binding.weekOneDaySixValue, binding.weekOneDaySevenValue);
            weekTwoDayValueButtons = Arrays.asList(binding.weekTwoDayOneValue, binding.weekTwoDayTwoValue, binding.weekTwoDayThreeValue, binding.weekTwoDayFourValue, binding.weekTwoDayFiveValue, binding.weekTwoDaySixValue, binding.weekTwoDaySevenValue);
            weekThreeDayValueButtons = Arrays.asList(binding.weekThreeDayOneValue, binding.weekThreeDayTwoValue, binding.weekThreeDayThreeValue, binding.weekThreeDayFourValue, binding.weekThreeDayFiveValue, binding.weekThreeDaySixValue, binding.weekThreeDaySevenValue);
            weekFourDayValueButtons = Arrays.asList(binding.weekFourDayOneValue, binding.weekFourDayTwoValue, binding.weekFourDayThreeValue, binding.weekFourDayFourValue, binding.weekFourDayFiveValue, binding.weekFourDaySixValue, binding.weekFourDaySevenValue);
            weekFiveDayValueButtons = Arrays.asList(binding.weekFiveDayOneValue, binding.weekFiveDayTwoValue, binding.weekFiveDayThreeValue, binding.weekFiveDayFourValue, binding.weekFiveDayFiveValue, binding.weekFiveDaySixValue, binding.weekFiveDaySevenValue);
            weekSixDayValueButtons = Arrays.asList(binding.weekSixDayOneValue, binding.weekSixDayTwoValue, binding.weekSixDayThreeValue, binding.weekSixDayFourValue, binding.weekSixDayFiveValue, binding.weekSixDaySixValue, binding.weekSixDaySevenValue);

            allDayValueButtons.add(weekOneDayValueButtons);
            allDayValueButtons.add(weekTwoDayValueButtons);
            allDayValueButtons.add(weekThreeDayValueButtons);
            allDayValueButtons.add(weekFourDayValueButtons);
            allDayValueButtons.add(weekFiveDayValueButtons);
            allDayValueButtons.add(weekSixDayValueButtons);
        }

        public List<TextView> getDayLabels() {
            return dayLabels;
        }

        public List<List<MaterialButton>> getAllDayValueButtons() {
            return allDayValueButtons;
        }
    }
}
