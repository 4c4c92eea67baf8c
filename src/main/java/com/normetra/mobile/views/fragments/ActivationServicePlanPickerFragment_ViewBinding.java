/*
 * Assigns the five annotated view fields of ActivationServicePlanPickerFragment from its inflated
 * layout and nulls them again on unbind. No click listeners are set here, because that fragment
 * wires its buttons itself in onCreateView, so unbind only has to clear fields. Each lookup throws
 * an exception naming the field if the id is missing or the view has a different type.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.components.PlanSummaryView;

public class ActivationServicePlanPickerFragment_ViewBinding implements Unbinder {
  private ActivationServicePlanPickerFragment target;

  @UiThread
  public ActivationServicePlanPickerFragment_ViewBinding(ActivationServicePlanPickerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class,
    // ButtonWithLoading in this case.
    target.buttonWithLoading = Utils.findRequiredViewAsType(source, R.id.button_submit_already_purchased, "field 'buttonWithLoading'", ButtonWithLoading.class);
    target.activationCodeEditText = Utils.findRequiredViewAsType(source, R.id.editText_already_purchased_code, "field 'activationCodeEditText'", TextInputEditText.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_already_purchased_code, "field 'textInputLayout'", TextInputLayout.class);
    target.firstPlan = Utils.findRequiredViewAsType(source, R.id.first_plan_view, "field 'firstPlan'", PlanSummaryView.class);
    target.secondPlan = Utils.findRequiredViewAsType(source, R.id.second_plan_view, "field 'secondPlan'", PlanSummaryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationServicePlanPickerFragment target = this.target;
    // Guards against a second unbind; this.target is cleared before the fields, so the binding
    // stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonWithLoading = null;
    target.activationCodeEditText = null;
    target.textInputLayout = null;
    target.firstPlan = null;
    target.secondPlan = null;
  }
}
