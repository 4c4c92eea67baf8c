/*
 * Binds the four child views of LockStateView by id and clears them again on unbind.
 */
package com.normetra.mobile.views.doorlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class LockStateView_ViewBinding implements Unbinder {
  private LockStateView target;

  public LockStateView_ViewBinding(LockStateView target) {
    // With no separate source, the view itself is the root that is searched for children.
    this(target, target);
  }

  public LockStateView_ViewBinding(LockStateView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.spinnerView = Utils.findRequiredViewAsType(source, R.id.lock_spinner_view, "field 'spinnerView'", LockSpinnerView.class);
    target.lockStateButton = Utils.findRequiredViewAsType(source, R.id.lock_state_button, "field 'lockStateButton'", ImageView.class);
    target.lockStateText = Utils.findRequiredViewAsType(source, R.id.lock_state_text, "field 'lockStateText'", TextView.class);
    target.lockRefreshingView = Utils.findRequiredViewAsType(source, R.id.lock_refreshing_view, "field 'lockRefreshingView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LockStateView target = this.target;
    // The target reference is cleared first, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerView = null;
    target.lockStateButton = null;
    target.lockStateText = null;
    target.lockRefreshingView = null;
  }
}
