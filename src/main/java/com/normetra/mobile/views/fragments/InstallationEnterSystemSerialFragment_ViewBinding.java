/*
 * Connects an InstallationEnterSystemSerialFragment to the views in its layout. The constructor
 * looks up the camera preview, submit button, serial text field and its input layout by id and
 * stores them on the fragment. It also wires the text field so that editor actions go to
 * keyActionListener and each finished edit goes to updateEnteredSerial. unbind reverses this by
 * nulling the fragment's fields and detaching both listeners, and it may run only once per
 * binding.
 */
package com.normetra.mobile.views.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.CameraSourcePreview;

public class InstallationEnterSystemSerialFragment_ViewBinding implements Unbinder {
  private InstallationEnterSystemSerialFragment target;

  /**
   * Kept so unbind can detach the listeners from the same text field after the fragment's editText
   * field has been nulled.
   */
  private View editTextView;

  /**
   * Held so the exact watcher instance can be passed to removeTextChangedListener; a new instance
   * would not match the one registered.
   */
  private TextWatcher editTextWatcher;

  @UiThread
  public InstallationEnterSystemSerialFragment_ViewBinding(
      final InstallationEnterSystemSerialFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from source, so every
    // bound view must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.cameraSourcePreview, "field 'mPreview'");
    target.mPreview = Utils.castView(view, R.id.cameraSourcePreview, "field 'mPreview'", CameraSourcePreview.class);
    view = Utils.findRequiredView(source, R.id.button_installation_submit_serial, "field 'submitButton'");
    target.submitButton = Utils.castView(view, R.id.button_installation_submit_serial, "field 'submitButton'", ButtonWithLoading.class);
    view = Utils.findRequiredView(source, R.id.editText_serial_entry, "field 'editText', method 'keyActionListener', and method 'updateEnteredSerial'");
    target.editText = Utils.castView(view, R.id.editText_serial_entry, "field 'editText'", TextInputEditText.class);
    editTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The return value tells the text view whether the action was consumed; only the action id
        // is forwarded, and the key event is dropped.
        return target.keyActionListener(actionId);
      }
    });
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards anything, so the fragment receives the full edited text
        // once per change; the other two callbacks are empty.
        target.updateEnteredSerial(s);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.textInputLayout_serial_entry, "field 'textInputLayout'");
    target.textInputLayout = Utils.castView(view, R.id.textInputLayout_serial_entry, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallationEnterSystemSerialFragment target = this.target;
    // Because target is cleared below, a second unbind reaches this check and throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.submitButton = null;
    target.editText = null;
    target.textInputLayout = null;

    ((TextView) editTextView).setOnEditorActionListener(null);
    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
  }
}
