/*
 * Binds the chime-volume layout: a LinearLayout root with one row component and a helper TextView.
 * inflate turns the layout resource into views and passes the top view to bind. bind finds the two
 * children in order and throws naming the first absent id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class FragmentCameraSettingsChimeVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RowComponent doorbellVolumeRow;

  @NonNull
  public final TextView motionDetectionBehaviorHelperText;

  private FragmentCameraSettingsChimeVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull RowComponent doorbellVolumeRow,
      @NonNull TextView motionDetectionBehaviorHelperText) {
    this.rootView = rootView;
    this.doorbellVolumeRow = doorbellVolumeRow;
    this.motionDetectionBehaviorHelperText = motionDetectionBehaviorHelperText;
  }

  /**
   * Returns the same object that was passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSettingsChimeVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSettingsChimeVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's top view; a given parent only
    // supplies layout params here, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_camera_settings_chime_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSettingsChimeVolumeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // The row is checked first, so if both views were missing the error would name
      // doorbell_volume_row.
      id = R.id.doorbell_volume_row;
      RowComponent doorbellVolumeRow = ViewBindings.findChildViewById(rootView, id);
      if (doorbellVolumeRow == null) {
        break missingId;
      }

      id = R.id.motion_detection_behavior_helper_text;
      TextView motionDetectionBehaviorHelperText = ViewBindings.findChildViewById(rootView, id);
      if (motionDetectionBehaviorHelperText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; a different top element throws ClassCastException, and
      // only after both children are found.
      return new FragmentCameraSettingsChimeVolumeBinding((LinearLayout) rootView,
          doorbellVolumeRow, motionDetectionBehaviorHelperText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
