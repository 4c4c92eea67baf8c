/*
 * Exposes the chevron, house image, locations section and properties dropdown of the property
 * selector layout as final fields. inflate attaches the layout into a non-null parent and binds
 * that parent, so getRoot returns the parent. bind checks the four ids in declaration order and
 * throws on the first missing one, so no partial binding is returned.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

import java.util.Objects;

public final class PropertySelectorViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView houseView;

  @NonNull
  public final SectionViewGroup locationsBox;

  @NonNull
  public final LinearLayout propertiesDropdown;

  private PropertySelectorViewBinding(@NonNull View rootView, @NonNull ImageView chevron,
      @NonNull ImageView houseView, @NonNull SectionViewGroup locationsBox,
      @NonNull LinearLayout propertiesDropdown) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.houseView = houseView;
    this.locationsBox = locationsBox;
    this.propertiesDropdown = propertiesDropdown;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertySelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent"; the later bind call searches
    // parent and would otherwise have nothing to search.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.property_selector_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PropertySelectorViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each findViewById call searches rootView and its descendants; a null result jumps past the
    // return to the error path, with id naming the failed lookup.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = rootView.findViewById(id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.house_view;
      ImageView houseView = rootView.findViewById(id);
      if (houseView == null) {
        break missingId;
      }

      id = R.id.locations_box;
      SectionViewGroup locationsBox = rootView.findViewById(id);
      if (locationsBox == null) {
        break missingId;
      }

      id = R.id.properties_dropdown;
      LinearLayout propertiesDropdown = rootView.findViewById(id);
      if (propertiesDropdown == null) {
        break missingId;
      }

      return new PropertySelectorViewBinding(rootView, chevron, houseView, locationsBox,
          propertiesDropdown);
    }
    // Resolving the name needs the id to be a defined resource, which holds here because every id
    // comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
