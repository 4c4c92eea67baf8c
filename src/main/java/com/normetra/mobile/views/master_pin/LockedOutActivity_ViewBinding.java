/*
 * Lets ButterKnife bind LockedOutActivity: it finds the screen view by id and assigns it to the
 * activity's screen field, and unbind sets that field back to null.
 */
package com.normetra.mobile.views.master_pin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class LockedOutActivity_ViewBinding implements Unbinder {
  private LockedOutActivity target;

  @UiThread
  public LockedOutActivity_ViewBinding(LockedOutActivity target) {
    // Binding an activity without a source view searches its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockedOutActivity_ViewBinding(LockedOutActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or not a LockedOutView.
    target.screen = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screen'", LockedOutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockedOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen = null;
  }
}
