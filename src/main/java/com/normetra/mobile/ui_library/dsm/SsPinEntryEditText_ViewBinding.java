/*
 * Gives an SsPinEntryEditText its PIN entry field, a library PinEntryEditText, and its error text
 * view, both found by id; unbind clears them once.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.normetra.mobile.R;

public class SsPinEntryEditText_ViewBinding implements Unbinder {
  private SsPinEntryEditText target;

  public SsPinEntryEditText_ViewBinding(SsPinEntryEditText target) {
    this(target, target);
  }

  public SsPinEntryEditText_ViewBinding(SsPinEntryEditText target, View source) {
    this.target = target;

    // The entry view must be a PinEntryEditText; a view of another type under this id makes the
    // lookup throw with the field name.
    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pin_entry_view, "field 'pinEntryView'", PinEntryEditText.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.pin_error_view, "field 'errorView'", TextView.class);
  }

  @Override
  public void unbind() {
    SsPinEntryEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinEntryView = null;
    target.errorView = null;
  }
}
