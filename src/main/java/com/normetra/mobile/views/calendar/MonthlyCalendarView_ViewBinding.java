/*
 * Looks up four required child views in a source view by resource id, casts each to its widget
 * type and stores it in a field of a MonthlyCalendarView; unbind sets those fields back to null.
 * Binding happens in the constructor, and unbind may succeed only once per binding object.
 */
package com.normetra.mobile.views.calendar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class MonthlyCalendarView_ViewBinding implements Unbinder {
    private MonthlyCalendarView target;

    /**
     * Uses the target itself as the source, so every id must be found inside the calendar view's
     * own hierarchy.
     */
    public MonthlyCalendarView_ViewBinding(MonthlyCalendarView target) {
        this(target, target);
    }

    public MonthlyCalendarView_ViewBinding(MonthlyCalendarView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.monthlyCalendarRV = Utils.findRequiredViewAsType(source, R.id.monthly_calendar_rv, "field 'monthlyCalendarRV'", RecyclerView.class);
        target.previousMonthButton = Utils.findRequiredViewAsType(source, R.id.previous_month_button, "field 'previousMonthButton'", ImageButton.class);
        target.nextMonthButton = Utils.findRequiredViewAsType(source, R.id.next_month_button, "field 'nextMonthButton'", ImageButton.class);
        target.monthLabel = Utils.findRequiredViewAsType(source, R.id.month_label, "field 'monthLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        MonthlyCalendarView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields makes a second unbind call fail at the null
        // check above.
        this.target = null;

        target.monthlyCalendarRV = null;
        target.previousMonthButton = null;
        target.nextMonthButton = null;
        target.monthLabel = null;
    }
}
