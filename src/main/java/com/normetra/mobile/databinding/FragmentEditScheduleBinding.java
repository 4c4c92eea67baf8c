/*
 * Connects the fragment_edit_schedule layout to two fields: the remove button and the
 * CreateEditArmingReminderView whose id is scheduled_arming_layout. inflate builds the tree,
 * optionally adds it to a parent, and passes it to bind. bind finds both views before it
 * constructs the binding, or throws an exception naming the first view that is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.arming_reminders.views.CreateEditArmingReminderView;

public final class FragmentEditScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final CreateEditArmingReminderView scheduledArmingLayout;

  private FragmentEditScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton removeButton,
      @NonNull CreateEditArmingReminderView scheduledArmingLayout) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.scheduledArmingLayout = scheduledArmingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView returns the inflated view
    // itself, not the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditScheduleBinding bind(@NonNull View rootView) {
    int id;
    // For example, if remove_button is found but scheduled_arming_layout is not, id is left at
    // R.id.scheduled_arming_layout, and the error path reports that id.
    missingId: {
      id = R.id.remove_button;
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.scheduled_arming_layout;
      CreateEditArmingReminderView scheduledArmingLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduledArmingLayout == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a top element other than a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentEditScheduleBinding((ConstraintLayout) rootView, removeButton,
          scheduledArmingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
