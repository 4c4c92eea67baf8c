/*
 * A horizontal RecyclerView of weeks that snaps page by page and tells a presenter when a scroll
 * comes to rest. The constructors install the layout manager through init. initCalendarView later
 * attaches the adapter, the scroll listener and the snap helper. getCurrentPosition reads the
 * first visible item back from that same layout manager. The presenter can be set at any time;
 * scroll stops before that are ignored.
 */
package com.normetra.mobile.views.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.normetra.mobile.models.Week;
import com.normetra.mobile.views.adapters.WeeklyCalendarAdapter;

import java.util.List;

public class WeeklyCalendarView extends RecyclerView implements CalendarView<Week, WeeklyCalendarAdapter> {

    /**
     * Kept as a field so getCurrentPosition queries the same manager that init installed.
     */
    private LinearLayoutManager weeklyLayoutManager;
    private CalendarPresenter presenter;

    public WeeklyCalendarView(Context context) {
        super(context);
        init();
    }

    public WeeklyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The false means the layout is not reversed, so position 0 sits at the start edge and
        // later weeks follow it.
        weeklyLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        setLayoutManager(weeklyLayoutManager);
    }

    @Override
    public void setPresenter(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initCalendarView(List<Week> list, WeeklyCalendarAdapter adapter) {
        setAdapter(adapter);

        // The presenter is called only when a drag or fling has fully stopped (SCROLL_STATE_IDLE),
        // not on every scroll frame, and only if a presenter has been set.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE && presenter != null) {
                    presenter.onWeeklyCalendarScrolled();
                }
            }
        });

        // PagerSnapHelper makes each fling settle on a single week centered in the view rather
        // than stopping partway between two.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void updateUIElements(Week item, int position) {

    }

    @Override
    public int getCurrentPosition() {
        // When a snap is in progress and two weeks are partly visible, this returns the earlier
        // one. With no items shown it returns RecyclerView.NO_POSITION (-1).
        return weeklyLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Passes straight through to RecyclerView's animated scroll, which also moves the layout
        // manager's first visible position.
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
