/*
 * Wraps the lock state layout, a ConstraintLayout with a progress bar, a LockSpinnerView, an image
 * view and a text view, and exposes each as a typed field. Either inflate overload builds the tree
 * and hands it to bind. bind looks up the four children in a fixed order and only constructs the
 * holder when every one is present. Otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.controls.LockSpinnerView;

public final class LockStateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar lockRefreshingView;

  @NonNull
  public final LockSpinnerView lockSpinnerView;

  @NonNull
  public final ImageView lockStateButton;

  @NonNull
  public final TextView lockStateText;

  private LockStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar lockRefreshingView, @NonNull LockSpinnerView lockSpinnerView,
      @NonNull ImageView lockStateButton, @NonNull TextView lockStateText) {
    this.rootView = rootView;
    this.lockRefreshingView = lockRefreshingView;
    this.lockSpinnerView = lockSpinnerView;
    this.lockStateButton = lockStateButton;
    this.lockStateText = lockStateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.lock_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockStateViewBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Order matters for the error: lock_refreshing_view is tried first and lock_state_text last.
    // If the spinner and the text are both missing, id still holds lock_spinner_view when the
    // block breaks.
    missingId: {
      id = R.id.lock_refreshing_view;
      ProgressBar lockRefreshingView = ViewBindings.findChildViewById(rootView, id);
      if (lockRefreshingView == null) {
        break missingId;
      }

      id = R.id.lock_spinner_view;
      LockSpinnerView lockSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (lockSpinnerView == null) {
        break missingId;
      }

      id = R.id.lock_state_button;
      ImageView lockStateButton = ViewBindings.findChildViewById(rootView, id);
      if (lockStateButton == null) {
        break missingId;
      }

      id = R.id.lock_state_text;
      TextView lockStateText = ViewBindings.findChildViewById(rootView, id);
      if (lockStateText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unchecked; a different root type ends in
      // ClassCastException.
      return new LockStateViewBinding((ConstraintLayout) rootView, lockRefreshingView,
          lockSpinnerView, lockStateButton, lockStateText);
    }
    // getResourceName maps the int id back to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
