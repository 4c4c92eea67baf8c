/*
 * Ties the fragment_create_edit_reminder layout to fields for its bottom anchor, its create and
 * remove buttons, and the reminder editor view. Callers normally go through inflate, which builds
 * the view tree and calls bind; bind also works on a view that was inflated elsewhere. bind finds
 * all four views under the root in a fixed order before it constructs the binding, so every field
 * is non-null afterwards.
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

public final class FragmentCreateEditReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final MaterialButton createButton;

  @NonNull
  public final CreateEditArmingReminderView reminderLayout;

  @NonNull
  public final MaterialButton removeButton;

  private FragmentCreateEditReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomAnchor, @NonNull MaterialButton createButton,
      @NonNull CreateEditArmingReminderView reminderLayout,
      @NonNull MaterialButton removeButton) {
    this.rootView = rootView;
    this.bottomAnchor = bottomAnchor;
    this.createButton = createButton;
    this.reminderLayout = reminderLayout;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateEditReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateEditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView instead of the inflater keeps the inflated view as the result. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_edit_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateEditReminderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a result is null the break leaves the id of the
    // missing view for the error path. Of the four views, only the first missing one is reported.
    missingId: {
      id = R.id.bottom_anchor;
      View bottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomAnchor == null) {
        break missingId;
      }

      id = R.id.create_button;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.reminder_layout;
      // findChildViewById searches the root's descendants by id. If a view with this id exists but
      // has another class, assigning it throws ClassCastException instead of the missing-view
      // error.
      CreateEditArmingReminderView reminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.remove_button;
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      return new FragmentCreateEditReminderBinding((ConstraintLayout) rootView, bottomAnchor,
          createButton, reminderLayout, removeButton);
    }
    // The numeric id is resolved to its resource name so the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
