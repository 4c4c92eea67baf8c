/*
 * Fills and clears the switchCompat field of a SwitchSettingsRow on top of the base row binding.
 * The constructor binds the base fields first, and unbind releases them last.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SwitchSettingsRow_ViewBinding extends SettingsRow_ViewBinding {
  private SwitchSettingsRow target;

  @UiThread
  public SwitchSettingsRow_ViewBinding(SwitchSettingsRow target) {
    // Searches the row itself as the view tree.
    this(target, target);
  }

  @UiThread
  public SwitchSettingsRow_ViewBinding(SwitchSettingsRow target, View source) {
    super(target, source);

    this.target = target;

    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_settings_row, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    SwitchSettingsRow target = this.target;
    // A second unbind is rejected, so the base binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompat = null;

    super.unbind();
  }
}
