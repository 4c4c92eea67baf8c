/*
 * Binds the general info and security section views of a layout inflated into a caller's parent.
 * inflate adds the layout's views straight into the parent and binds against that parent, so
 * getRoot returns the parent itself. bind looks up each section by id in a fixed order and throws
 * on the first one it cannot find, so a returned binding always has both fields set.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class AccountSettingsDetailsPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SectionViewGroup generalInfoSection;

  @NonNull
  public final SectionViewGroup securitySection;

  private AccountSettingsDetailsPageBinding(@NonNull View rootView,
      @NonNull SectionViewGroup generalInfoSection, @NonNull SectionViewGroup securitySection) {
    this.rootView = rootView;
    this.generalInfoSection = generalInfoSection;
    this.securitySection = securitySection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingsDetailsPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: the layout is inflated directly into it, and it then becomes the
    // root that is bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.account_settings_details_page, parent);
    return bind(parent);
  }

  @NonNull
  public static AccountSettingsDetailsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.general_info_section;
      SectionViewGroup generalInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (generalInfoSection == null) {
        break missingId;
      }

      id = R.id.security_section;
      SectionViewGroup securitySection = ViewBindings.findChildViewById(rootView, id);
      if (securitySection == null) {
        break missingId;
      }

      return new AccountSettingsDetailsPageBinding((View) rootView, generalInfoSection,
          securitySection);
    }
    // id still holds the lookup that failed; if the general info section is found but the security
    // section is not, the message names security_section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
