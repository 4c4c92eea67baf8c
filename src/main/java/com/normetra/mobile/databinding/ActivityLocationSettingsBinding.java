/*
 * Exposes the location settings screen's three profile views (details, address editor and contact
 * details) and its toolbar as typed fields. inflate builds the layout and passes its root to bind.
 * bind resolves the four views in a fixed order and throws at the first missing one, so a returned
 * binding holds every view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;
import com.normetra.mobile.features.settings.location.ContactDetailsView;
import com.normetra.mobile.features.settings.location.EditAddressView;
import com.normetra.mobile.features.settings.location.LocationProfileDetails;

/**
 * Binds R.layout.activity_location_settings: its LinearLayout root and the views with IDs.
 */
public final class ActivityLocationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three profile views have app-specific classes; if a view with the matching id has another
   * class, bind fails when it assigns the result.
   */
  @NonNull
  public final LocationProfileDetails locationProfileDetailsPage;

  @NonNull
  public final EditAddressView locationProfileEditAddressPage;

  @NonNull
  public final ContactDetailsView locationProfileContactDetailsPage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind after all four lookups have succeeded.
   */
  private ActivityLocationSettingsBinding(@NonNull LinearLayout rootView, @NonNull LocationProfileDetails locationProfileDetailsPage, @NonNull EditAddressView locationProfileEditAddressPage, @NonNull ContactDetailsView locationProfileContactDetailsPage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.locationProfileDetailsPage = locationProfileDetailsPage;
    this.locationProfileEditAddressPage = locationProfileEditAddressPage;
    this.locationProfileContactDetailsPage = locationProfileContactDetailsPage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes root the layout's own root, which bind expects; the
    // view is added to the parent only if requested.
    View root = inflater.inflate(R.layout.activity_location_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSettingsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // The order is details, edit address, contact details, toolbar; id is set before each
      // lookup, so a break leaves it on the first view that is absent.
      id = R.id.location_profile_details_page;
      // The generic lookup result is cast to the local's type on assignment, so a class mismatch
      // throws ClassCastException here.
      LocationProfileDetails locationProfileDetailsPage = ViewBindings.findChildViewById(rootView, id);
      if (locationProfileDetailsPage == null) {
        break missingId;
      }

      id = R.id.location_profile_edit_address_page;
      EditAddressView locationProfileEditAddressPage = ViewBindings.findChildViewById(rootView, id);
      if (locationProfileEditAddressPage == null) {
        break missingId;
      }

      id = R.id.location_profile_contact_details_page;
      ContactDetailsView locationProfileContactDetailsPage = ViewBindings.findChildViewById(rootView, id);
      if (locationProfileContactDetailsPage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws otherwise.
      return new ActivityLocationSettingsBinding((LinearLayout) rootView, locationProfileDetailsPage, locationProfileEditAddressPage, locationProfileContactDetailsPage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the address and contact pages are both missing, the message names
    // location_profile_edit_address_page, which is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
