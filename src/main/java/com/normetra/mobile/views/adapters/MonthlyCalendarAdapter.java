/*
 * Shows a list of months, with one item per month drawn as up to six weeks of seven day buttons
 * under seven weekday labels. Binding a month fills the buttons from the month's week data and
 * enables only days of that month that fall before a current-time cutoff. It also marks the day
 * that matches the presenter's selected date. Tapping a day moves the single selected state to
 * that button and reports the date to the presenter, unless that date is already selected. The
 * currently selected button is kept by the adapter across all items, and reset and
 * setButtonsEnabled change that state from outside.
 */
package com.normetra.mobile.views.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.models.Month;
import com.normetra.mobile.models.Week;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.views.calendar.CalendarPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthlyCalendarAdapter extends RecyclerView.Adapter<MonthlyCalendarAdapter.MonthlyCalendarViewHolder> {
    private Context context;
    private List<Month> months;
    /**
     * Weekday names for the label row. Only as many are used as both this array and the holder's
     * label list allow.
     */
    private String[] daysOfTheWeek;
    /**
     * A global switch that is ANDed into every day button's enabled state; it starts as true.
     */
    private boolean buttonsEnabled = true;
    private CalendarPresenter presenter;

    /**
     * The one button currently shown as selected, shared by all month items. Selecting a day in
     * one month can therefore unselect a button bound in another.
     */
    private MaterialButton selectedValueButton;
    /**
     * The last bound date that TimeUtility reports as today; each day is compared with it to set
     * the activated state.
     */
    private Date todayDate;

    public MonthlyCalendarAdapter(Context context, CalendarPresenter presenter, List<Month> months, String[] daysOfTheWeek) {
        this.context = context;
        this.presenter = presenter;
        this.months = months;
        this.daysOfTheWeek = daysOfTheWeek;
    }

    @Override
    public MonthlyCalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.monthly_calendar_item, parent, false);

        return new MonthlyCalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthlyCalendarViewHolder holder, int position) {
        // Both steps run on every bind, so the visible buttons of a recycled holder get this
        // month's text, state and click listener.
        initDayLabels(holder);
        initDayValueButtons(holder, months.get(position));
    }

    private void initDayLabels(MonthlyCalendarViewHolder holder) {
        // Bounded by both lengths, so an array shorter or longer than seven never indexes past
        // either list.
        for (int i = 0; i < daysOfTheWeek.length && i < holder.getDayLabels().size(); i++) {
            holder.getDayLabels().get(i).setText(this.daysOfTheWeek[i]);
        }
    }

    private void initDayValueButtons(MonthlyCalendarViewHolder holder, Month month) {
        // The cutoff used for enabling: only days whose Date is before this value can be enabled.
        Date now = TimeUtility.getEndOfCurrentDate(Calendar.getInstance());
        // This value is compared directly with Calendar.MONTH of each day below, so the two must
        // use the same numbering. Days whose month differs stay disabled.
        int monthValue = month.getMonthValue();
        List<List<MaterialButton>> allDays = holder.getAllDayValueButtons();
        for (int i = 0; i < allDays.size(); i++) {
            List<MaterialButton> week = allDays.get(i);
            // Example: for a month with 5 weeks, i = 5 gives false, so the sixth row is hidden and
            // rows 0 to 4 are filled.
            boolean hasThisWeek = i < month.getWeeks().size();
            setWeekVisibility(week, hasThisWeek);

            if (!hasThisWeek) {
                continue;
            }

            Week weekItem = month.getWeeks().get(i);

            // Bounded by both sizes, so a week with fewer than seven days leaves its trailing
            // buttons with whatever they showed before.
            for (int j = 0; j < weekItem.getDays().size() && j < week.size(); j++) {
                Date date = weekItem.getDays().get(j);
                Calendar dateCal = Calendar.getInstance();
                dateCal.setTime(date);
                int dayMonthValue = dateCal.get(Calendar.MONTH);

                MaterialButton dayValue = week.get(j);

                dayValue.setText(DateFormat.format("d", date));
                // Example: when buttonsEnabled is true, a day of this month before the cutoff is
                // enabled. A day from another month, or one not before the cutoff, is disabled.
                dayValue.setEnabled(buttonsEnabled && dayMonthValue == monthValue && date.before(now));
                // The listener captures this day's date; re-binding the button replaces the
                // listener with one for the new date.
                dayValue.setOnClickListener((view) -> {
                    view.setSelected(true);

                    // The previous button is cleared only when it is a different one, so tapping
                    // the selected day again keeps it selected.
                    if (selectedValueButton != null && selectedValueButton != view) {
                        selectedValueButton.setSelected(false);
                    }

                    selectedValueButton = (MaterialButton) view;
                    // Millisecond values are compared rather than Date objects, so re-tapping the
                    // already selected date does not notify the presenter again.
                    if (presenter.getSelectedDate() == null || presenter.getSelectedDate().getTime() != date.getTime()) {
                        presenter.onMonthViewDateSelected(date);
                    }
                });

                if (TimeUtility.isDateToday(Calendar.getInstance(), date)) {
                    todayDate = date;
                }

                // The presenter's selection is restored on every bind, but only on enabled
                // buttons. A disabled matching day is shown unselected and does not become
                // selectedValueButton.
                if (presenter.getSelectedDate() != null && date.getTime() == presenter.getSelectedDate().getTime() && dayValue.isEnabled()) {
                    dayValue.setSelected(true);
                    selectedValueButton = dayValue;
                } else {
                    dayValue.setSelected(false);
                }

                // This compares references, so a day is activated only when it is the same Date
                // object stored in todayDate.
                dayValue.setActivated(todayDate == date);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each hidden row's space in the layout.
     */
    private void setWeekVisibility(List<MaterialButton> week, boolean hasThisWeek) {
        for (MaterialButton day : week) {
            day.setVisibility(hasThisWeek ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.months.size();
    }

    /**
     * Unselects and forgets the current button without rebinding. The presenter's selected date is
     * untouched, so a later bind selects a matching enabled day again.
     */
    public void reset() {
        if (selectedValueButton != null) {
            selectedValueButton.setSelected(false);
        }

        selectedValueButton = null;
    }

    /**
     * All items are rebound so the new flag reaches every bound day button.
     */
    public void setButtonsEnabled(boolean enabled) {
        this.buttonsEnabled = enabled;
        notifyDataSetChanged();
    }

    public static class MonthlyCalendarViewHolder extends RecyclerView.ViewHolder {
        @BindViews({R.id.day_one_label, R.id.day_two_label, R.id.day_three_label, R.id.day_four_label, R.id.day_five_label, R.id.day_six_label, R.id.day_seven_label})
        protected List<TextView> dayLabels;

        @BindViews({R.id.week_one_day_one_value, R.id.week_one_day_two_value, R.id.week_one_day_three_value, R.id.week_one_day_four_value, R.id.week_one_day_five_value, R.id.week_one_day_six_value, R.id.week_one_day_seven_value})
        protected List<MaterialButton> weekOneDayValueButtons;
        @BindViews({R.id.week_two_day_one_value, R.id.week_two_day_two_value, R.id.week_two_day_three_value, R.id.week_two_day_four_value, R.id.week_two_day_five_value, R.id.week_two_day_six_value, R.id.week_two_day_seven_value})
        protected List<MaterialButton> weekTwoDayValueButtons;
        @BindViews({R.id.week_three_day_one_value, R.id.week_three_day_two_value, R.id.week_three_day_three_value, R.id.week_three_day_four_value, R.id.week_three_day_five_value, R.id.week_three_day_six_value, R.id.week_three_day_seven_value})
        protected List<MaterialButton> weekThreeDayValueButtons;
        @BindViews({R.id.week_four_day_one_value, R.id.week_four_day_two_value, R.id.week_four_day_three_value, R.id.week_four_day_four_value, R.id.week_four_day_five_value, R.id.week_four_day_six_value, R.id.week_four_day_seven_value})
        protected List<MaterialButton> weekFourDayValueButtons;
        @BindViews({R.id.week_five_day_one_value, R.id.week_five_day_two_value, R.id.week_five_day_three_value, R.id.week_five_day_four_value, R.id.week_five_day_five_value, R.id.week_five_day_six_value, R.id.week_five_day_seven_value})
        protected List<MaterialButton> weekFiveDayValueButtons;
        @BindViews({R.id.week_six_day_one_value, R.id.week_six_day_two_value, R.id.week_six_day_three_value, R.id.week_six_day_four_value, R.id.week_six_day_five_value, R.id.week_six_day_six_value, R.id.week_six_day_seven_value})
        protected List<MaterialButton> weekSixDayValueButtons;

        /**
         * The six week lists in fixed order, index 0 being the first week. They are added in the
         * constructor once binding has filled the fields.
         */
        private List<List<MaterialButton>> allDayValueButtons = new ArrayList<>();

        public MonthlyCalendarViewHolder(View itemView) {
            super(itemView);
            // Must run before the adds below. Until binding, the week fields are null and null
            // entries would be stored.
            ButterKnife.bind(this, itemView);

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
