/*
 * Binder that takes CustomPinEntryRow's name and pin input layouts from a source view, assigns
 * them to the row, and nulls them on unbind. With one argument the row is its own source, and each
 * lookup requires a view of the expected type under its id.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CustomPinEntryRow_ViewBinding implements Unbinder {
  private CustomPinEntryRow target;

  @UiThread
  public CustomPinEntryRow_ViewBinding(CustomPinEntryRow target) {
    this(target, target);
  }

  @UiThread
  public CustomPinEntryRow_ViewBinding(CustomPinEntryRow target, View source) {
    this.target = target;

    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_name, "field 'nameLayout'", TextInputLayout.class);
    target.valueLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_pin, "field 'valueLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPinEntryRow target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLayout = null;
    target.valueLayout = null;
  }
}
