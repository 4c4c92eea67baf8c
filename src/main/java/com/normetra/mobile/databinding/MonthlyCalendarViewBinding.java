/*
 * Binds the views of monthly_calendar_view: a month label TextView, a RecyclerView, and next and
 * previous ImageButtons. inflate adds the layout's views directly into the caller's parent and
 * then binds that parent, so getRoot returns the parent itself. bind throws on the first of its
 * four ids that it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class MonthlyCalendarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final RecyclerView monthlyCalendarRv;

  @NonNull
  public final ImageButton nextMonthButton;

  @NonNull
  public final ImageButton previousMonthButton;

  private MonthlyCalendarViewBinding(@NonNull View rootView, @NonNull TextView monthLabel,
      @NonNull RecyclerView monthlyCalendarRv, @NonNull ImageButton nextMonthButton,
      @NonNull ImageButton previousMonthButton) {
    this.rootView = rootView;
    this.monthLabel = monthLabel;
    this.monthlyCalendarRv = monthlyCalendarRv;
    this.nextMonthButton = nextMonthButton;
    this.previousMonthButton = previousMonthButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlyCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null parent, the two-argument inflate attaches the layout's views under parent.
    // Its return value is ignored because parent is what gets bound.
    inflater.inflate(R.layout.monthly_calendar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MonthlyCalendarViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id naming the missing view. Lookups run in field
    // order: label, list, next, then previous.
    missingId: {
      id = R.id.month_label;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.monthly_calendar_rv;
      RecyclerView monthlyCalendarRv = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCalendarRv == null) {
        break missingId;
      }

      id = R.id.next_month_button;
      ImageButton nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.previous_month_button;
      ImageButton previousMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (previousMonthButton == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, since it may be any container the caller
      // supplied.
      return new MonthlyCalendarViewBinding(rootView, monthLabel, monthlyCalendarRv,
          nextMonthButton, previousMonthButton);
    }
    // Builds the message from the last id tried, for example one ending in
    // id/previous_month_button when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
