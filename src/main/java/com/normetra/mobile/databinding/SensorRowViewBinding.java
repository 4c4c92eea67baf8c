/*
 * Binds the sensor_row_view layout, exposing an arrow image and name and value text views. inflate
 * attaches the layout's children straight into the caller's parent and binds that parent, so the
 * root is the container passed in. bind requires all three ids and throws a NullPointerException
 * naming the first one it cannot find.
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

import com.normetra.mobile.R;

import java.util.Objects;

public final class SensorRowViewBinding implements ViewBinding {
  /**
   * Equals the parent given to inflate, or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView valueView;

  private SensorRowViewBinding(@NonNull View rootView, @NonNull ImageView arrowView,
      @NonNull TextView nameView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.nameView = nameView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", since the content has nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sensor_row_view, parent);
    // Binding the parent rather than a returned child is what makes getRoot hand back the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static SensorRowViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Checked in order arrow, name, value; if only value_view is absent, the first two lookups
      // succeed and the error names value_view.
      id = R.id.arrow_view;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new SensorRowViewBinding(rootView, arrowView, nameView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
