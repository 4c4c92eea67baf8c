/*
 * Hosts a weekly and a monthly calendar in one vertical layout and forwards its public calls to a
 * CalendarPresenter built over those two views. The layout is inflated and its child views bound
 * before the presenter exists, because the presenter's constructor fills both views at once. The
 * expand arrow toggles between the calendars through the presenter. In edit mode nothing is bound
 * and the presenter stays null, so the presenter-backed methods are usable only in a running app.
 */
package com.normetra.mobile.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.Month;
import com.normetra.mobile.models.Week;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Date;

public class ExpandableCalendarView extends LinearLayout {

  @BindView(R.id.weekly_calendar_view)
  protected WeeklyCalendarView weeklyCalendarView;
  @BindView(R.id.monthly_calendar_view)
  protected MonthlyCalendarView monthlyCalendarView;
  @BindView(R.id.expand_view)
  protected ImageView expandView;

  private CalendarPresenter presenter;

  public ExpandableCalendarView(Context context) {
    super(context);

    init();
  }

  public ExpandableCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);

    init();
  }

  public ExpandableCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init();
  }

  private void init() {
    // Inflates into this view itself, so the bound fields are found among its own children.
    inflate(getContext(), R.layout.expandable_calendar_view, this);

    if (!isInEditMode()) {
      ButterKnife.bind(this);
      setOrientation(VERTICAL);

      // Asks the enclosing parent not to take over touches that start on a calendar, so drags stay
      // with the calendar.
      weeklyCalendarView.setOnTouchListener((v, event) -> {
        // Call the parent to specifically ask NOT to have his touch events intercepted.
        ExpandableCalendarView.this.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the calendar still handles it normally
        // after the request.
        return false;
      });

      monthlyCalendarView.setOnTouchListener((v, event) -> {
        // Call the parent to specifically ask NOT to have his touch events intercepted.
        ExpandableCalendarView.this.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
      });

      // Must come after binding: the constructor calls setPresenter and initCalendarView on both
      // calendar fields, which are null until bind runs.
      presenter = new CalendarPresenter(getContext(), weeklyCalendarView, monthlyCalendarView);

      expandView.setOnClickListener(v -> presenter.toggleView());
    }
  }

  public void show() {
    presenter.show();
    // Resets the arrow to the down icon, the same one updateExpandView picks when the monthly view
    // is not showing.
    expandView.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_arrow_down_15dp));
    setVisibility(VISIBLE);
  }

  public void hide(boolean fromClearFilterPressed) {
    // The flag only decides whether the presenter logs the filter-cleared event; selection and
    // adapters are reset either way.
    presenter.hide(fromClearFilterPressed);
    setVisibility(GONE);
  }

  public void updateExpandView(boolean monthlyViewShowing) {
    expandView.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), monthlyViewShowing ? R.drawable.ic_arrow_up_15dp : R.drawable.ic_arrow_down_15dp));
  }

  public boolean isFiltering() {
    return presenter.isFiltering();
  }

  /**
   * Kept by the presenter, which calls it on scrolls, date picks and toggles; each call there is
   * guarded, so null is accepted.
   */
  public void setExpandableCalendarViewListener(ExpandableCalendarViewListener listener) {
    presenter.setExpandableCalendarViewListener(listener);
  }

  public void setCalendarButtonsEnabled(boolean enabled) {
    presenter.setCalendarButtonsEnabled(enabled);
  }

  /**
   * onToggle receives true when the monthly view is the one visible after the switch.
   */
  public interface ExpandableCalendarViewListener {
    void onWeeklyCalendarScrolled(Week week);

    void onMonthlyCalendarScrolled(Month month);

    void onWeekViewDateSelected(Date date);

    void onMonthViewDateSelected(Date date);

    void onToggle(boolean isMonthView);
  }
}
