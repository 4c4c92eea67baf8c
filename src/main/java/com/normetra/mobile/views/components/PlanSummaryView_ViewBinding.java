/*
 * Looks up the four child views of a PlanSummaryView by id, stores them in its fields, and clears
 * them again on unbind. The one-argument constructor searches the view's own children.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class PlanSummaryView_ViewBinding implements Unbinder {
  private PlanSummaryView target;

  @UiThread
  public PlanSummaryView_ViewBinding(PlanSummaryView target) {
    this(target, target);
  }

  @UiThread
  public PlanSummaryView_ViewBinding(PlanSummaryView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.textView_plan_name, "field 'titleView'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.textView_plan_description, "field 'description'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.textView_plan_price, "field 'price'", TextView.class);
    target.choosePlanButton = Utils.findRequiredViewAsType(source, R.id.button_choose_plan, "field 'choosePlanButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanSummaryView target = this.target;
    // A second unbind is an error, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the child views; PlanSummaryView's setters must
    // not be called after this.
    target.titleView = null;
    target.description = null;
    target.price = null;
    target.choosePlanButton = null;
  }
}
