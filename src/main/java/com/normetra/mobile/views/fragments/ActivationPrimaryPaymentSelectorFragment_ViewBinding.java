/*
 * Looks up the title, description, radio group and submit button of the payment selector fragment
 * in its inflated layout and stores them in its fields. unbind nulls them again.
 * findRequiredViewAsType fails if a view is absent or of another type, so the layout must contain
 * all four ids.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

public class ActivationPrimaryPaymentSelectorFragment_ViewBinding implements Unbinder {
  private ActivationPrimaryPaymentSelectorFragment target;

  @UiThread
  public ActivationPrimaryPaymentSelectorFragment_ViewBinding(
      ActivationPrimaryPaymentSelectorFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.textView_activation_payment_picker_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.textView_activation_payment_picker_description, "field 'description'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup_payment_picker, "field 'radioGroup'", RadioGroup.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button_submit_payment_method, "field 'button'", ButtonWithLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationPrimaryPaymentSelectorFragment target = this.target;
    // Unbinding is one-shot: target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields make setButtonState in the fragment skip its work after unbinding.
    target.title = null;
    target.description = null;
    target.radioGroup = null;
    target.button = null;
  }
}
