/*
 * Collects seven option buttons of an SsMultiToggleButtonGroup into its single buttons list, and
 * unbind drops that list.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class SsMultiToggleButtonGroup_ViewBinding implements Unbinder {
  private SsMultiToggleButtonGroup target;

  /**
   * Uses the group view itself as the tree the seven ids are searched in.
   */
  public SsMultiToggleButtonGroup_ViewBinding(SsMultiToggleButtonGroup target) {
    this(target, target);
  }

  public SsMultiToggleButtonGroup_ViewBinding(SsMultiToggleButtonGroup target, View source) {
    this.target = target;

    // Buttons enter the list in id order, option one to seven, so list index 0 is option one;
    // every lookup is required, so a missing id throws and the null filter keeps all seven.
    target.buttons = Utils.listFilteringNull(new MaterialButton[]{
        Utils.findRequiredViewAsType(source, R.id.option_one, "field 'buttons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.option_two, "field 'buttons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.option_three, "field 'buttons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.option_four, "field 'buttons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.option_five, "field 'buttons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.option_six, "field 'buttons'", MaterialButton.class),
        Utils.findRequiredViewAsType(source, R.id.option_seven, "field 'buttons'", MaterialButton.class)});
  }

  @Override
  public void unbind() {
    SsMultiToggleButtonGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the list reference is cleared; the button views themselves stay in the layout.
    target.buttons = null;
  }
}
