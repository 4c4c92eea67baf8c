/*
 * Binds the blocker_dialog_bs_pin_unlock layout: a LinearLayout root with a ProgressBar and a
 * message TextView. The inflate overloads build the tree and bind looks both views up. bind throws
 * NullPointerException naming whichever view is absent, checking progressBar_dialog first.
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

public final class BlockerDialogBsPinUnlockBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout once both children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarDialog;

  @NonNull
  public final TextView textViewDialogMessage;

  private BlockerDialogBsPinUnlockBinding(@NonNull LinearLayout rootView,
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
  public static BlockerDialogBsPinUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockerDialogBsPinUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when parent is set, so parent only provides LayoutParams.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.blocker_dialog_bs_pin_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockerDialogBsPinUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // BlockerDialogLayoutBinding looks up these same two IDs with the same types, so both
      // bindings expose identically named fields of the same types.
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

      return new BlockerDialogBsPinUnlockBinding((LinearLayout) rootView, progressBarDialog,
          textViewDialogMessage);
    }
    // Reached only after a break. id then holds the ID that was not found, and getResourceName
    // gives its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
