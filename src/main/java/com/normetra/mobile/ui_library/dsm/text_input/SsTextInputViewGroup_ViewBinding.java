/*
 * Binds the label, the input layout and the edit text of an SsTextInputViewGroup onto its fields,
 * then clears them through the Unbinder contract. Binding happens once in the constructor, and
 * unbind may run only once.
 */
package com.normetra.mobile.ui_library.dsm.text_input;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.normetra.mobile.R;

public class SsTextInputViewGroup_ViewBinding implements Unbinder {
  private SsTextInputViewGroup target;

  @UiThread
  public SsTextInputViewGroup_ViewBinding(SsTextInputViewGroup target) {
    // The view group searches its own children, so it is passed as both target and source.
    this(target, target);
  }

  @UiThread
  public SsTextInputViewGroup_ViewBinding(SsTextInputViewGroup target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.label_textview, "field 'labelView'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", SsTextInputLayout.class);
    // Must resolve to a TextInputEditText; otherwise the lookup throws and names this field in the
    // message.
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.text_input_edit_text, "field 'textInputEditText'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SsTextInputViewGroup target = this.target;
    // Throws on a second unbind because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.textInputLayout = null;
    target.textInputEditText = null;
  }
}
