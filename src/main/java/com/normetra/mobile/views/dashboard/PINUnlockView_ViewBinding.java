/*
 * Connects PINUnlockView's four @BindView fields to the serial label, PIN field, try-again button
 * and help button. A view missing from the layout fails binding with an exception naming the
 * field. unbind nulls the fields and throws if called a second time.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;

public class PINUnlockView_ViewBinding implements Unbinder {
  private PINUnlockView target;

  @UiThread
  public PINUnlockView_ViewBinding(PINUnlockView target) {
    this(target, target);
  }

  @UiThread
  public PINUnlockView_ViewBinding(PINUnlockView target, View source) {
    this.target = target;

    target.baseStationSerialTextView = Utils.findRequiredViewAsType(source, R.id.textView_base_station_serial, "field 'baseStationSerialTextView'", TextView.class);
    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pinEntryView_view, "field 'pinEntryView'", SsPinEntryEditText.class);
    target.tryAgainButton = Utils.findRequiredViewAsType(source, R.id.button_pin_unlock_master_try_again, "field 'tryAgainButton'", MaterialButton.class);
    target.helpButton = Utils.findRequiredViewAsType(source, R.id.pin_unlock_help_button, "field 'helpButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PINUnlockView target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseStationSerialTextView = null;
    target.pinEntryView = null;
    target.tryAgainButton = null;
    target.helpButton = null;
  }
}
