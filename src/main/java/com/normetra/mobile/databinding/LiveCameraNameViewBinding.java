/*
 * Binds the live camera name view, whose views are inflated into a caller's parent that then acts
 * as the root. bind resolves three children, a PowerStatusView for the battery level, a
 * CameraPlayStateTextView label and a name text, in that order, stopping at the first missing one
 * and throwing with its resource name. The binding keeps the parent as root, so getRoot returns
 * the caller's own container.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatusView;
import com.normetra.mobile.features.media.video.live_player.CameraPlayStateTextView;

public final class LiveCameraNameViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PowerStatusView cameraBatteryLevel;

  @NonNull
  public final CameraPlayStateTextView liveLabel;

  @NonNull
  public final TextView nameView;

  private LiveCameraNameViewBinding(@NonNull View rootView,
      @NonNull PowerStatusView cameraBatteryLevel, @NonNull CameraPlayStateTextView liveLabel,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.cameraBatteryLevel = cameraBatteryLevel;
    this.liveLabel = liveLabel;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCameraNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because the layout is attached into it and it is then passed to bind
    // as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.live_camera_name_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LiveCameraNameViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first missing id; if the battery view is absent, the later two are
      // never searched and the message names camera_battery_level.
      id = R.id.camera_battery_level;
      PowerStatusView cameraBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (cameraBatteryLevel == null) {
        break missingId;
      }

      id = R.id.live_label;
      CameraPlayStateTextView liveLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveLabel == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new LiveCameraNameViewBinding(rootView, cameraBatteryLevel, liveLabel, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
