/*
 * Assigns a SsToggleButton's left and right MaterialButton fields from its view tree by id and
 * clears both on unbind. A missing or wrongly typed view throws during construction, and unbind
 * throws if called a second time.
 */
package com.normetra.mobile.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class SsToggleButton_ViewBinding implements Unbinder {
  private SsToggleButton target;

  @UiThread
  public SsToggleButton_ViewBinding(SsToggleButton target) {
    // The toggle is its own source, so both button ids must be inside it.
    this(target, target);
  }

  @UiThread
  public SsToggleButton_ViewBinding(SsToggleButton target, View source) {
    this.target = target;

    target.leftToggleButton = Utils.findRequiredViewAsType(source, R.id.left_toggle_button, "field 'leftToggleButton'", MaterialButton.class);
    target.rightToggleButton = Utils.findRequiredViewAsType(source, R.id.right_toggle_button, "field 'rightToggleButton'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SsToggleButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.leftToggleButton = null;
    target.rightToggleButton = null;
  }
}
