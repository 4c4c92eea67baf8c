/*
 * Binds the sms_alert_details_page layout, a ScrollView holding two MaterialButtons and two
 * SectionViewGroup sections. The detached inflate builds the view, adds it to parent only when
 * attachToParent is true, and passes it to bind. bind locates the four children by id, casts the
 * root to ScrollView and returns the holder. If any child is absent, it throws with the resource
 * name of the first one it could not find.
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

public final class SmsAlertDetailsPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton createNewSmsRecipientButton;

  @NonNull
  public final SectionViewGroup profileSection;

  @NonNull
  public final MaterialButton removeRecipientBtn;

  @NonNull
  public final SectionViewGroup systemAlertsSection;

  private SmsAlertDetailsPageBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton createNewSmsRecipientButton, @NonNull SectionViewGroup profileSection,
      @NonNull MaterialButton removeRecipientBtn,
      @NonNull SectionViewGroup systemAlertsSection) {
    this.rootView = rootView;
    this.createNewSmsRecipientButton = createNewSmsRecipientButton;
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
  public static SmsAlertDetailsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsAlertDetailsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means root is always the new
    // ScrollView; attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.sms_alert_details_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsAlertDetailsPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If create_new_sms_recipient_button and system_alerts_section are
    // both absent, only the button id appears in the message, and neither section is checked.
    missingId: {
      id = R.id.create_new_sms_recipient_button;
      MaterialButton createNewSmsRecipientButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewSmsRecipientButton == null) {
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

      // The ScrollView cast runs only once all four children exist, so a wrong root type with
      // every child present fails with ClassCastException, not the missing-id message.
      return new SmsAlertDetailsPageBinding((ScrollView) rootView, createNewSmsRecipientButton,
          profileSection, removeRecipientBtn, systemAlertsSection);
    }
    // Resources.getResourceName gives the package:type/entry form of the id, for example one
    // ending in id/remove_recipient_btn when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
