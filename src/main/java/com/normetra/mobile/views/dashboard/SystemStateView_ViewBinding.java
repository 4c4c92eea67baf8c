/*
 * Binds four child views of a SystemStateView by looking each one up by id inside a source view
 * and storing it in the target's fields, then clears those fields on unbind.
 * Utils.findRequiredViewAsType throws if an id is missing or has the wrong view type, so the
 * layout must contain all four ids.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class SystemStateView_ViewBinding implements Unbinder {
  private SystemStateView target;

  public SystemStateView_ViewBinding(SystemStateView target) {
    // The one-argument form uses the target itself as the source, so the ids are searched in its
    // own view hierarchy.
    this(target, target);
  }

  public SystemStateView_ViewBinding(SystemStateView target, View source) {
    this.target = target;

    target.systemStateControls = Utils.findRequiredViewAsType(source, R.id.system_state_controls, "field 'systemStateControls'", SystemStateControls.class);
    target.alarmStateControls = Utils.findRequiredViewAsType(source, R.id.alarm_state_controls, "field 'alarmStateControls'", AlarmStateControls.class);
    target.armDisarmMessage = Utils.findRequiredViewAsType(source, R.id.arm_disarm_message, "field 'armDisarmMessage'", TextView.class);
    target.armDisarmLearnMore = Utils.findRequiredViewAsType(source, R.id.arm_disarm_upgrade_learn_more, "field 'armDisarmLearnMore'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    SystemStateView target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemStateControls = null;
    target.alarmStateControls = null;
    target.armDisarmMessage = null;
    target.armDisarmLearnMore = null;
  }
}
