/*
 * Holds typed references to the views of the alerts-type layout: a LinearLayout root containing
 * three row components and two section groups. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and hands it to bind. bind looks up each child by id
 * and calls the private constructor only when all five are found, so every public field is
 * non-null in a built binding.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class FragmentAlertsTypeSelectionBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RowComponent emailNotificationRow;

  @NonNull
  public final SectionViewGroup otherAlertsSection;

  @NonNull
  public final RowComponent pushNotificationRow;

  @NonNull
  public final SectionViewGroup pushNotificationSection;

  @NonNull
  public final RowComponent smsNotificationRow;

  private FragmentAlertsTypeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RowComponent emailNotificationRow, @NonNull SectionViewGroup otherAlertsSection,
      @NonNull RowComponent pushNotificationRow,
      @NonNull SectionViewGroup pushNotificationSection,
      @NonNull RowComponent smsNotificationRow) {
    this.rootView = rootView;
    this.emailNotificationRow = emailNotificationRow;
    this.otherAlertsSection = otherAlertsSection;
    this.pushNotificationRow = pushNotificationRow;
    this.pushNotificationSection = pushNotificationSection;
    this.smsNotificationRow = smsNotificationRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view, so root stays the layout's own top view for bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_alerts_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsTypeSelectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only the path where all five
    // views are found reaches the return.
    missingId: {
      id = R.id.email_notification_row;
      RowComponent emailNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationRow == null) {
        break missingId;
      }

      id = R.id.other_alerts_section;
      SectionViewGroup otherAlertsSection = ViewBindings.findChildViewById(rootView, id);
      if (otherAlertsSection == null) {
        break missingId;
      }

      id = R.id.push_notification_row;
      RowComponent pushNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationRow == null) {
        break missingId;
      }

      id = R.id.push_notification_section;
      SectionViewGroup pushNotificationSection = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSection == null) {
        break missingId;
      }

      id = R.id.sms_notification_row;
      RowComponent smsNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (smsNotificationRow == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout or this cast throws ClassCastException; it
      // runs only after all five children are found.
      return new FragmentAlertsTypeSelectionBinding((LinearLayout) rootView, emailNotificationRow,
          otherAlertsSection, pushNotificationRow, pushNotificationSection, smsNotificationRow);
    }
    // Lookups run in a fixed order, so only the first missing id is named. If both the email and
    // sms rows were absent, the message would name email_notification_row, as a full resource name
    // of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
