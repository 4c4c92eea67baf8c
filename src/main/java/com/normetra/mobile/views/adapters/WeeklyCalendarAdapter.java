/*
 * RecyclerView adapter that renders one row per Week, each row holding seven day-name labels and
 * seven day-number buttons. Binding writes the supplied day names into the labels. It then sets
 * each button's text, enabled state, selection and today marker from the week's dates and the
 * presenter's selected date. A single selected-button field is shared across all rows, so tapping
 * a day in any week deselects the one tapped before, and the tapped date is reported to the
 * presenter. The owner uses reset to clear the visual selection and setButtonsEnabled to turn
 * interactivity on or off.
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
import com.normetra.mobile.models.Week;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.views.calendar.CalendarPresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeeklyCalendarAdapter extends RecyclerView.Adapter<WeeklyCalendarAdapter.WeeklyCalendarViewHolder> {

    private Context context;
    private CalendarPresenter presenter;
    private List<Week> weeks;
    private String[] daysOfTheWeek;
    /**
     * The button currently drawn as selected, across every row. It is null when nothing is
     * selected.
     */
    private MaterialButton selectedValueButton;
    /**
     * The last bound date that matched today.
     */
    private Date todayDate;
    /**
     * Combined with the date cutoff in initDayValueButtons. Changing it through setButtonsEnabled
     * rebinds every row.
     */
    private boolean buttonsEnabled = true;

    public WeeklyCalendarAdapter(Context context, CalendarPresenter presenter, List<Week> weeks, String[] daysOfTheWeek) {
        this.context = context;
        this.presenter = presenter;
        this.weeks = weeks;
        this.daysOfTheWeek = daysOfTheWeek;
    }

    @Override
    public WeeklyCalendarAdapter.WeeklyCalendarViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.weekly_calendar_item, parent, false);
        return new WeeklyCalendarAdapter.WeeklyCalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WeeklyCalendarAdapter.WeeklyCalendarViewHolder viewHolder, int position) {
        // Labels and buttons are rewritten on each bind because a recycled holder may last have
        // shown any week.
        initDayLabels(viewHolder);
        initDayValueButtons(viewHolder, weeks.get(position));
    }

    private void initDayLabels(WeeklyCalendarViewHolder viewHolder) {
        // Loops over the supplied names but writes only as many as there are labels. Extra names
        // are ignored, and with fewer names the remaining labels keep whatever text they had.
        for (int i = 0; i < daysOfTheWeek.length; i++) {
            if (i < viewHolder.getDayLabels().size()) {
                TextView dayLabel = viewHolder.getDayLabels().get(i);
                dayLabel.setText(daysOfTheWeek[i]);
            }
        }
    }

    private void initDayValueButtons(WeeklyCalendarViewHolder viewHolder, Week week) {

        Calendar todayCal = Calendar.getInstance();
        // A date is enabled only when it is strictly before this value. So with buttonsEnabled
        // true, a date after the end of today, such as tomorrow, is disabled.
        Date todayMaxDate = TimeUtility.getEndOfCurrentDate(todayCal);

        for (int i = 0; i < week.getDays().size(); i++) {

            // Guards against a week holding more dates than there are buttons.
            if (i < viewHolder.getDayValueButtons().size()) {
                Date currentDate = week.getDays().get(i);
                MaterialButton currentDayButton = viewHolder.getDayValueButtons().get(i);
                currentDayButton.setText(DateFormat.format("d", currentDate));
                currentDayButton.setEnabled(buttonsEnabled && currentDate.before(todayMaxDate));
                // The listener is replaced on every bind and captures this bind's currentDate, so
                // a recycled button reports the date it now shows.
                currentDayButton.setOnClickListener(view -> {
                    view.setSelected(true);
                    // The previous button is cleared only when it is a different view. Tapping the
                    // already selected button leaves it selected.
                    if (selectedValueButton != null && selectedValueButton != view) {
                        selectedValueButton.setSelected(false);
                    }

                    selectedValueButton = (MaterialButton) view;

                    // Dates are compared by epoch millis. The presenter is told only when the
                    // tapped date differs from its current selection, so tapping the selected day
                    // again does not notify it.
                    if (presenter.getSelectedDate() == null || presenter.getSelectedDate().getTime() != currentDate.getTime()) {
                        presenter.onWeekViewDateSelected(currentDate);
                    }
                });

                if (TimeUtility.isDateToday(todayCal, currentDate)) {
                    todayDate = currentDate;
                }

                // Selection is taken from the presenter, not from the button's old state, so a
                // recycled button is reset. A match also re-points selectedValueButton at this
                // view.
                if (presenter.getSelectedDate() != null && currentDate.getTime() == presenter.getSelectedDate().getTime()) {
                    currentDayButton.setSelected(true);
                    selectedValueButton = currentDayButton;
                } else {
                    currentDayButton.setSelected(false);
                }

                // Mark today's date.
                currentDayButton.setActivated(TimeUtility.isDateToday(todayCal, currentDate));
            }
        }
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    /**
     * Clears only the visual selection and the field; the presenter's selected date is left
     * unchanged. If the presenter still holds that date, the next rebind selects its button again.
     */
    public void reset() {
        if (selectedValueButton != null) {
            selectedValueButton.setSelected(false);
        }
        selectedValueButton = null;
    }

    public void setButtonsEnabled(boolean enabled) {
        // notifyDataSetChanged rebinds every row, so each button's enabled state is recomputed
        // with the new flag.
        this.buttonsEnabled = enabled;
        notifyDataSetChanged();
    }

    public static class WeeklyCalendarViewHolder extends RecyclerView.ViewHolder {

        /**
         * The order of these ids is the list order. Index i must line up with dayValueButtons
         * index i and with week.getDays().get(i).
         */
        @BindViews({
                R.id.day_one_label,
                R.id.day_two_label,
                R.id.day_three_label,
                R.id.day_four_label,
                R.id.day_five_label,
                R.id.day_six_label,
                R.id.day_seven_label
        })
        protected List<TextView> dayLabels;
        /**
         * Button ids follow the same day-one to day-seven order as the labels above.
         */
        @BindViews({
                R.id.day_one_value,
                R.id.day_two_value,
                R.id.day_three_value,
                R.id.day_four_value,
                R.id.day_five_value,
                R.id.day_six_value,
                R.id.day_seven_value
        })
        protected List<MaterialButton> dayValueButtons;

        public WeeklyCalendarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public List<TextView> getDayLabels() {
            return dayLabels;
        }

        public List<MaterialButton> getDayValueButtons() {
            return dayValueButtons;
        }
    }
}
