/*
 * Binds blocker_dialog_layout, a LinearLayout root containing progressBar_dialog and
 * textView_dialog_message. It uses the same field names and types as
 * BlockerDialogBsPinUnlockBinding. inflate builds the tree and passes the root to bind, which
 * fails on the first view it cannot find.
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

public final class BlockerDialogLayoutBinding implements ViewBinding {
  /**
   * Set from the view given to bind. No lookup produces it, since findChildViewById never returns
   * the search root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarDialog;

  @NonNull
  public final TextView textViewDialogMessage;

  private BlockerDialogLayoutBinding(@NonNull LinearLayout rootView,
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
  public static BlockerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the caller must place
    // getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blocker_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockerDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the progress bar is missing, the text view is never looked up, so the error names only
      // the first absent view.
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

      // The LinearLayout cast is the last step, so a root of another type throws
      // ClassCastException after both lookups have passed.
      return new BlockerDialogLayoutBinding((LinearLayout) rootView, progressBarDialog,
          textViewDialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
