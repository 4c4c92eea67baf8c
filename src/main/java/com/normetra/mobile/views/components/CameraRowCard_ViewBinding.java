/*
 * Assigns each bound view field of a CameraRowCard from a source hierarchy by id, and unbind sets
 * them back to null. Every lookup is required, so a missing id or a view of the wrong type fails
 * construction with a message naming the field. No listeners are attached here, so unbind only
 * clears fields.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.GlobalPrivacySwitch;

public class CameraRowCard_ViewBinding implements Unbinder {
  private CameraRowCard target;

  @UiThread
  public CameraRowCard_ViewBinding(CameraRowCard target) {
    // The card is both target and search root, matching ButterKnife.bind(this) in its init.
    this(target, target);
  }

  @UiThread
  public CameraRowCard_ViewBinding(CameraRowCard target, View source) {
    this.target = target;

    target.cameraNameView = Utils.findRequiredViewAsType(source, R.id.camera_name_view, "field 'cameraNameView'", TextView.class);
    target.cameraStatusView = Utils.findRequiredViewAsType(source, R.id.camera_status_view, "field 'cameraStatusView'", TextView.class);
    target.cameraStatusIcon = Utils.findRequiredViewAsType(source, R.id.camera_status_icon, "field 'cameraStatusIcon'", ImageView.class);
    target.cameraStatusUpdatingLayout = Utils.findRequiredViewAsType(source, R.id.camera_status_updating_layout, "field 'cameraStatusUpdatingLayout'", ConstraintLayout.class);
    target.cameraStatusOfflineLayout = Utils.findRequiredViewAsType(source, R.id.camera_status_offline_layout, "field 'cameraStatusOfflineLayout'", ConstraintLayout.class);
    // The overlay and the image group use the untyped lookup because their fields are declared as
    // plain View.
    target.cameraUnavailableViewOverlay = Utils.findRequiredView(source, R.id.camera_unavailable_preview_overlay, "field 'cameraUnavailableViewOverlay'");
    target.previewView = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'previewView'", ImageView.class);
    target.cameraImageGroup = Utils.findRequiredView(source, R.id.camera_image, "field 'cameraImageGroup'");
    target.cameraOnlyPrivacyControls = Utils.findRequiredViewAsType(source, R.id.camera_only_privacy_controls, "field 'cameraOnlyPrivacyControls'", GlobalPrivacySwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraRowCard target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any card method that touches these fields throws NullPointerException until the
    // card is bound again.
    target.cameraNameView = null;
    target.cameraStatusView = null;
    target.cameraStatusIcon = null;
    target.cameraStatusUpdatingLayout = null;
    target.cameraStatusOfflineLayout = null;
    target.cameraUnavailableViewOverlay = null;
    target.previewView = null;
    target.cameraImageGroup = null;
    target.cameraOnlyPrivacyControls = null;
  }
}
