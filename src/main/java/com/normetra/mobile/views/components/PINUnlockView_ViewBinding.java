/*
 * Connects a PINUnlockView to its child views. The constructor looks up the PIN entry, the error
 * text, the try-again button and the help button by id in the source and assigns them to the
 * target's fields, and unbind sets them back to null. PINUnlockView.init needs this to run first,
 * because it attaches listeners to the bound views right after ButterKnife.bind.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

import me.philio.pinentry.PinEntryView;

public class PINUnlockView_ViewBinding implements Unbinder {
  private PINUnlockView target;

  @UiThread
  public PINUnlockView_ViewBinding(PINUnlockView target) {
    this(target, target);
  }

  @UiThread
  public PINUnlockView_ViewBinding(PINUnlockView target, View source) {
    this.target = target;

    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pinEntryView_view, "field 'pinEntryView'", PinEntryView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.textView_pin_error, "field 'errorText'", TextView.class);
    target.tryAgainButton = Utils.findRequiredViewAsType(source, R.id.button_pin_unlock_master_try_again, "field 'tryAgainButton'", Button.class);
    target.helpButton = Utils.findRequiredViewAsType(source, R.id.pin_unlock_help_button, "field 'helpButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PINUnlockView target = this.target;
    // Calling unbind a second time throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinEntryView = null;
    target.errorText = null;
    target.tryAgainButton = null;
    target.helpButton = null;
  }
}
