/*
 * Header area with a label, a date filter chip and an expandable calendar that drives the chip.
 * Tapping the inactive chip activates it, shows its close icon and opens the calendar; the close
 * icon resets the chip, hides the calendar and tells the listener. Calendar scrolls and selections
 * rewrite the chip text as an abbreviated month and year, and only a date selection is reported to
 * the listener. clearFilters resets the chip without animation and without a listener call.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;
import com.normetra.mobile.R;
import com.normetra.mobile.models.Month;
import com.normetra.mobile.models.Week;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.views.calendar.ExpandableCalendarView;

import java.util.Calendar;
import java.util.Date;

public class FilterSection extends ConstraintLayout {

    @BindView(R.id.filter_section_label)
    protected TextView filterSectionLabel;

    @BindView(R.id.filter_chip_date)
    protected Chip dateFilterChip;

    @BindView(R.id.filter_date_calendar)
    protected ExpandableCalendarView expandableCalendarView;

    private FilterListener listener;

    public FilterSection(Context context) {
        super(context);
        init();
    }

    public FilterSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binding and chip setup are skipped in the layout editor preview, so the bound fields and
     * handlers exist only at runtime.
     */
    private void init() {
        inflate(getContext(), R.layout.filter_section, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            initDateFilterChip();
        }
    }

    private void initDateFilterChip() {
        dateFilterChip.setActivated(false);
        dateFilterChip.setOnClickListener(v -> {
            // Taps on an already active chip do nothing; only the close icon deactivates it.
            if (!dateFilterChip.isActivated()) {
                dateFilterChip.setActivated(true);
                dateFilterChip.setCloseIconVisible(true);
                expandableCalendarView.show();
            }
        });

        dateFilterChip.setOnCloseIconClickListener(v -> {
            resetDateChipUI(true);

            if (listener != null) {
                listener.onDateFilterClosed();
            }
        });

        // Starts collapsed without animation, so the first frame shows no calendar.
        expandableCalendarView.hide(false);
        expandableCalendarView.setExpandableCalendarViewListener(
                new ExpandableCalendarView.ExpandableCalendarViewListener() {
                    @Override
                    public void onWeeklyCalendarScrolled(Week week) {
                        updateDateFilterText(week);
                    }

                    @Override
                    public void onMonthlyCalendarScrolled(Month month) {
                        updateDateFilterText(month);
                    }

                    // The listener is told first and the chip text is updated after; a null
                    // listener is skipped, but the text still changes.
                    @Override
                    public void onWeekViewDateSelected(Date date) {
                        if (listener != null) {
                            listener.onDateSelected(date);
                        }
                        updateDateFilterText(date);
                    }

                    @Override
                    public void onMonthViewDateSelected(Date date) {
                        // Both calendar modes share the same selection handling.
                        onWeekViewDateSelected(date);
                    }

                    @Override
                    public void onToggle(boolean expanded) {
                        // The expand state is passed back to the calendar view so it redraws its
                        // own expanded or collapsed layout.
                        expandableCalendarView.updateExpandView(expanded);
                    }
                });
    }

    public boolean isFiltering() {
        return expandableCalendarView.isFiltering();
    }

    public void setCalendarButtonsEnabled(boolean enabled){
        expandableCalendarView.setCalendarButtonsEnabled(enabled);
    }

    public void setFilterSectionHeaderText(@StringRes int textResId) {
        filterSectionLabel.setText(textResId);
    }

    /**
     * Uses the week's first day, so a week that runs from the last days of one month into the next
     * is labelled with the earlier month. The day list must be non-empty, or get(0) throws.
     */
    private void updateDateFilterText(Week week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(week.getDays().get(0));
        String dateText = TimeUtility.getAbbreviatedMonthAndYearText(calendar.getTime());
        dateFilterChip.setText(dateText);
    }

    private void updateDateFilterText(Month month) {
        String dateText = TimeUtility.getAbbreviatedMonthAndYearText(
                        TimeUtility.getFirstDayOfMonth(month));
        dateFilterChip.setText(dateText);
    }

    private void updateDateFilterText(Date date) {
        String dateText = TimeUtility.getAbbreviatedMonthAndYearText(date);
        dateFilterChip.setText(dateText);
    }

    /**
     * animate is true when the user closes the chip and false for a programmatic clear.
     */
    private void resetDateChipUI(boolean animate) {
        dateFilterChip.setActivated(false);
        dateFilterChip.setCloseIconVisible(false);
        dateFilterChip.setText(R.string.filter_chip_date_label);
        expandableCalendarView.hide(animate);
    }

    public void clearFilters() {
        resetDateChipUI(false);
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    public interface FilterListener {
        void onDateSelected(Date date);
        void onDateFilterClosed();
    }
}
