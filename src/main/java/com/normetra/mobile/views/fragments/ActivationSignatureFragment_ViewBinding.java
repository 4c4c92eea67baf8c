/*
 * Assigns the four annotated view fields of ActivationSignatureFragment from its inflated layout
 * and nulls them on unbind. Each lookup throws, naming the field, if the id is missing or the view
 * is not of the requested type. No listeners are bound here because the fragment sets its own
 * button listener.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

public class ActivationSignatureFragment_ViewBinding implements Unbinder {
  private ActivationSignatureFragment target;

  @UiThread
  public ActivationSignatureFragment_ViewBinding(ActivationSignatureFragment target, View source) {
    this.target = target;

    target.instructions = Utils.findRequiredViewAsType(source, R.id.textView_signature_instructions, "field 'instructions'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.button_signature, "field 'submitButton'", ButtonWithLoading.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText_signature, "field 'editText'", TextInputEditText.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.textinputlayout_signature, "field 'layout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationSignatureFragment target = this.target;
    // Throws if unbind runs a second time; target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructions = null;
    target.submitButton = null;
    target.editText = null;
    target.layout = null;
  }
}
