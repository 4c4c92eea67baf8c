/*
 * Binds the manual_choose_location_view layout to typed fields: a PageTemplateLayout root, a
 * SectionViewGroup and a MaterialButton. Both inflate overloads create the layout, optionally add
 * it to a parent, and pass the layout root to bind. bind looks up each child by ID and builds the
 * binding. The constructor is private, so bind is the only path to an instance.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class ManualChooseLocationViewBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final SectionViewGroup locationSection;

  @NonNull
  public final MaterialButton newLocationButton;

  private ManualChooseLocationViewBinding(@NonNull PageTemplateLayout rootView,
      @NonNull SectionViewGroup locationSection, @NonNull MaterialButton newLocationButton) {
    this.rootView = rootView;
    this.locationSection = locationSection;
    this.newLocationButton = newLocationButton;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualChooseLocationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualChooseLocationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so this call returns the layout's own root
    // and not the parent, which is the view bind expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.manual_choose_location_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualChooseLocationViewBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first missing child breaks out with id still holding its
    // ID, so only that first absence is reported.
    missingId: {
      id = R.id.location_section;
      SectionViewGroup locationSection = ViewBindings.findChildViewById(rootView, id);
      if (locationSection == null) {
        break missingId;
      }

      id = R.id.new_location_button;
      MaterialButton newLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (newLocationButton == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a PageTemplateLayout; any other root type
      // fails here with a ClassCastException.
      return new ManualChooseLocationViewBinding((PageTemplateLayout) rootView, locationSection,
          newLocationButton);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, such
    // as ...:id/new_location_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
