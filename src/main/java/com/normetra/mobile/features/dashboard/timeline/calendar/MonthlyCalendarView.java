/*
 * Hosts the month pages in a horizontal RecyclerView that snaps one page at a time, with a
 * month-and-year label and previous/next arrows. Navigation goes through CalendarPresenter: arrow
 * taps ask it to scroll, and it is told when a scroll settles. The CalendarView methods expose the
 * current page, scrolling and the header refresh. setPresenter must come before the user scrolls
 * or taps an arrow, and initCalendarView before updateUIElements.
 */
package com.normetra.mobile.features.dashboard.timeline.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.normetra.mobile.data.models.local.Month;
import com.normetra.mobile.databinding.MonthlyCalendarViewBinding;
import com.normetra.mobile.utils.TimeUtility;

import java.util.List;

public class MonthlyCalendarView extends ConstraintLayout implements CalendarView<Month, MonthlyCalendarAdapter> {

    private MonthlyCalendarAdapter monthlyCalendarAdapter;
    private MonthlyCalendarViewBinding binding;
    private LinearLayoutManager monthlyLayoutManager;
    private CalendarPresenter presenter;

    public MonthlyCalendarView(@NonNull Context context) {
        super(context);
        init();
    }

    public MonthlyCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout is inflated with this view as its parent.
        binding = MonthlyCalendarViewBinding.inflate(LayoutInflater.from(getContext()), this);

        // In the layout editor preview only the inflated layout is shown; no layout manager is
        // created.
        if (isInEditMode()) { return; }

        monthlyLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.monthlyCalendarRv.setLayoutManager(monthlyLayoutManager);
    }

    private void setMonthLabelText(@NonNull Month month) {
        String monthText = TimeUtility.getFullMonthAndYearText(TimeUtility.getFirstDayOfMonth(month));
        binding.monthLabel.setText(monthText);
    }

    @Override
    public void setPresenter(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initCalendarView(@Nullable List<Month> monthList, @Nullable MonthlyCalendarAdapter adapter) {
        this.monthlyCalendarAdapter = adapter;
        binding.monthlyCalendarRv.setAdapter(monthlyCalendarAdapter);
        // Every touch asks the parent not to intercept, so horizontal swipes reach the pages
        // inside a scrolling parent. Returning false leaves the event to the RecyclerView's own
        // handling.
        binding.monthlyCalendarRv.setOnTouchListener((v, event) -> {
            getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        binding.monthlyCalendarRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once per settled scroll, after the snap finishes, not on every scrolled
                // pixel; setPresenter must have been called first.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.onMonthlyCalendarScrolled();
                }
            }
        });
        // Snaps to one month per page. Call initCalendarView only once: a second snap helper
        // throws IllegalStateException when a fling listener is already set.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(binding.monthlyCalendarRv);

        binding.previousMonthButton.setOnClickListener(view -> presenter.scrollToPreviousMonth());
        binding.nextMonthButton.setOnClickListener(view -> presenter.scrollToNextMonth());
    }


    @Override
    public void updateUIElements(Month month, int currentMonthPosition) {
        setMonthLabelText(month);
        // Arrows hide at the ends: with 12 months, position 0 hides previous and position 11 hides
        // next. INVISIBLE keeps their space.
        binding.previousMonthButton.setVisibility(currentMonthPosition > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.nextMonthButton.setVisibility(currentMonthPosition < monthlyCalendarAdapter.getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getCurrentPosition() {
        // Returns the leftmost page with any part on screen, which during a swipe can be the page
        // being left. It returns RecyclerView.NO_POSITION when nothing is laid out.
        return monthlyLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void smoothScrollToPosition(int position) {
        binding.monthlyCalendarRv.smoothScrollToPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        binding.monthlyCalendarRv.scrollToPosition(position);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }
}
