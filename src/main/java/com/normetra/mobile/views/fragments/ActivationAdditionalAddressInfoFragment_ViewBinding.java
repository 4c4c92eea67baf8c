/*
 * Connects the two spinners and the notes field of ActivationAdditionalAddressInfoFragment to its
 * fields, and routes clicks on the proceed button to submitDataAndProceed. unbind clears the
 * fields and removes the click listener, and it may run only once.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivationAdditionalAddressInfoFragment_ViewBinding implements Unbinder {
  private ActivationAdditionalAddressInfoFragment target;

  /**
   * Keeps the proceed button so unbind can remove its click listener.
   */
  private View view2131296426;

  @UiThread
  public ActivationAdditionalAddressInfoFragment_ViewBinding(
      final ActivationAdditionalAddressInfoFragment target, View source) {
    this.target = target;

    View view;
    target.adultSpinner = Utils
            .findRequiredViewAsType(source, R.id.spinner_how_many_adults, "field 'adultSpinner'", Spinner.class);
    target.childSpinner = Utils
            .findRequiredViewAsType(source, R.id.spinner_how_many_children, "field 'childSpinner'", Spinner.class);
    target.additionalInfoEditText = Utils
            .findRequiredViewAsType(source, R.id.editText_extra_information_input, "field 'additionalInfoEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_proceed_from_additional_info, "method 'submitDataAndProceed'");
    view2131296426 = view;
    // Debounced so that a quick double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitDataAndProceed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationAdditionalAddressInfoFragment target = this.target;
    // A null target means the bindings are already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adultSpinner = null;
    target.childSpinner = null;
    target.additionalInfoEditText = null;

    view2131296426.setOnClickListener(null);
    view2131296426 = null;
  }
}
