/*
 * Wraps the slow response dialog layout, a LinearLayout with a VerticalActionButtons group and a
 * steps text view, and exposes both as typed fields. The inflate overloads create the tree and
 * pass it to bind. bind finds action_buttons and then actions_steps_text, throwing on the first
 * one that is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;

public final class LockSlowResponseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalActionButtons actionButtons;

  @NonNull
  public final TextView actionsStepsText;

  private LockSlowResponseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalActionButtons actionButtons, @NonNull TextView actionsStepsText) {
    // All three references are final, so they keep pointing at the views bound at construction.
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.actionsStepsText = actionsStepsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockSlowResponseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockSlowResponseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the add under this method's control; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.lock_slow_response_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockSlowResponseDialogBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups run in declaration order, and each sets id first. If both children are missing, the
    // break leaves action_buttons in id and that is the name reported.
    missingId: {
      id = R.id.action_buttons;
      VerticalActionButtons actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.actions_steps_text;
      TextView actionsStepsText = ViewBindings.findChildViewById(rootView, id);
      if (actionsStepsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the unchecked cast throws ClassCastException otherwise.
      return new LockSlowResponseDialogBinding((LinearLayout) rootView, actionButtons,
          actionsStepsText);
    }
    // Only reached through a break, so id always names a view that findChildViewById did not
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
