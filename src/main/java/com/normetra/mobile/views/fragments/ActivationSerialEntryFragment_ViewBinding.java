/*
 * Connects the serial entry fragment to its layout. It binds the submit button, edit text and
 * input layout, forwards editor actions to onEditorAction, and sends after-text-change events to
 * updateEnteredSerial. The edit text and its watcher are kept so unbind can detach both listeners
 * after clearing the fragment's fields.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

public class ActivationSerialEntryFragment_ViewBinding implements Unbinder {
  private ActivationSerialEntryFragment target;

  /**
   * Held so unbind can remove the listeners from the same view they were added to.
   */
  private View editTextView;
  /**
   * Kept because removeTextChangedListener needs the exact watcher instance that was added.
   */
  private TextWatcher editTextTextWatcher;

  @UiThread
  public ActivationSerialEntryFragment_ViewBinding(final ActivationSerialEntryFragment target,
      View source) {
    this.target = target;

    target.submitButton = Utils.findRequiredViewAsType(source, R.id.button_submit_serial, "field 'submitButton'", ButtonWithLoading.class);
    View view;
    // Looked up once as a plain view, because the same view serves as a field and as the source of
    // two listeners.
    view = Utils.findRequiredView(source, R.id.editText_serial_entry, "field 'editText', method 'onEditorAction', and method 'updateEnteredSerial'");
    target.editText = Utils.castView(view, R.id.editText_serial_entry, "field 'editText'", TextInputEditText.class);
    editTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's return value decides whether the editor action counts as handled.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    editTextTextWatcher = new TextWatcher() {
      // Left empty: only afterTextChanged is forwarded, in line with the AFTER_TEXT_CHANGED
      // callback the fragment declares.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.updateEnteredSerial(editable);
      }
    };
    ((TextView) view).addTextChangedListener(editTextTextWatcher);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_serial_entry, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationSerialEntryFragment target = this.target;
    // A second unbind throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.editText = null;
    target.textInputLayout = null;

    ((TextView) editTextView).setOnEditorActionListener(null);
    ((TextView) editTextView).removeTextChangedListener(editTextTextWatcher);
    // Dropped only after both listeners are detached from the edit text.
    editTextTextWatcher = null;
    editTextView = null;
  }
}
