/*
 * Binds the fragment_email_alerts layout, which has a ScrollView at the top, to eight views: the
 * add-recipients button, two guidelines, the empty-state title, subtitle, group and image, and the
 * recipients list section. inflate builds the tree, optionally attaches it, and calls bind. bind
 * resolves each of the eight ids in a fixed order and builds the binding only once all of them are
 * found. If any id is missing, bind throws an exception naming the first absent view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentEmailAlertsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton addNewRecipientsButton;

  /**
   * Guideline is a zero-size ConstraintLayout helper, so this reference is only useful for
   * repositioning it, for example with setGuidelineBegin or setGuidelineEnd.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView noEmailAlertsSubtitle;

  @NonNull
  public final TextView noEmailAlertsTitle;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call on
   * this field can show or hide that whole set together.
   */
  @NonNull
  public final Group noRecipientAlertGroup;

  @NonNull
  public final ImageView recipientsIv;

  @NonNull
  public final SectionViewGroup recipientsListSection;

  private FragmentEmailAlertsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton addNewRecipientsButton, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView noEmailAlertsSubtitle,
      @NonNull TextView noEmailAlertsTitle, @NonNull Group noRecipientAlertGroup,
      @NonNull ImageView recipientsIv, @NonNull SectionViewGroup recipientsListSection) {
    this.rootView = rootView;
    this.addNewRecipientsButton = addNewRecipientsButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.noEmailAlertsSubtitle = noEmailAlertsSubtitle;
    this.noEmailAlertsTitle = noEmailAlertsTitle;
    this.noRecipientAlertGroup = noRecipientAlertGroup;
    this.recipientsIv = recipientsIv;
    this.recipientsListSection = recipientsListSection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView returns the inflated view. Parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_email_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailAlertsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the eight lookups, so whichever one returns null first decides the
    // message. For example, a missing recipients_iv is reported after the seven views before it
    // have been found, and recipients_list_section is never checked.
    missingId: {
      id = R.id.add_new_recipients_button;
      MaterialButton addNewRecipientsButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewRecipientsButton == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // Helper views such as Guideline and Group are part of the view tree, so they are found by
      // id in the same way as ordinary views.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.no_email_alerts_subtitle;
      TextView noEmailAlertsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noEmailAlertsSubtitle == null) {
        break missingId;
      }

      id = R.id.no_email_alerts_title;
      TextView noEmailAlertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noEmailAlertsTitle == null) {
        break missingId;
      }

      id = R.id.no_recipient_alert_group;
      Group noRecipientAlertGroup = ViewBindings.findChildViewById(rootView, id);
      if (noRecipientAlertGroup == null) {
        break missingId;
      }

      id = R.id.recipients_iv;
      ImageView recipientsIv = ViewBindings.findChildViewById(rootView, id);
      if (recipientsIv == null) {
        break missingId;
      }

      id = R.id.recipients_list_section;
      SectionViewGroup recipientsListSection = ViewBindings.findChildViewById(rootView, id);
      if (recipientsListSection == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top element is not a ScrollView.
      return new FragmentEmailAlertsBinding((ScrollView) rootView, addNewRecipientsButton,
          guidelineEnd, guidelineStart, noEmailAlertsSubtitle, noEmailAlertsTitle,
          noRecipientAlertGroup, recipientsIv, recipientsListSection);
    }
    // getResourceName converts the numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
