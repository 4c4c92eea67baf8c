/*
 * Binds the activity_test_camera_zone layout, whose root is a ConstraintLayout, to twelve typed
 * views: a ProgressBar, a save MaterialButton, a CameraSettingsActivityZonesSection, a nested
 * ConstraintLayout, and four ImageViews and four TextViews for rows and columns. inflate turns the
 * layout into a view tree and passes it to bind. bind searches that tree for each id in turn and
 * constructs the binding only if every view is present. Otherwise it throws a NullPointerException
 * that names the first id it could not find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.settings.camera.CameraSettingsActivityZonesSection;

public final class ActivityTestCameraZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activityZoneDebugPb;

  @NonNull
  public final MaterialButton activityZonesSaveButton;

  @NonNull
  public final CameraSettingsActivityZonesSection cameraSettingsActivityZonesPageDebug;

  @NonNull
  public final ImageView columnsDecrement;

  @NonNull
  public final ImageView columnsIncrement;

  @NonNull
  public final TextView columnsLabel;

  @NonNull
  public final TextView columnsValue;

  /**
   * Found by id like the other children. Every lookup in bind searches from the root, and
   * findViewById walks the whole subtree, so how deeply a view is nested does not matter.
   */
  @NonNull
  public final ConstraintLayout gridControlsLayout;

  @NonNull
  public final ImageView rowsDecrement;

  @NonNull
  public final ImageView rowsIncrement;

  @NonNull
  public final TextView rowsLabel;

  @NonNull
  public final TextView rowsValue;

  /**
   * Private, so the only way in is bind, which passes a non-null view for every parameter.
   */
  private ActivityTestCameraZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activityZoneDebugPb, @NonNull MaterialButton activityZonesSaveButton,
      @NonNull CameraSettingsActivityZonesSection cameraSettingsActivityZonesPageDebug,
      @NonNull ImageView columnsDecrement, @NonNull ImageView columnsIncrement,
      @NonNull TextView columnsLabel, @NonNull TextView columnsValue,
      @NonNull ConstraintLayout gridControlsLayout, @NonNull ImageView rowsDecrement,
      @NonNull ImageView rowsIncrement, @NonNull TextView rowsLabel, @NonNull TextView rowsValue) {
    this.rootView = rootView;
    this.activityZoneDebugPb = activityZoneDebugPb;
    this.activityZonesSaveButton = activityZonesSaveButton;
    this.cameraSettingsActivityZonesPageDebug = cameraSettingsActivityZonesPageDebug;
    this.columnsDecrement = columnsDecrement;
    this.columnsIncrement = columnsIncrement;
    this.columnsLabel = columnsLabel;
    this.columnsValue = columnsValue;
    this.gridControlsLayout = gridControlsLayout;
    this.rowsDecrement = rowsDecrement;
    this.rowsIncrement = rowsIncrement;
    this.rowsLabel = rowsLabel;
    this.rowsValue = rowsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestCameraZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching, so the root gets no layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestCameraZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because the third argument is false, yet parent still
    // supplies layout params. The addView below attaches only on request and then needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_test_camera_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestCameraZoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is assigned before its lookup so that, on break, id names the view that came back
    // null. The order of these steps decides which missing view is reported when more than one is
    // absent.
    missingId: {
      id = R.id.activity_zone_debug_pb;
      ProgressBar activityZoneDebugPb = rootView.findViewById(id);
      if (activityZoneDebugPb == null) {
        break missingId;
      }

      id = R.id.activity_zones_save_button;
      MaterialButton activityZonesSaveButton = rootView.findViewById(id);
      if (activityZonesSaveButton == null) {
        break missingId;
      }

      id = R.id.camera_settings_activity_zones_page_debug;
      CameraSettingsActivityZonesSection cameraSettingsActivityZonesPageDebug = rootView.findViewById(id);
      if (cameraSettingsActivityZonesPageDebug == null) {
        break missingId;
      }

      id = R.id.columns_decrement;
      ImageView columnsDecrement = rootView.findViewById(id);
      if (columnsDecrement == null) {
        break missingId;
      }

      id = R.id.columns_increment;
      ImageView columnsIncrement = rootView.findViewById(id);
      if (columnsIncrement == null) {
        break missingId;
      }

      id = R.id.columns_label;
      TextView columnsLabel = rootView.findViewById(id);
      if (columnsLabel == null) {
        break missingId;
      }

      id = R.id.columns_value;
      TextView columnsValue = rootView.findViewById(id);
      if (columnsValue == null) {
        break missingId;
      }

      id = R.id.grid_controls_layout;
      ConstraintLayout gridControlsLayout = rootView.findViewById(id);
      if (gridControlsLayout == null) {
        break missingId;
      }

      id = R.id.rows_decrement;
      ImageView rowsDecrement = rootView.findViewById(id);
      if (rowsDecrement == null) {
        break missingId;
      }

      id = R.id.rows_increment;
      ImageView rowsIncrement = rootView.findViewById(id);
      if (rowsIncrement == null) {
        break missingId;
      }

      id = R.id.rows_label;
      TextView rowsLabel = rootView.findViewById(id);
      if (rowsLabel == null) {
        break missingId;
      }

      id = R.id.rows_value;
      TextView rowsValue = rootView.findViewById(id);
      if (rowsValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Another root type throws
      // ClassCastException rather than the missing-view error below.
      return new ActivityTestCameraZoneBinding((ConstraintLayout) rootView, activityZoneDebugPb,
          activityZonesSaveButton, cameraSettingsActivityZonesPageDebug, columnsDecrement,
          columnsIncrement, columnsLabel, columnsValue, gridControlsLayout, rowsDecrement,
          rowsIncrement, rowsLabel, rowsValue);
    }
    // Reached only by a break. If, say, rows_value were the sole absent view, every earlier lookup
    // passes, id ends as R.id.rows_value, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
