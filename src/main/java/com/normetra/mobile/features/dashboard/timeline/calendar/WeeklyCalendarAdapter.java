/*
 * Binds each Week to one page of seven weekday labels and seven day buttons, the single-row
 * counterpart of the month pages. Binding sets each button's day number, enabled state, selection,
 * today marker and click listener. A tap moves the shared highlight and, unless the presenter
 * already holds that date, calls CalendarPresenter.onWeekViewDateSelected. Days are not restricted
 * to a month, so only the global switch and the end-of-today cutoff disable them.
 */
package com.normetra.mobile.features.dashboard.timeline.calendar;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.data.models.local.Week;
import com.normetra.mobile.databinding.WeeklyCalendarItemBinding;
import com.normetra.mobile.utils.TimeUtility;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeeklyCalendarAdapter extends RecyclerView.Adapter<WeeklyCalendarAdapter.WeeklyCalendarViewHolder> {

    /**
     * Pages in adapter order; position n shows weeks.get(n).
     */
    private List<Week> weeks;
    private String[] daysOfTheWeek;
    private CalendarPresenter presenter;
    /**
     * Highlighted button shared by all bound week pages, or null after reset.
     */
    private MaterialButton selectedValueButton;
    /**
     * When false, every button is disabled on the next bind regardless of date.
     */
    private boolean buttonsEnabled = true;
    private Date todayDate;

    public WeeklyCalendarAdapter(CalendarPresenter presenter, @NonNull List<Week> weeks, @NonNull String[] daysOfTheWeek) {
        this.presenter = presenter;
        this.weeks = weeks;
        this.daysOfTheWeek = daysOfTheWeek;
    }

    @NonNull
    @Override
    public WeeklyCalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        WeeklyCalendarItemBinding binding = WeeklyCalendarItemBinding.inflate(layoutInflater,
                parent, false);
        return new WeeklyCalendarViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull WeeklyCalendarViewHolder holder, int position) {
        initDayLabels(holder);
        initDayValueButtons(holder, weeks.get(position));
    }

    private void initDayLabels(@NonNull WeeklyCalendarViewHolder holder) {
        // Bounded by both lengths, so mismatched counts do not throw.
        for (int i = 0; i < daysOfTheWeek.length && i < holder.getDayLabels().size(); i++) {
            holder.getDayLabels().get(i).setText(daysOfTheWeek[i]);
        }
    }

    private void initDayValueButtons(@NonNull WeeklyCalendarViewHolder holder, @NonNull Week week) {
        // One calendar and cutoff per bind; the same calendar is also passed to the today checks
        // below.
        Calendar endOfDayCalendar = Calendar.getInstance();
        Date endOfCurrentDate = TimeUtility.getEndOfCurrentDate(endOfDayCalendar);

        // At most seven days are shown; a shorter week leaves the later buttons as a previous bind
        // set them.
        for (int i = 0; i < week.getDays().size() && i < holder.getDayValueButtons().size(); i++) {
            final Date date = week.getDays().get(i);

            final MaterialButton dayValueButton = holder.getDayValueButtons().get(i);
            dayValueButton.setText(DateFormat.format("d", date));
            // Enabled only if the global switch is on and the day is before the end-of-today
            // cutoff, so the rest of the current week after today is disabled.
            dayValueButton.setEnabled(buttonsEnabled && date.before(endOfCurrentDate));
            // Replaced on each bind, so a recycled button reports the date of its current cell.
            dayValueButton.setOnClickListener(v -> {
                v.setSelected(true);
                if (selectedValueButton != null && selectedValueButton != v) {
                    selectedValueButton.setSelected(false);
                }
                selectedValueButton = (MaterialButton) v;

                //Avoid notifying the presenter if the selected date is already the date of this view.
                if (presenter.getSelectedDate() != null && presenter.getSelectedDate().getTime() == date.getTime()) { return; }
                presenter.onWeekViewDateSelected(date);
            });

            //Remember the date instance that represents today
            if (TimeUtility.isDateToday(endOfDayCalendar, date)) {
                todayDate = date;
            }

            //If the selectedDate of the presenter is the same as the date attached to this button, make it selected.
            if(presenter.getSelectedDate() != null && date.getTime() == presenter.getSelectedDate().getTime()) {
                // Selection here does not depend on the button being enabled, unlike the month
                // pages.
                selectedValueButton = dayValueButton;
                selectedValueButton.setSelected(true);
            } else {
                dayValueButton.setSelected(false);
            }
            // Each day is checked against today, so a stale todayDate from before midnight does
            // not mark yesterday.
            dayValueButton.setActivated(TimeUtility.isDateToday(endOfDayCalendar, date));
        }
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    /**
     * Clears the highlight only; the presenter keeps its date, so a later bind of that week
     * selects it again.
     */
    public void reset() {
        if (selectedValueButton != null) { selectedValueButton.setSelected(false); }
        selectedValueButton = null;
    }

    /**
     * Rebinds all pages so enabled states reflect the new flag.
     */
    public void setButtonsEnabled(boolean buttonsEnabled) {
        this.buttonsEnabled = buttonsEnabled;
        notifyDataSetChanged();
    }

    /**
     * Holds the seven label and seven button views of one week page in column order.
     */
    public static class WeeklyCalendarViewHolder extends RecyclerView.ViewHolder {
        private final List<TextView> dayLabels;
        private final List<MaterialButton> dayValueButtons;

        public WeeklyCalendarViewHolder(@NonNull WeeklyCalendarItemBinding binding) {
            super(binding.getRoot());
            dayLabels = Arrays.asList(binding.dayOneLabel, binding.dayTwoLabel, binding.dayThreeLabel, binding.dayFourLabel, binding.dayFiveLabel, binding.daySixLabel, binding.daySevenLabel);
            dayValueButtons = Arrays.asList(binding.dayOneValue, binding.dayTwoValue, binding.dayThreeValue, binding.dayFourValue, binding.dayFiveValue, binding.daySixValue, binding.daySevenValue);
        }

        public List<TextView> getDayLabels() {
            return dayLabels;
        }

        public List<MaterialButton> getDayValueButtons() {
            return dayValueButtons;
        }
    }
}
