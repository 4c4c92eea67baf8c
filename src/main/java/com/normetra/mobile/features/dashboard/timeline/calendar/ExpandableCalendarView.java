/*
 * Custom vertical layout that inflates the calendar layout, wires its weekly and monthly calendar
 * views to a new CalendarPresenter, and forwards show, hide, filtering, listener and button-state
 * calls to it. The expand button toggles between the two views through the presenter, while the
 * arrow icon is set here on show and by updateExpandView. In the layout editor preview no
 * presenter is created, so the forwarding methods are only usable at runtime.
 */
package com.normetra.mobile.features.dashboard.timeline.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.Month;
import com.normetra.mobile.data.models.local.Week;
import com.normetra.mobile.databinding.ExpandableCalendarViewBinding;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Date;

/**
 * ExpandableCalendarView handles the interactions, business logic and display of the custom calendar view.
 */
public class ExpandableCalendarView extends LinearLayout {

    private CalendarPresenter presenter;
    private ExpandableCalendarViewBinding binding;

    public ExpandableCalendarView(Context context) {
        super(context);
        init();
    }

    public ExpandableCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the layout's children directly to this view.
        binding = ExpandableCalendarViewBinding.inflate(LayoutInflater.from(getContext()), this);
        if (!isInEditMode()) {
            setOrientation(VERTICAL);

            // Asking the parent not to intercept lets swipes reach the calendar list instead of a
            // scrolling ancestor; returning false leaves the list's normal touch handling in
            // place.
            binding.weeklyCalendarView.setOnTouchListener((v, event) -> {
                getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });

            binding.monthlyCalendarView.setOnTouchListener((v, event) -> {
                getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });

            // The bound views act as the CalendarView implementations, and the presenter builds
            // their data and adapters inside its constructor.
            presenter = new CalendarPresenter(getContext(), binding.weeklyCalendarView,  binding.monthlyCalendarView);

            binding.expandView.setOnClickListener(v -> presenter.toggleView());

        }
    }

    public void show() {
        presenter.show();
        // Always resets to the down arrow, matching presenter.show making the weekly view visible.
        binding.expandView.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_arrow_down_15dp));
        setVisibility(VISIBLE);
    }

    public void hide(boolean notify) {
        // The notify flag is handed to presenter.hide unchanged before this whole layout is
        // hidden.
        presenter.hide(notify);
        setVisibility(GONE);
    }

    public void updateExpandView(boolean isExpanded) {
        binding.expandView.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), isExpanded ? R.drawable.ic_arrow_up_15dp : R.drawable.ic_arrow_down_15dp));
    }

    public boolean isFiltering() {
        return presenter.isFiltering();
    }

    public void setExpandableCalendarViewListener(ExpandableCalendarViewListener listener) {
        presenter.setExpandableCalendarViewListener(listener);
    }

    public void setCalendarButtonsEnabled(boolean isEnabled) {
        presenter.setCalendarButtonsEnabled(isEnabled);
    }

    /**
     * Listener to notify owner of interactions within the calendar.
     */
    public interface ExpandableCalendarViewListener {

        void onWeeklyCalendarScrolled(Week week);

        void onMonthlyCalendarScrolled(Month month);

        void onWeekViewDateSelected(Date date);

        void onMonthViewDateSelected(Date date);

        void onToggle(boolean isOpening);
    }
}
