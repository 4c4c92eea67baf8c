/*
 * Builds a typed holder for the tablet property-selector layout. inflate creates the tree, and
 * bind finds four required children, including a ComposeView that can host Compose content inside
 * this view layout, then passes them to the private constructor. A missing child ends bind with a
 * NullPointerException naming its resource; otherwise every field is non-null.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class FragmentPropertySelectorTabletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView houseView;

  @NonNull
  public final LinearLayout propertiesDropdown;

  private FragmentPropertySelectorTabletBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chevron, @NonNull ComposeView composeView, @NonNull ImageView houseView,
      @NonNull LinearLayout propertiesDropdown) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.composeView = composeView;
    this.houseView = houseView;
    this.propertiesDropdown = propertiesDropdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropertySelectorTabletBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertySelectorTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only lends its layout params, and addView below
    // does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_property_selector_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertySelectorTabletBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // The four lookups run in order and stop at the first null, so id names only the earliest
    // missing view; with compose_view and house_view both absent, compose_view is reported.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.house_view;
      ImageView houseView = ViewBindings.findChildViewById(rootView, id);
      if (houseView == null) {
        break missingId;
      }

      id = R.id.properties_dropdown;
      LinearLayout propertiesDropdown = ViewBindings.findChildViewById(rootView, id);
      if (propertiesDropdown == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException before any binding
      // exists.
      return new FragmentPropertySelectorTabletBinding((LinearLayout) rootView, chevron,
          composeView, houseView, propertiesDropdown);
    }
    // Gives the package:type/entry name, such as com.normetra.mobile:id/chevron.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
