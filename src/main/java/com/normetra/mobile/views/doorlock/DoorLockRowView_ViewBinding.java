/*
 * Finds the row's four views by ID in a source view, casts each one to its field type and stores
 * it in the matching DoorLockRowView field. unbind undoes this by setting the fields back to null.
 */
package com.normetra.mobile.views.doorlock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class DoorLockRowView_ViewBinding implements Unbinder {
  private DoorLockRowView target;

  public DoorLockRowView_ViewBinding(DoorLockRowView target) {
    // The row itself serves as the view tree that is searched.
    this(target, target);
  }

  public DoorLockRowView_ViewBinding(DoorLockRowView target, View source) {
    this.target = target;

    target.lockName = Utils.findRequiredViewAsType(source, R.id.lock_name, "field 'lockName'", TextView.class);
    target.lockStateView = Utils.findRequiredViewAsType(source, R.id.lock_state_view, "field 'lockStateView'", LockStateView.class);
    target.lockStateInfo = Utils.findRequiredViewAsType(source, R.id.lock_state_info, "field 'lockStateInfo'", TextView.class);
    target.doorlockErrorButton = Utils.findRequiredViewAsType(source, R.id.lock_error_action_button, "field 'doorlockErrorButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    DoorLockRowView target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockName = null;
    target.lockStateView = null;
    target.lockStateInfo = null;
    target.doorlockErrorButton = null;
  }
}
