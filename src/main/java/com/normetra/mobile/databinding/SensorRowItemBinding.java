/*
 * Holds typed references to the five children of the sensor_row_item layout: two images, two text
 * views and a MaterialButton. inflate adds the layout into a non-null parent and binds against
 * that parent, so the parent becomes the root returned by getRoot. bind finds each child by id in
 * a fixed order. It either returns a complete holder or throws, naming the first id it could not
 * find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class SensorRowItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView sensorName;

  @NonNull
  public final TextView sensorStateText;

  @NonNull
  public final ImageView sensorStatusImage;

  @NonNull
  public final MaterialButton undoDelete;

  private SensorRowItemBinding(@NonNull View rootView, @NonNull ImageView arrow,
      @NonNull TextView sensorName, @NonNull TextView sensorStateText,
      @NonNull ImageView sensorStatusImage, @NonNull MaterialButton undoDelete) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.sensorName = sensorName;
    this.sensorStateText = sensorStateText;
    this.sensorStatusImage = sensorStatusImage;
    this.undoDelete = undoDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout is attached straight into it and then
    // searched as the root; this class offers no detached form of inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sensor_row_item, parent);
    return bind(parent);
  }

  @NonNull
  public static SensorRowItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it holds the one child that was absent.
    // For example, if only undo_delete is absent, the four earlier finds are discarded and that id
    // is reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.sensor_name;
      TextView sensorName = ViewBindings.findChildViewById(rootView, id);
      if (sensorName == null) {
        break missingId;
      }

      id = R.id.sensor_state_text;
      TextView sensorStateText = ViewBindings.findChildViewById(rootView, id);
      if (sensorStateText == null) {
        break missingId;
      }

      id = R.id.sensor_status_image;
      ImageView sensorStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (sensorStatusImage == null) {
        break missingId;
      }

      id = R.id.undo_delete;
      MaterialButton undoDelete = ViewBindings.findChildViewById(rootView, id);
      if (undoDelete == null) {
        break missingId;
      }

      return new SensorRowItemBinding(rootView, arrow, sensorName, sensorStateText,
          sensorStatusImage, undoDelete);
    }
    // The id is resolved to its package:type/entry name, so the NullPointerException message
    // identifies the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
