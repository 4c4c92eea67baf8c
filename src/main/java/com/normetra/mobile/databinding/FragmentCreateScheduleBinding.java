/*
 * Connects the fragment_create_schedule layout to two fields: the create button and the
 * CreateEditArmingReminderView whose id is scheduled_arming_layout. inflate builds the tree,
 * optionally adds it to a parent, and hands it to bind. bind finds both views and then constructs
 * the binding, or throws an exception naming the first view it could not find.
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

public final class FragmentCreateScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton createButton;

  @NonNull
  public final CreateEditArmingReminderView scheduledArmingLayout;

  private FragmentCreateScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton createButton,
      @NonNull CreateEditArmingReminderView scheduledArmingLayout) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.scheduledArmingLayout = scheduledArmingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand returns the inflated
    // view itself. Parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateScheduleBinding bind(@NonNull View rootView) {
    int id;
    // For example, if create_button is found but scheduled_arming_layout is not, the second break
    // leaves id at R.id.scheduled_arming_layout, which the message then names.
    missingId: {
      id = R.id.create_button;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.scheduled_arming_layout;
      CreateEditArmingReminderView scheduledArmingLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduledArmingLayout == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a top element that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentCreateScheduleBinding((ConstraintLayout) rootView, createButton,
          scheduledArmingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
