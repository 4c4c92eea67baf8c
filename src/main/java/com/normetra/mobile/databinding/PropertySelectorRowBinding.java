/*
 * Gives typed access to the indicator image and label text of the property selector row layout.
 * inflate adds the layout to a required parent and binds against that parent, and bind finds the
 * two views in order and throws naming the first one absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

import java.util.Objects;

public final class PropertySelectorRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView label;

  private PropertySelectorRowBinding(@NonNull View rootView, @NonNull ImageView indicator,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertySelectorRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the row's views become parent's children and
    // parent becomes this binding's root.
    inflater.inflate(R.layout.property_selector_row, parent);
    return bind(parent);
  }

  @NonNull
  public static PropertySelectorRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If indicator is present but label is not, id is left as R.id.label and the message below
    // names label.
    missingId: {
      id = R.id.indicator;
      ImageView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new PropertySelectorRowBinding(rootView, indicator, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
