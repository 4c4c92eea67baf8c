/*
 * Binds the master_pin_blocker_dialog layout, a LinearLayout root holding a ProgressBar and a
 * message TextView. Callers either inflate the layout, optionally attached to a parent, or bind an
 * existing view. Both paths end in bind, which looks up both children by ID. If a child is absent,
 * bind throws a NullPointerException naming the first child it could not find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class MasterPinBlockerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarDialog;

  @NonNull
  public final TextView textViewDialogMessage;

  private MasterPinBlockerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarDialog, @NonNull TextView textViewDialogMessage) {
    this.rootView = rootView;
    this.progressBarDialog = progressBarDialog;
    this.textViewDialogMessage = textViewDialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterPinBlockerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so whoever
    // later adds the view supplies its sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterPinBlockerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the LinearLayout root itself; if it were attached, the inflater
    // would return the parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.master_pin_blocker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterPinBlockerDialogBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // progressBar_dialog is checked before textView_dialog_message, so if both are absent the
    // error names the progress bar.
    missingId: {
      id = R.id.progressBar_dialog;
      ProgressBar progressBarDialog = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDialog == null) {
        break missingId;
      }

      id = R.id.textView_dialog_message;
      TextView textViewDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, matching the return type of
      // getRoot.
      return new MasterPinBlockerDialogBinding((LinearLayout) rootView, progressBarDialog,
          textViewDialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
