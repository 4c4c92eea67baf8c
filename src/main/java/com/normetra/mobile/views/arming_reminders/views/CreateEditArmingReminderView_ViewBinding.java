/*
 * Looks up the radio group, day toggle group and time picker by resource id and assigns them to
 * the fields of CreateEditArmingReminderView, then clears those fields on unbind. Each lookup
 * requires the view to exist with the given type.
 */
package com.normetra.mobile.views.arming_reminders.views;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SsMultiToggleButtonGroup;
import com.normetra.mobile.ui_library.dsm.SsTimePicker;

public class CreateEditArmingReminderView_ViewBinding implements Unbinder {
  private CreateEditArmingReminderView target;

  public CreateEditArmingReminderView_ViewBinding(CreateEditArmingReminderView target) {
    // The view is its own search root, since init inflates the reminder layout into itself.
    this(target, target);
  }

  public CreateEditArmingReminderView_ViewBinding(CreateEditArmingReminderView target, View source) {
    this.target = target;

    target.buttonRadioGroupSystemStates = Utils.findRequiredViewAsType(source, R.id.button_radio_group_system_states, "field 'buttonRadioGroupSystemStates'", RadioGroup.class);
    target.toggleGroupDaysOfWeek = Utils.findRequiredViewAsType(source, R.id.toggle_group_days_of_week, "field 'toggleGroupDaysOfWeek'", SsMultiToggleButtonGroup.class);
    target.timePickerTwelve = Utils.findRequiredViewAsType(source, R.id.time_picker_twelve, "field 'timePickerTwelve'", SsTimePicker.class);
  }

  @Override
  public void unbind() {
    CreateEditArmingReminderView target = this.target;
    // Target is nulled just below, so a second unbind call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonRadioGroupSystemStates = null;
    target.toggleGroupDaysOfWeek = null;
    target.timePickerTwelve = null;
  }
}
