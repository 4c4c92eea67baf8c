/*
 * Holds typed references to the views of the location profile layout so callers need no repeated
 * id lookups. Either inflate overload inflates the layout and passes its root to bind, or a caller
 * can call bind on a view already inflated from the same layout. bind resolves each required child
 * by id in a fixed order and either returns a fully populated binding or throws at the first
 * absent view, so a returned instance never holds a null field. The root is a ScrollView and is
 * exposed twice, through getRoot() and through the scrollView field.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentLocationProfileBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot() with its concrete ScrollView type, so callers need no
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonAddPrimaryContact;

  @NonNull
  public final MaterialButton buttonAddSecondaryContact;

  @NonNull
  public final SectionViewGroup monitoredAddressSection;

  @NonNull
  public final SectionViewGroup primaryContactsSection;

  /**
   * Same object as rootView, because bind takes it by casting the root instead of searching below
   * it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SectionViewGroup secondaryContactsSection;

  @NonNull
  public final SectionViewGroup subscriptionInformationSection;

  @NonNull
  public final SectionViewGroup systemSecuritySection;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private FragmentLocationProfileBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonAddPrimaryContact,
      @NonNull MaterialButton buttonAddSecondaryContact,
      @NonNull SectionViewGroup monitoredAddressSection,
      @NonNull SectionViewGroup primaryContactsSection, @NonNull ScrollView scrollView,
      @NonNull SectionViewGroup secondaryContactsSection,
      @NonNull SectionViewGroup subscriptionInformationSection,
      @NonNull SectionViewGroup systemSecuritySection) {
    this.rootView = rootView;
    this.buttonAddPrimaryContact = buttonAddPrimaryContact;
    this.buttonAddSecondaryContact = buttonAddSecondaryContact;
    this.monitoredAddressSection = monitoredAddressSection;
    this.primaryContactsSection = primaryContactsSection;
    this.scrollView = scrollView;
    this.secondaryContactsSection = secondaryContactsSection;
    this.subscriptionInformationSection = subscriptionInformationSection;
    this.systemSecuritySection = systemSecuritySection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards; passing parent still lets
    // the inflater build layout params suited to it. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_location_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves id holding the view that was
      // missing.
      id = R.id.button_add_primary_contact;
      MaterialButton buttonAddPrimaryContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPrimaryContact == null) {
        break missingId;
      }

      id = R.id.button_add_secondary_contact;
      MaterialButton buttonAddSecondaryContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddSecondaryContact == null) {
        break missingId;
      }

      id = R.id.monitored_address_section;
      SectionViewGroup monitoredAddressSection = ViewBindings.findChildViewById(rootView, id);
      if (monitoredAddressSection == null) {
        break missingId;
      }

      id = R.id.primary_contacts_section;
      SectionViewGroup primaryContactsSection = ViewBindings.findChildViewById(rootView, id);
      if (primaryContactsSection == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root itself is taken by cast; a
      // root that is not a ScrollView throws ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.secondary_contacts_section;
      SectionViewGroup secondaryContactsSection = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContactsSection == null) {
        break missingId;
      }

      id = R.id.subscription_information_section;
      SectionViewGroup subscriptionInformationSection = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInformationSection == null) {
        break missingId;
      }

      id = R.id.system_security_section;
      SectionViewGroup systemSecuritySection = ViewBindings.findChildViewById(rootView, id);
      if (systemSecuritySection == null) {
        break missingId;
      }

      return new FragmentLocationProfileBinding((ScrollView) rootView, buttonAddPrimaryContact,
          buttonAddSecondaryContact, monitoredAddressSection, primaryContactsSection, scrollView,
          secondaryContactsSection, subscriptionInformationSection, systemSecuritySection);
    }
    // Reached only through a break, so the message names the first missing view in lookup order:
    // if only system_security_section is absent, every earlier lookup passes and the name ends
    // with id/system_security_section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
