/*
 * Binds the label, the input layout and the dropdown text view of an SsDropdownInputView onto its
 * fields, then clears them through the Unbinder contract. Binding happens once in the constructor,
 * and unbind may run only once.
 */
package com.normetra.mobile.ui_library.dsm.text_input;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SsDropdownInputView_ViewBinding implements Unbinder {
  private SsDropdownInputView target;

  @UiThread
  public SsDropdownInputView_ViewBinding(SsDropdownInputView target) {
    // The view searches its own hierarchy, so it is passed as both target and source.
    this(target, target);
  }

  @UiThread
  public SsDropdownInputView_ViewBinding(SsDropdownInputView target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.label_textview, "field 'labelView'", TextView.class);
    // The layout must be an SsTextInputLayout; a missing id or a view of another class makes the
    // lookup throw.
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_drop_down_layout, "field 'textInputLayout'", SsTextInputLayout.class);
    target.textInputDropdownView = Utils.findRequiredViewAsType(source, R.id.text_input_drop_down, "field 'textInputDropdownView'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SsDropdownInputView target = this.target;
    // Guards against a double unbind, since the reference was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.textInputLayout = null;
    target.textInputDropdownView = null;
  }
}
