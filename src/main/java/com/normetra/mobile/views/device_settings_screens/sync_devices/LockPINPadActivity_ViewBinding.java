/*
 * Connects each @BindView field of LockPINPadActivity to its view in the inflated layout, and
 * clears the fields again on unbind. The one-argument constructor uses the window's decor view as
 * the search root. Each lookup fails at once if a view id is missing or has the wrong type, and
 * the error message names the field.
 */
package com.normetra.mobile.views.device_settings_screens.sync_devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class LockPINPadActivity_ViewBinding implements Unbinder {
  private LockPINPadActivity target;

  public LockPINPadActivity_ViewBinding(LockPINPadActivity target) {
    // The decor view is the root of the whole activity window, so all ids from setContentView can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public LockPINPadActivity_ViewBinding(LockPINPadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null, so every bound field is non-null
    // after construction.
    target.syncLayout = Utils.findRequiredViewAsType(source, R.id.syncing_progress_layout, "field 'syncLayout'", LinearLayout.class);
    target.syncButton = Utils.findRequiredViewAsType(source, R.id.sync_button, "field 'syncButton'", MaterialButton.class);
    target.syncProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'syncProgressBar'", ProgressBar.class);
    target.syncInstructionImage = Utils.findRequiredViewAsType(source, R.id.pinpad_sync_instruction_image, "field 'syncInstructionImage'", ImageView.class);
    target.syncInstructionTV = Utils.findRequiredViewAsType(source, R.id.pin_pad_sync_instruction_text, "field 'syncInstructionTV'", TextView.class);
    target.pinPadSyncedTV = Utils.findRequiredViewAsType(source, R.id.pin_pad_synced, "field 'pinPadSyncedTV'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'doneBtn'", Button.class);
    target.unsyncBtn = Utils.findRequiredViewAsType(source, R.id.unsync_device_btn, "field 'unsyncBtn'", Button.class);
    target.unsyncingProgressLayout = Utils.findRequiredViewAsType(source, R.id.unsyncing_progress_layout, "field 'unsyncingProgressLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LockPINPadActivity target = this.target;
    // A second unbind call throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.syncLayout = null;
    target.syncButton = null;
    target.syncProgressBar = null;
    target.syncInstructionImage = null;
    target.syncInstructionTV = null;
    target.pinPadSyncedTV = null;
    target.doneBtn = null;
    target.unsyncBtn = null;
    target.unsyncingProgressLayout = null;
  }
}
