/*
 * Binder for DropdownSettingsRow that lets SettingsRow_ViewBinding bind the inherited fields first
 * and then looks up the expand button. Unbinding clears the button, passes on to the parent
 * binder, and throws if the binder has already been unbound.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class DropdownSettingsRow_ViewBinding extends SettingsRow_ViewBinding {
  private DropdownSettingsRow target;

  @UiThread
  public DropdownSettingsRow_ViewBinding(DropdownSettingsRow target) {
    this(target, target);
  }

  @UiThread
  public DropdownSettingsRow_ViewBinding(DropdownSettingsRow target, View source) {
    super(target, source);

    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button_setting_expand, "field 'button'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DropdownSettingsRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;

    // Calling the parent last also clears the inherited SettingsRow fields.
    super.unbind();
  }
}
