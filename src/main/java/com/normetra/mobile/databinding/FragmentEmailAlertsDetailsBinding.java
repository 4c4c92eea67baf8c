/*
 * Binds the email alerts details layout to typed references, with a ScrollView as its root and two
 * MaterialButtons and two SectionViewGroups below it. Both inflate overloads end in bind, and
 * callers that already hold an inflated root can call bind directly. bind builds the binding only
 * after all four children are found by id, so every public field of a returned instance is
 * non-null.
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

public final class FragmentEmailAlertsDetailsBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; each public field was looked up beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton createNewRecipientButton;

  @NonNull
  public final SectionViewGroup profileSection;

  @NonNull
  public final MaterialButton removeRecipientBtn;

  @NonNull
  public final SectionViewGroup systemAlertsSection;

  private FragmentEmailAlertsDetailsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton createNewRecipientButton, @NonNull SectionViewGroup profileSection,
      @NonNull MaterialButton removeRecipientBtn, @NonNull SectionViewGroup systemAlertsSection) {
    this.rootView = rootView;
    this.createNewRecipientButton = createNewRecipientButton;
    this.profileSection = profileSection;
    this.removeRecipientBtn = removeRecipientBtn;
    this.systemAlertsSection = systemAlertsSection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailAlertsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailAlertsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the parent only supplies layout
    // params, and addView does the attaching when asked; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_email_alerts_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailAlertsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in field order and leave at the first miss, so only one id is reported; if
    // profile_section and system_alerts_section are both absent, id still holds profile_section
    // when the break happens and that is the name in the message.
    missingId: {
      id = R.id.create_new_recipient_button;
      MaterialButton createNewRecipientButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewRecipientButton == null) {
        break missingId;
      }

      id = R.id.profile_section;
      SectionViewGroup profileSection = ViewBindings.findChildViewById(rootView, id);
      if (profileSection == null) {
        break missingId;
      }

      id = R.id.remove_recipient_btn;
      MaterialButton removeRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeRecipientBtn == null) {
        break missingId;
      }

      id = R.id.system_alerts_section;
      SectionViewGroup systemAlertsSection = ViewBindings.findChildViewById(rootView, id);
      if (systemAlertsSection == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException even though all
      // four children were found.
      return new FragmentEmailAlertsDetailsBinding((ScrollView) rootView, createNewRecipientButton,
          profileSection, removeRecipientBtn, systemAlertsSection);
    }
    // getResourceName gives the package:id/entry form of the int id, e.g. ending in
    // id/remove_recipient_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
