/*
 * Looks up the submit button, edit text and input layout of the safe word fragment and stores them
 * in its fields. unbind nulls them again. Each lookup is required, so a missing or mistyped view
 * fails during binding.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivationSafeWordFragment_ViewBinding implements Unbinder {
  private ActivationSafeWordFragment target;

  @UiThread
  public ActivationSafeWordFragment_ViewBinding(ActivationSafeWordFragment target, View source) {
    this.target = target;

    target.submitButton = Utils.findRequiredViewAsType(source, R.id.button_safe_word, "field 'submitButton'", Button.class);
    target.safeWordEditText = Utils.findRequiredViewAsType(source, R.id.editText_safe_word, "field 'safeWordEditText'", TextInputEditText.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.textinputlayout_safeword, "field 'layout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationSafeWordFragment target = this.target;
    // A second unbind throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until the next bind.
    target.submitButton = null;
    target.safeWordEditText = null;
    target.layout = null;
  }
}
