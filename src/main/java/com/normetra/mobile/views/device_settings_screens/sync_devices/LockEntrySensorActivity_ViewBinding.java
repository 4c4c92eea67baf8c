/*
 * Fills in the activity's six view fields by looking up each layout id in a source view and
 * casting it to the field's type, then sets them back to null in unbind. The one-argument
 * constructor uses the window's decor view as the source, so it needs the content view already
 * set. unbind works once; a second call throws.
 */
package com.normetra.mobile.views.device_settings_screens.sync_devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class LockEntrySensorActivity_ViewBinding implements Unbinder {
  private LockEntrySensorActivity target;

  public LockEntrySensorActivity_ViewBinding(LockEntrySensorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockEntrySensorActivity_ViewBinding(LockEntrySensorActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a required view is missing or has
    // another type.
    target.syncInstructionIcon = Utils.findRequiredViewAsType(source, R.id.entry_sensor_sync_instruction_icon, "field 'syncInstructionIcon'", ImageView.class);
    target.syncInstructionText = Utils.findRequiredViewAsType(source, R.id.entry_sensor_sync_instruction_text, "field 'syncInstructionText'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.syncing_progress_layout, "field 'progressLayout'", LinearLayout.class);
    target.progressLayoutText = Utils.findRequiredViewAsType(source, R.id.progress_layout_text, "field 'progressLayoutText'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'doneBtn'", Button.class);
    target.unsyncDeviceBtn = Utils.findRequiredViewAsType(source, R.id.unsync_device_btn, "field 'unsyncDeviceBtn'", Button.class);
  }

  @Override
  public void unbind() {
    LockEntrySensorActivity target = this.target;
    // Clearing target before the fields is what makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.syncInstructionIcon = null;
    target.syncInstructionText = null;
    target.progressLayout = null;
    target.progressLayoutText = null;
    target.doneBtn = null;
    target.unsyncDeviceBtn = null;
  }
}
