/*
 * Adds the title and description views to the parent binding. unbind clears these two fields and
 * then calls super.unbind, so the parent's fields and listeners are released as well.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivationBackupPaymentSelectorFragment_ViewBinding extends ActivationPrimaryPaymentSelectorFragment_ViewBinding {
  private ActivationBackupPaymentSelectorFragment target;

  @UiThread
  public ActivationBackupPaymentSelectorFragment_ViewBinding(
      ActivationBackupPaymentSelectorFragment target, View source) {
    // The parent binds the inherited views and listeners first.
    super(target, source);

    this.target = target;

    target.title = Utils
            .findRequiredViewAsType(source, R.id.textView_activation_payment_picker_title, "field 'title'", TextView.class);
    target.description = Utils
            .findRequiredViewAsType(source, R.id.textView_activation_payment_picker_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivationBackupPaymentSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Prevents a second unbind, which would otherwise also reach super.unbind a second time.
    this.target = null;

    target.title = null;
    target.description = null;

    super.unbind();
  }
}
