/*
 * Binds R.layout.camera_row_card by inflating it straight into a caller-supplied parent, which
 * then serves as the binding's root. The binding exposes twenty typed views: the preview area, the
 * name, the status text and icons, the offline and updating overlays, the finish-setup prompt and
 * a privacy-control view. Bind fetches each ID in turn and creates the binding only if all twenty
 * are present. On the first failure it throws with that ID's resource name, so callers either get
 * a fully populated binding or an exception.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.GlobalPrivacySwitch;

import java.util.Objects;

public final class CameraRowCardBinding implements ViewBinding {
  /**
   * Plain View because the root is the parent passed to inflate or the view passed to bind,
   * whichever type that is; bind applies no cast.
   */
  @NonNull
  private final View rootView;

  /**
   * Every public field is non-null once the object exists, because the private constructor is
   * reached only after bind has found all twenty views.
   */
  @NonNull
  public final ImageView batteryIndicatorView;

  /**
   * Declared as FrameLayout, so a view of another type under camera_image makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout cameraImage;

  @NonNull
  public final TextView cameraNameView;

  /**
   * Bind requires the view under camera_only_privacy_controls to be a GlobalPrivacySwitch or a
   * subclass of it.
   */
  @NonNull
  public final GlobalPrivacySwitch cameraOnlyPrivacyControls;

  @NonNull
  public final ImageView cameraPreviewView;

  @NonNull
  public final LinearLayout cameraStatusFinishSetupLayout;

  @NonNull
  public final ImageView cameraStatusIcon;

  @NonNull
  public final ImageView cameraStatusOfflineIv;

  /**
   * Both status overlays are ConstraintLayouts, and so is contentLayout. Lookups for all three
   * require that type.
   */
  @NonNull
  public final ConstraintLayout cameraStatusOfflineLayout;

  @NonNull
  public final TextView cameraStatusOfflineTv;

  @NonNull
  public final ConstraintLayout cameraStatusUpdatingLayout;

  @NonNull
  public final ProgressBar cameraStatusUpdatingPb;

  @NonNull
  public final TextView cameraStatusUpdatingTv;

  @NonNull
  public final TextView cameraStatusView;

  /**
   * Typed as a plain View, so any view class under camera_unavailable_preview_overlay satisfies
   * the lookup.
   */
  @NonNull
  public final View cameraUnavailablePreviewOverlay;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView finishSetupBodyView;

  @NonNull
  public final MaterialButton finishSetupButton;

  @NonNull
  public final TextView finishSetupTitleView;

  @NonNull
  public final TextView lgpIndicationTv;

  /**
   * Takes twenty-one positional arguments, among them seven TextViews, four ImageViews and three
   * ConstraintLayouts. Swapping two arguments of the same type compiles without error and silently
   * binds the wrong view, so the order must match the field list.
   */
  private CameraRowCardBinding(@NonNull View rootView, @NonNull ImageView batteryIndicatorView,
      @NonNull FrameLayout cameraImage, @NonNull TextView cameraNameView,
      @NonNull GlobalPrivacySwitch cameraOnlyPrivacyControls, @NonNull ImageView cameraPreviewView,
      @NonNull LinearLayout cameraStatusFinishSetupLayout, @NonNull ImageView cameraStatusIcon,
      @NonNull ImageView cameraStatusOfflineIv,
      @NonNull ConstraintLayout cameraStatusOfflineLayout, @NonNull TextView cameraStatusOfflineTv,
      @NonNull ConstraintLayout cameraStatusUpdatingLayout,
      @NonNull ProgressBar cameraStatusUpdatingPb, @NonNull TextView cameraStatusUpdatingTv,
      @NonNull TextView cameraStatusView, @NonNull View cameraUnavailablePreviewOverlay,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView finishSetupBodyView,
      @NonNull MaterialButton finishSetupButton, @NonNull TextView finishSetupTitleView,
      @NonNull TextView lgpIndicationTv) {
    this.rootView = rootView;
    this.batteryIndicatorView = batteryIndicatorView;
    this.cameraImage = cameraImage;
    this.cameraNameView = cameraNameView;
    this.cameraOnlyPrivacyControls = cameraOnlyPrivacyControls;
    this.cameraPreviewView = cameraPreviewView;
    this.cameraStatusFinishSetupLayout = cameraStatusFinishSetupLayout;
    this.cameraStatusIcon = cameraStatusIcon;
    this.cameraStatusOfflineIv = cameraStatusOfflineIv;
    this.cameraStatusOfflineLayout = cameraStatusOfflineLayout;
    this.cameraStatusOfflineTv = cameraStatusOfflineTv;
    this.cameraStatusUpdatingLayout = cameraStatusUpdatingLayout;
    this.cameraStatusUpdatingPb = cameraStatusUpdatingPb;
    this.cameraStatusUpdatingTv = cameraStatusUpdatingTv;
    this.cameraStatusView = cameraStatusView;
    this.cameraUnavailablePreviewOverlay = cameraUnavailablePreviewOverlay;
    this.contentLayout = contentLayout;
    this.finishSetupBodyView = finishSetupBodyView;
    this.finishSetupButton = finishSetupButton;
    this.finishSetupTitleView = finishSetupTitleView;
    this.lgpIndicationTv = lgpIndicationTv;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraRowCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent", before any view is created.
    Objects.requireNonNull(parent, "parent");
    // Inflating with parent as root attaches the layout's views to parent at once. There is no
    // detached variant, so callers must supply the container the card lives in.
    inflater.inflate(R.layout.camera_row_card, parent);
    // Binding parent means lookups scan every child of parent in index order. Views with these IDs
    // already in parent are matched before the newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static CameraRowCardBinding bind(@NonNull View rootView) {
    int id;
    // The twenty lookups run in alphabetical ID order, and id is updated before each search.
    // Example: if camera_status_icon is absent, the first six lookups succeed, id holds
    // R.id.camera_status_icon at the break, and none of the later views are searched.
    missingId: {
      id = R.id.battery_indicator_view;
      // findChildViewById returns null when rootView is not a ViewGroup. Each call searches the
      // tree again from the root, so one bind performs twenty separate searches.
      ImageView batteryIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (batteryIndicatorView == null) {
        break missingId;
      }

      id = R.id.camera_image;
      FrameLayout cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.camera_name_view;
      TextView cameraNameView = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameView == null) {
        break missingId;
      }

      id = R.id.camera_only_privacy_controls;
      GlobalPrivacySwitch cameraOnlyPrivacyControls = ViewBindings.findChildViewById(rootView, id);
      if (cameraOnlyPrivacyControls == null) {
        break missingId;
      }

      id = R.id.camera_preview_view;
      ImageView cameraPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.camera_status_finish_setup_layout;
      LinearLayout cameraStatusFinishSetupLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusFinishSetupLayout == null) {
        break missingId;
      }

      id = R.id.camera_status_icon;
      ImageView cameraStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusIcon == null) {
        break missingId;
      }

      id = R.id.camera_status_offline_iv;
      ImageView cameraStatusOfflineIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusOfflineIv == null) {
        break missingId;
      }

      id = R.id.camera_status_offline_layout;
      ConstraintLayout cameraStatusOfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusOfflineLayout == null) {
        break missingId;
      }

      id = R.id.camera_status_offline_tv;
      TextView cameraStatusOfflineTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusOfflineTv == null) {
        break missingId;
      }

      id = R.id.camera_status_updating_layout;
      ConstraintLayout cameraStatusUpdatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusUpdatingLayout == null) {
        break missingId;
      }

      id = R.id.camera_status_updating_pb;
      // The ProgressBar type is inferred here, so a view of another class under this ID throws
      // ClassCastException rather than reaching the missing-view path.
      ProgressBar cameraStatusUpdatingPb = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusUpdatingPb == null) {
        break missingId;
      }

      id = R.id.camera_status_updating_tv;
      TextView cameraStatusUpdatingTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusUpdatingTv == null) {
        break missingId;
      }

      id = R.id.camera_status_view;
      TextView cameraStatusView = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusView == null) {
        break missingId;
      }

      id = R.id.camera_unavailable_preview_overlay;
      View cameraUnavailablePreviewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraUnavailablePreviewOverlay == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.finish_setup_body_view;
      TextView finishSetupBodyView = ViewBindings.findChildViewById(rootView, id);
      if (finishSetupBodyView == null) {
        break missingId;
      }

      id = R.id.finish_setup_button;
      MaterialButton finishSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (finishSetupButton == null) {
        break missingId;
      }

      id = R.id.finish_setup_title_view;
      TextView finishSetupTitleView = ViewBindings.findChildViewById(rootView, id);
      if (finishSetupTitleView == null) {
        break missingId;
      }

      id = R.id.lgp_indication_tv;
      // This is the last lookup, and reaching the constructor below requires it and all nineteen
      // before it to have succeeded.
      TextView lgpIndicationTv = ViewBindings.findChildViewById(rootView, id);
      if (lgpIndicationTv == null) {
        break missingId;
      }

      // The argument order here matches the constructor's parameter list; changing one without the
      // other can rebind views of the same type.
      return new CameraRowCardBinding(rootView, batteryIndicatorView, cameraImage, cameraNameView,
          cameraOnlyPrivacyControls, cameraPreviewView, cameraStatusFinishSetupLayout,
          cameraStatusIcon, cameraStatusOfflineIv, cameraStatusOfflineLayout, cameraStatusOfflineTv,
          cameraStatusUpdatingLayout, cameraStatusUpdatingPb, cameraStatusUpdatingTv,
          cameraStatusView, cameraUnavailablePreviewOverlay, contentLayout, finishSetupBodyView,
          finishSetupButton, finishSetupTitleView, lgpIndicationTv);
    }
    // Continuing the example above, the name ends in id/camera_status_icon and is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
