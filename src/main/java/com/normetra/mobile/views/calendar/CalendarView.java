/*
 * Contract through which CalendarPresenter drives both the weekly and monthly calendars: it hands
 * over items and adapter, scrolls by position, reads the visible position and switches visibility.
 */
package com.normetra.mobile.views.calendar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface CalendarView<T, A extends RecyclerView.Adapter> {

  void setPresenter(CalendarPresenter presenter);

  void initCalendarView(List<T> items, A adapter);

  void updateUIElements(T t, int position);

  void setVisibility(int visibility);

  int getVisibility();

  int getCurrentPosition();

  void smoothScrollToPosition(int position);

  void scrollToPosition(int position);
}
