package com.normetra.mobile.features.dashboard.timeline.calendar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * CalendarView is the interface the view, it has the different actions a view would need to perform for presenter communication.
 */
public interface CalendarView<T, A extends RecyclerView.Adapter> {

    /**
     * Used to set the reference back to the presenter.
     * @param calendarPresenter The presenter to set on the view.
     */
    void setPresenter(CalendarPresenter calendarPresenter);

    /**
     * Setup the view initially.
     * @param items The items to display (weeks/months)
     * @param adapter The adapter to use for the view.
     */
    void initCalendarView(List<T> items, A adapter);

    /**
     * Used to update the view after scrolling is finished.
     * @param displayedItem The first displayed item (weeks/months).
     * @param weekIndex The index of the item.
     */
    void updateUIElements(T displayedItem, int weekIndex);

    /**
     * Used to scroll recyclerview to a position.
     * @param position The position.
     */
    void scrollToPosition(int position);

    /**
     * Used to smooth scroll to a position.
     * @param position The position.
     */
    void smoothScrollToPosition(int position);

    /**
     * Used to get the current position.
     * @return int The current position.
     */
    int getCurrentPosition();

    /**
     * Used to get the current visibility state.
     * @return The current visibility.
     */
    int getVisibility();

    /**
     * Used to set the visibility state.
     * @param visibility The visibility value to set on the view.
     */
    void setVisibility(int visibility);
}
