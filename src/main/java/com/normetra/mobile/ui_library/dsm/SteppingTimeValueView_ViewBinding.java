/*
 * Binds the decrease and increase buttons and the value display of a SteppingTimeValueView by id
 * under the source view; unbind clears all three and throws if called again.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SteppingTimeValueView_ViewBinding implements Unbinder {
  private SteppingTimeValueView target;

  public SteppingTimeValueView_ViewBinding(SteppingTimeValueView target) {
    this(target, target);
  }

  public SteppingTimeValueView_ViewBinding(SteppingTimeValueView target, View source) {
    this.target = target;

    // Both step controls must be ImageButtons and the display a TextView; a missing id or wrong
    // type throws during construction, naming the field.
    target.decreaseButton = Utils.findRequiredViewAsType(source, R.id.button_decrease_step, "field 'decreaseButton'", ImageButton.class);
    target.increaseButton = Utils.findRequiredViewAsType(source, R.id.button_increase_step, "field 'increaseButton'", ImageButton.class);
    target.display = Utils.findRequiredViewAsType(source, R.id.textview_step_display, "field 'display'", TextView.class);
  }

  @Override
  public void unbind() {
    SteppingTimeValueView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decreaseButton = null;
    target.increaseButton = null;
    target.display = null;
  }
}
