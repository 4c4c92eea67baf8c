/*
 * Shows months as pages of a horizontal RecyclerView and reports scrolling back to the presenter.
 * setPresenter must come before initCalendarView, whose scroll listener and arrow buttons call the
 * presenter, and initCalendarView must run before updateUIElements, which reads the adapter it
 * stores. Snapping makes a fling settle on one month, and once scrolling goes idle the presenter
 * relabels that month and moves the weekly view to match. Positions reported are those of the
 * first visible item in the layout manager.
 */
package com.normetra.mobile.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.Month;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.views.adapters.MonthlyCalendarAdapter;

import java.util.List;

public class MonthlyCalendarView extends ConstraintLayout implements CalendarView<Month, MonthlyCalendarAdapter> {

  @BindView(R.id.monthly_calendar_rv)
  protected RecyclerView monthlyCalendarRV;
  @BindView(R.id.month_label)
  protected TextView monthLabel;
  @BindView(R.id.previous_month_button)
  protected ImageButton previousMonthButton;
  @BindView(R.id.next_month_button)
  protected ImageButton nextMonthButton;

  private MonthlyCalendarAdapter monthlyCalendarAdapter;
  private CalendarPresenter presenter;
  private LinearLayoutManager monthlyLayoutManager;

  public MonthlyCalendarView(Context context) {
    super(context);
    init();
  }

  public MonthlyCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.monthly_calendar_view, this);

    if (!isInEditMode()) {
      ButterKnife.bind(this);
      // Horizontal and not reversed, so position 0 is the leftmost page.
      monthlyLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
      monthlyCalendarRV.setLayoutManager(monthlyLayoutManager);
    }
  }

  private void setMonthLabelText(Month month) {
    String text = TimeUtility.getFullMonthAndYearText(TimeUtility.getFirstDayOfMonth(month));
    monthLabel.setText(text);
  }

  @Override
  public void setPresenter(CalendarPresenter presenter) {
    this.presenter = presenter;
  }

  /******************************* View Control ******************************************/

  @Override
  public void initCalendarView(List<Month> months, MonthlyCalendarAdapter adapter) {
    monthlyCalendarAdapter = adapter;
    monthlyCalendarRV.setAdapter(adapter);

    // Stops the parent from intercepting drags on the list; returning false lets the RecyclerView
    // still scroll.
    monthlyCalendarRV.setOnTouchListener((v, event) -> {
      // Call the parent to specifically ask NOT to have his touch events intercepted.
      MonthlyCalendarView.this.getParent().requestDisallowInterceptTouchEvent(true);
      return false;
    });

    monthlyCalendarRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state calls back, so one drag or fling reports once, after the snap
        // settles, not at the dragging and settling states.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          presenter.onMonthlyCalendarScrolled();
        }
      }
    });

    // One page per month, so when idle the first visible position is the month on screen.
    new PagerSnapHelper().attachToRecyclerView(monthlyCalendarRV);

    previousMonthButton.setOnClickListener(view -> presenter.scrollToPreviousMonth());

    nextMonthButton.setOnClickListener(view -> presenter.scrollToNextMonth());
  }

  @Override
  public void updateUIElements(Month month, int position) {
    setMonthLabelText(month);

    // With 3 months, position 0 hides previous and shows next, position 2 shows previous and hides
    // next; INVISIBLE, unlike GONE, keeps the buttons' space in the layout.
    previousMonthButton.setVisibility((position <= 0) ? View.INVISIBLE : View.VISIBLE);
    nextMonthButton.setVisibility((position >= monthlyCalendarAdapter.getItemCount() - 1) ? View.INVISIBLE : View.VISIBLE);
  }

  /***************************** Views setter/getters *******************************************/

  @Override
  public int getCurrentPosition() {
    // Gives RecyclerView.NO_POSITION, which is -1, when nothing is laid out; the presenter's
    // getMonthByIndex throws for that value.
    return monthlyLayoutManager.findFirstVisibleItemPosition();
  }

  @Override
  public void smoothScrollToPosition(int position) {
    // Animated, so the scroll listener later reports the new month once it goes idle; the arrow
    // buttons move months this way.
    monthlyCalendarRV.smoothScrollToPosition(position);
  }

  @Override
  public void scrollToPosition(int position) {
    // Jumps without animation; the presenter follows each such jump on this view with its own
    // updateUIElements call.
    monthlyCalendarRV.scrollToPosition(position);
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
