/*
 * Binds seven required views of the camera settings activity zones screen to public final fields,
 * among them a MaterialButton, a CameraLivePlayerComponentImpl and an ActivityZonesGrid. inflate
 * places the layout's views into a caller-supplied parent and binds against that parent. bind can
 * also be called on any view tree that already contains these ids. Lookups run one at a time in a
 * fixed order and abort on the first missing view, so the constructor is reached only with all
 * seven present, and the references never change afterwards.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.live_player.CameraLivePlayerComponentImpl;
import com.normetra.mobile.ui_library.custom.ActivityZonesGrid;

public final class CameraSettingsDetailsActivityZonesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final MaterialButton buttonViewLivestream;

  @NonNull
  public final ImageView cameraSettingsActivityZoneCachedImage;

  @NonNull
  public final TextView cameraSettingsActivityZonesDesc;

  @NonNull
  public final FrameLayout cameraSettingsActivityZonesFrame;

  /**
   * This field has the concrete type CameraLivePlayerComponentImpl, so the view with this id must
   * be that class or a subclass. A different type fails with ClassCastException at the assignment
   * in bind, not with the missing-view exception.
   */
  @NonNull
  public final CameraLivePlayerComponentImpl cameraSettingsActivityZonesLiveViewer;

  @NonNull
  public final ActivityZonesGrid cameraSettingsActivityZonesSelectionGrid;

  private CameraSettingsDetailsActivityZonesBinding(@NonNull View rootView,
      @NonNull FrameLayout buttonFrame, @NonNull MaterialButton buttonViewLivestream,
      @NonNull ImageView cameraSettingsActivityZoneCachedImage,
      @NonNull TextView cameraSettingsActivityZonesDesc,
      @NonNull FrameLayout cameraSettingsActivityZonesFrame,
      @NonNull CameraLivePlayerComponentImpl cameraSettingsActivityZonesLiveViewer,
      @NonNull ActivityZonesGrid cameraSettingsActivityZonesSelectionGrid) {
    this.rootView = rootView;
    this.buttonFrame = buttonFrame;
    this.buttonViewLivestream = buttonViewLivestream;
    this.cameraSettingsActivityZoneCachedImage = cameraSettingsActivityZoneCachedImage;
    this.cameraSettingsActivityZonesDesc = cameraSettingsActivityZonesDesc;
    this.cameraSettingsActivityZonesFrame = cameraSettingsActivityZonesFrame;
    this.cameraSettingsActivityZonesLiveViewer = cameraSettingsActivityZonesLiveViewer;
    this.cameraSettingsActivityZonesSelectionGrid = cameraSettingsActivityZonesSelectionGrid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSettingsDetailsActivityZonesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message parent, because the views are attached
    // into it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.camera_settings_details_activity_zones, parent);
    // Binding parent rather than the inflate result works because the two-argument inflate
    // attaches the views to parent.
    return bind(parent);
  }

  @NonNull
  public static CameraSettingsDetailsActivityZonesBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The seven lookups run in declaration order, from button_frame to the selection grid. If both
    // the description text and the grid are absent, id stays at
    // camera_settings_activity_zones_desc and only that id is reported.
    missingId: {
      id = R.id.button_frame;
      FrameLayout buttonFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrame == null) {
        break missingId;
      }

      id = R.id.button_view_livestream;
      MaterialButton buttonViewLivestream = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewLivestream == null) {
        break missingId;
      }

      id = R.id.camera_settings_activity_zone_cached_image;
      ImageView cameraSettingsActivityZoneCachedImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsActivityZoneCachedImage == null) {
        break missingId;
      }

      id = R.id.camera_settings_activity_zones_desc;
      TextView cameraSettingsActivityZonesDesc = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsActivityZonesDesc == null) {
        break missingId;
      }

      id = R.id.camera_settings_activity_zones_frame;
      FrameLayout cameraSettingsActivityZonesFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsActivityZonesFrame == null) {
        break missingId;
      }

      id = R.id.camera_settings_activity_zones_live_viewer;
      CameraLivePlayerComponentImpl cameraSettingsActivityZonesLiveViewer = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsActivityZonesLiveViewer == null) {
        break missingId;
      }

      id = R.id.camera_settings_activity_zones_selection_grid;
      ActivityZonesGrid cameraSettingsActivityZonesSelectionGrid = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsActivityZonesSelectionGrid == null) {
        break missingId;
      }

      return new CameraSettingsDetailsActivityZonesBinding(rootView, buttonFrame,
          buttonViewLivestream, cameraSettingsActivityZoneCachedImage,
          cameraSettingsActivityZonesDesc, cameraSettingsActivityZonesFrame,
          cameraSettingsActivityZonesLiveViewer, cameraSettingsActivityZonesSelectionGrid);
    }
    // Only reached through a break, with id holding the lookup that failed. getResourceName
    // converts it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
