/*
 * Looks up the OFF, HOME and AWAY SystemStateButton children of SystemStateControls by id,
 * throwing if any is missing or of another type, and nulls them on unbind. No listeners are
 * attached here, because each button routes its own clicks.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SystemStateControls_ViewBinding implements Unbinder {
  private SystemStateControls target;

  public SystemStateControls_ViewBinding(SystemStateControls target) {
    this(target, target);
  }

  public SystemStateControls_ViewBinding(SystemStateControls target, View source) {
    this.target = target;

    target.offControl = Utils.findRequiredViewAsType(source, R.id.off_control, "field 'offControl'", SystemStateButton.class);
    target.homeControl = Utils.findRequiredViewAsType(source, R.id.home_control, "field 'homeControl'", SystemStateButton.class);
    target.awayControl = Utils.findRequiredViewAsType(source, R.id.away_control, "field 'awayControl'", SystemStateButton.class);
  }

  @Override
  public void unbind() {
    SystemStateControls target = this.target;
    // Target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offControl = null;
    target.homeControl = null;
    target.awayControl = null;
  }
}
