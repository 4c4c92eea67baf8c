/*
 * Connects a CameraRowCard's annotated fields to the views in its inflated layout, and later
 * clears them. The constructor looks up each view by id under a root view and assigns it to the
 * matching field. unbind releases the fields, and a second unbind call fails.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.views.GlobalPrivacySwitch;

/**
 * Holds the card only between construction and unbind; a null target marks the binding as cleared.
 */
public class CameraRowCard_ViewBinding implements Unbinder {
  private CameraRowCard target;

  @UiThread
  public CameraRowCard_ViewBinding(CameraRowCard target) {
    // Uses the card itself as the search root, which works because init inflates the layout
    // directly into the card.
    this(target, target);
  }

  @UiThread
  public CameraRowCard_ViewBinding(CameraRowCard target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, instead of leaving the field null.
    target.cameraNameView = Utils.findRequiredViewAsType(source, R.id.camera_name_view, "field 'cameraNameView'", TextView.class);
    target.cameraStatusView = Utils.findRequiredViewAsType(source, R.id.camera_status_view, "field 'cameraStatusView'", TextView.class);
    target.cameraStatusIcon = Utils.findRequiredViewAsType(source, R.id.camera_status_icon, "field 'cameraStatusIcon'", ImageView.class);
    target.cameraStatusUpdatingLayout = Utils.findRequiredViewAsType(source, R.id.camera_status_updating_layout, "field 'cameraStatusUpdatingLayout'", ConstraintLayout.class);
    target.cameraStatusOfflineLayout = Utils.findRequiredViewAsType(source, R.id.camera_status_offline_layout, "field 'cameraStatusOfflineLayout'", ConstraintLayout.class);
    target.cameraStatusFinishSetupLayout = Utils.findRequiredViewAsType(source, R.id.camera_status_finish_setup_layout, "field 'cameraStatusFinishSetupLayout'", LinearLayout.class);
    target.finishSetupButton = Utils.findRequiredViewAsType(source, R.id.finish_setup_button, "field 'finishSetupButton'", MaterialButton.class);
    // These two fields are typed as plain View, so the lookup only checks that the view exists and
    // does no cast.
    target.cameraUnavailableViewOverlay = Utils.findRequiredView(source, R.id.camera_unavailable_preview_overlay, "field 'cameraUnavailableViewOverlay'");
    target.previewView = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'previewView'", ImageView.class);
    target.cameraImageGroup = Utils.findRequiredView(source, R.id.camera_image, "field 'cameraImageGroup'");
    target.cameraOnlyPrivacyControls = Utils.findRequiredViewAsType(source, R.id.camera_only_privacy_controls, "field 'cameraOnlyPrivacyControls'", GlobalPrivacySwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraRowCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second call stops at the check above.
    this.target = null;

    target.cameraNameView = null;
    target.cameraStatusView = null;
    target.cameraStatusIcon = null;
    target.cameraStatusUpdatingLayout = null;
    target.cameraStatusOfflineLayout = null;
    target.cameraStatusFinishSetupLayout = null;
    target.finishSetupButton = null;
    target.cameraUnavailableViewOverlay = null;
    target.previewView = null;
    target.cameraImageGroup = null;
    target.cameraOnlyPrivacyControls = null;
  }
}
