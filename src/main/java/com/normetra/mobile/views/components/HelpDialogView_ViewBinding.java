/*
 * Assigns HelpDialogView's five bound fields from views found by id under the source view,
 * requiring each one to exist. No click handling is connected here, since HelpDialogView sets its
 * listeners in its own code. unbind nulls the fields and may run only once.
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

public class HelpDialogView_ViewBinding implements Unbinder {
  private HelpDialogView target;

  @UiThread
  public HelpDialogView_ViewBinding(HelpDialogView target) {
    this(target, target);
  }

  @UiThread
  public HelpDialogView_ViewBinding(HelpDialogView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.body_view, "field 'bodyView'", TextView.class);
    target.buttonPrimary = Utils.findRequiredViewAsType(source, R.id.button_primary, "field 'buttonPrimary'", Button.class);
    target.buttonSecondary = Utils.findRequiredViewAsType(source, R.id.button_secondary, "field 'buttonSecondary'", Button.class);
    target.callSupportLink = Utils.findRequiredViewAsType(source, R.id.link_call_number, "field 'callSupportLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDialogView target = this.target;
    // Clearing target makes a second unbind throw instead of quietly doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.bodyView = null;
    target.buttonPrimary = null;
    target.buttonSecondary = null;
    target.callSupportLink = null;
  }
}
