/*
 * Connects ListeningForDevices to its child views for ButterKnife: ButterKnife.bind(this) in that
 * class leads here, the constructor fills the five annotated fields, and unbind clears them again.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ListeningForDevices_ViewBinding implements Unbinder {
  private ListeningForDevices target;

  @UiThread
  public ListeningForDevices_ViewBinding(ListeningForDevices target) {
    // Uses the view itself as the source, so the lookups search its own inflated children.
    this(target, target);
  }

  @UiThread
  public ListeningForDevices_ViewBinding(ListeningForDevices target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted field
    // name appears in that error.
    target.troubleshootButton = Utils.findRequiredViewAsType(source, R.id.listening_troubleshoot, "field 'troubleshootButton'", Button.class);
    target.pendingDevicesTitle = Utils.findRequiredViewAsType(source, R.id.pending_devices_title, "field 'pendingDevicesTitle'", LinearLayout.class);
    target.pendingDevicesContent = Utils.findRequiredViewAsType(source, R.id.pending_devices_content, "field 'pendingDevicesContent'", TextView.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.button_test_and_name_commit_changes, "field 'doneButton'", Button.class);
    target.loadingAnimation = Utils.findRequiredViewAsType(source, R.id.imageView_loading_animation, "field 'loadingAnimation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningForDevices target = this.target;
    // A second call throws, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.troubleshootButton = null;
    target.pendingDevicesTitle = null;
    target.pendingDevicesContent = null;
    target.doneButton = null;
    target.loadingAnimation = null;
  }
}
