/*
 * Assigns the two step buttons and the display text view of a SteppingValueEditView when its init
 * calls ButterKnife.bind, and clears them on unbind. Each id is required, so a missing view throws
 * during binding.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SteppingValueEditView_ViewBinding implements Unbinder {
  private SteppingValueEditView target;

  @UiThread
  public SteppingValueEditView_ViewBinding(SteppingValueEditView target) {
    this(target, target);
  }

  @UiThread
  public SteppingValueEditView_ViewBinding(SteppingValueEditView target, View source) {
    this.target = target;

    target.decrease = Utils.findRequiredViewAsType(source, R.id.button_decrease_step, "field 'decrease'", ImageButton.class);
    target.increase = Utils.findRequiredViewAsType(source, R.id.button_increase_step, "field 'increase'", ImageButton.class);
    target.display = Utils.findRequiredViewAsType(source, R.id.textview_step_display, "field 'display'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SteppingValueEditView target = this.target;
    // unbind works once; because target is already cleared, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decrease = null;
    target.increase = null;
    target.display = null;
  }
}
