/*
 * Shows week pages directly as a horizontal RecyclerView that snaps one week at a time. When a
 * scroll settles it tells CalendarPresenter, if one is set. The CalendarView methods let callers
 * read the current page and scroll to another. There is no header, so updateUIElements does
 * nothing.
 */
package com.normetra.mobile.features.dashboard.timeline.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.normetra.mobile.data.models.local.Week;

import java.util.List;

public class WeeklyCalendarView extends RecyclerView implements CalendarView<Week, WeeklyCalendarAdapter> {

    private LinearLayoutManager weeklyLayoutManager;

    private CalendarPresenter presenter;

    public WeeklyCalendarView(@NonNull Context context) {
        super(context);
        init();
    }

    public WeeklyCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Created in both constructors, so getCurrentPosition can be called even before
     * initCalendarView.
     */
    private void init() {
        weeklyLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(weeklyLayoutManager);
    }

    @Override
    public void setPresenter(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initCalendarView(List<Week> weeks, WeeklyCalendarAdapter adapter) {
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The presenter is null-checked, so a scroll that settles before setPresenter is
                // ignored instead of failing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && presenter != null) {
                    presenter.onWeeklyCalendarScrolled();
                }
            }
        });
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(this);
    }

    @Override
    public void updateUIElements(Week week, int currentWeekPosition) { }

    @Override
    public int getCurrentPosition() {
        // Leftmost week with any part on screen, or RecyclerView.NO_POSITION when nothing is laid
        // out.
        return weeklyLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }
}
