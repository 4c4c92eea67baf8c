/*
 * Lays out the timeline's camera type, event type and date filter chips, plus a calendar that
 * opens from the date chip. Chip taps and calendar selections go to one FilterListener set by
 * setFilterListener; events that come before a listener is set are dropped. The date chip's
 * activated state works as its open flag: the first tap opens the calendar, and a second tap
 * resets the chip, hides the calendar and tells the listener. Calendar scrolls and selections
 * rewrite the date chip text as abbreviated month and year. The count setters switch the other two
 * chips between their plain and active labels.
 */
package com.normetra.mobile.features.dashboard.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.data.models.local.Month;
import com.normetra.mobile.data.models.local.Week;
import com.normetra.mobile.databinding.FilterSectionBinding;
import com.normetra.mobile.features.dashboard.timeline.calendar.ExpandableCalendarView;
import com.normetra.mobile.utils.TimeUtility;

import java.util.Calendar;
import java.util.Date;

/**
 * This class controls all the logic and UI of the expandable filters found in the timeline section.
 * It is also responsible for translating the calendar events
 */
@ExcludeFromCoverage
public class FilterSection extends ConstraintLayout {
    private FilterSectionBinding binding;
    /**
     * May be null; every callback checks it before use.
     */
    private FilterListener listener;

    public FilterSection(Context context) {
        super(context);
        init();
    }

    public FilterSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Attaches the inflated views to this layout.
        binding = FilterSectionBinding.inflate(LayoutInflater.from(getContext()), this);

        // Calendar wiring is skipped in the layout editor preview.
        if(!isInEditMode()) {
            initDateFilterChip();
        }
    }

    public void showCameraFilterChip(boolean shouldShow) {
        binding.filterChipCameraType.setVisibility(shouldShow ? VISIBLE : GONE);

        // A hidden chip keeps whatever handlers it already had.
        if(!shouldShow) return;

        // Each show clears the activated state and sets both handlers again, replacing earlier
        // ones.
        binding.filterChipCameraType.setActivated(false);
        binding.filterChipCameraType.setOnClickListener(v -> {
            if(listener != null) listener.onCameraTypeFilterShow();
        });

        binding.filterChipCameraType.setOnCloseIconClickListener(v -> {
            if(listener != null) {
                listener.onCameraTypeFilterClosed();
            }
        });
    }

    public void showEventTypeFilterChip(boolean shouldShow) {
        binding.filterChipEventType.setVisibility(shouldShow ? VISIBLE : GONE);

        if(!shouldShow) return;

        // Same reset as the camera chip, but with no close-icon handler.
        binding.filterChipEventType.setActivated(false);
        binding.filterChipEventType.setOnClickListener(v -> {
            if(listener != null) listener.onEventTypeFilterShow();
        });
    }

    private void initDateFilterChip() {
        binding.filterChipDate.setActivated(false);
        binding.filterChipDate.setOnClickListener(v -> {
            // Activated means the calendar is open, so each tap toggles between opening and
            // clearing.
            if(!binding.filterChipDate.isActivated()) {
                binding.filterChipDate.setActivated(true);
                binding.filterDateCalendar.show();
            } else {
                if(listener != null) {
                    // Hides the calendar with animation before the listener hears of it.
                    resetDateChipUI(true);
                    listener.onDateFilterClosed();
                }
            }
        });

        // Starts hidden without animation so nothing moves on first layout.
        binding.filterDateCalendar.hide(false);
        binding.filterDateCalendar.setExpandableCalendarViewListener(new ExpandableCalendarView.ExpandableCalendarViewListener() {

            @Override
            public void onWeeklyCalendarScrolled(Week week) {
                updateDateFilterText(week);
            }

            @Override
            public void onMonthlyCalendarScrolled(Month month) {
                updateDateFilterText(month);
            }

            @Override
            public void onWeekViewDateSelected(Date date) {
                if (listener != null) {
                    listener.onDateSelected(date);
                }

                updateDateFilterText(date);
            }

            @Override
            public void onMonthViewDateSelected(Date date) {
                // Month selections go through the week path, so both notify the listener and
                // update the chip text.
                onWeekViewDateSelected(date);
            }

            @Override
            public void onToggle(boolean isExpanding) {
                // Expanding or collapsing only changes the view; the listener is not told.
                binding.filterDateCalendar.updateExpandView(isExpanding);
            }
        });
    }

    public boolean isFiltering() {
        return binding.filterDateCalendar.isFiltering();
    }

    public void setCalendarButtonsEnabled(boolean doEnable) {
        binding.filterDateCalendar.setCalendarButtonsEnabled(doEnable);
    }

    public void setFilterSectionHeaderText(int resId) {
        binding.filterSectionLabel.setText(resId);
    }

    private void updateDateFilterText(Week week) {
        Calendar calendar = Calendar.getInstance();
        // Labels the week by its first day, so a week starting late in one month shows that month.
        calendar.setTime(week.getDays().get(0));
        final String monthAndYear = TimeUtility.getAbbreviatedMonthAndYearText(calendar.getTime());
        binding.filterChipDate.setText(monthAndYear);
    }

    private void updateDateFilterText(Month month) {
        // A month is labelled by its first day.
        final String monthAndYear = TimeUtility.getAbbreviatedMonthAndYearText(TimeUtility.getFirstDayOfMonth(month));
        binding.filterChipDate.setText(monthAndYear);
    }

    private void updateDateFilterText(Date dateSelected) {
        final String monthAndYear = TimeUtility.getAbbreviatedMonthAndYearText(dateSelected);
        binding.filterChipDate.setText(monthAndYear);
    }

    private void resetDateChipUI(boolean animate) {
        binding.filterChipDate.setActivated(false);
        // Puts back the default label that was replaced by month-and-year text.
        binding.filterChipDate.setText(R.string.filter_chip_date_label);
        binding.filterDateCalendar.hide(animate);
    }

    public void setEventTypeFilterActiveCount(int filterCount) {
        // Zero gives the plain label and an inactive chip; e.g. a count of 3 activates the chip
        // and formats 3 into the active label.
        binding.filterChipEventType.setActivated(filterCount > 0);
        if (filterCount == 0) {
            binding.filterChipEventType.setText(R.string.filter_chip_event_type_label);
        } else {
            binding.filterChipEventType.setText(getResources().getString(
                    R.string.filter_chip_event_type_active_label, filterCount));
        }
    }

    public void setCameraTypeFilterActiveCount(int filterCount) {
        // Same rule as the event type chip: zero shows the plain label, a positive count activates
        // the chip with the count in its label.
        binding.filterChipCameraType.setActivated(filterCount > 0);
        if (filterCount == 0) {
            binding.filterChipCameraType.setText(R.string.filter_chip_camera_type_label);
        } else {
            binding.filterChipCameraType.setText(getResources().getString(
                    R.string.filter_chip_camera_type_active_label, filterCount));
        }
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    public interface FilterListener {
        /**
         * Launched when selecting the camera type filter chip
         */
        void onCameraTypeFilterShow();

        /**
         * Launched when closing the camera type filter chip
         */
        void onCameraTypeFilterClosed();

        /**
         * Launched when selecting the event type filter chip
         */
        void onEventTypeFilterShow();

        /**
         * Launched when a date is selected in the calendar
         */
        void onDateSelected(Date dateSelected);

        /**
         * Launched when clearing the date filter, ie closing the calendar
         */
        void onDateFilterClosed();
    }
}
