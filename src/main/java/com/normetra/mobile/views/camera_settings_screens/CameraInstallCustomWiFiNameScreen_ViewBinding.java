/*
 * Binds CameraInstallCustomWiFiNameScreen's frequency note, Wi-Fi name EditText and next button
 * into its fields. A TextWatcher on the name field calls onNameTextChanged on each edit. The
 * watcher instance is kept so unbind can remove exactly that one before dropping its references,
 * and a second unbind throws.
 */
package com.normetra.mobile.views.camera_settings_screens;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraInstallCustomWiFiNameScreen_ViewBinding implements Unbinder {
  private CameraInstallCustomWiFiNameScreen target;

  private View view7f090219;

  private TextWatcher view7f090219TextWatcher;

  @UiThread
  public CameraInstallCustomWiFiNameScreen_ViewBinding(CameraInstallCustomWiFiNameScreen target) {
    this(target, target);
  }

  @UiThread
  public CameraInstallCustomWiFiNameScreen_ViewBinding(final CameraInstallCustomWiFiNameScreen target,
      View source) {
    this.target = target;

    View view;
    target.frequencyNote = Utils.findRequiredViewAsType(source, R.id.frequency_note, "field 'frequencyNote'", TextView.class);
    // One lookup serves both the field and the text-change method, so the quoted text names both
    // in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.wifi_name_input, "field 'wifiNameInput' and method 'onNameTextChanged'");
    // castView checks that this same view is an EditText and fails with the field name otherwise.
    target.wifiNameInput = Utils.castView(view, R.id.wifi_name_input, "field 'wifiNameInput'", EditText.class);
    view7f090219 = view;
    // Only onTextChanged forwards, and it passes no text or offsets, so the screen must read the
    // field itself.
    view7f090219TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090219TextWatcher);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraInstallCustomWiFiNameScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frequencyNote = null;
    target.wifiNameInput = null;
    target.nextButton = null;

    ((TextView) view7f090219).removeTextChangedListener(view7f090219TextWatcher);
    // The watcher is removed before it is nulled, since removal needs the same instance that was
    // added.
    view7f090219TextWatcher = null;
    view7f090219 = null;
  }
}
