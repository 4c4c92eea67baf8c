/*
 * Binds the reminder_view layout, whose root is itself a CreateEditArmingReminderView, so no child
 * lookups are needed. getRoot() and scheduledArmingLayout return that same root object.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.features.arming_reminders.views.CreateEditArmingReminderView;

public final class ReminderViewBinding implements ViewBinding {
  @NonNull
  private final CreateEditArmingReminderView rootView;

  @NonNull
  public final CreateEditArmingReminderView scheduledArmingLayout;

  private ReminderViewBinding(@NonNull CreateEditArmingReminderView rootView,
      @NonNull CreateEditArmingReminderView scheduledArmingLayout) {
    this.rootView = rootView;
    this.scheduledArmingLayout = scheduledArmingLayout;
  }

  @Override
  @NonNull
  public CreateEditArmingReminderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only on request. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.reminder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderViewBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because no lookup runs that would fail on it. A root of any
    // other type fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // scheduledArmingLayout is the root itself, so this binding can never fail with a missing-ID
    // error.
    CreateEditArmingReminderView scheduledArmingLayout = (CreateEditArmingReminderView) rootView;
    return new ReminderViewBinding((CreateEditArmingReminderView) rootView, scheduledArmingLayout);
  }
}
