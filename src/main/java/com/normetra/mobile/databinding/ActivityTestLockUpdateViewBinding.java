/*
 * Wraps the activity_test_lock_update_view layout, whose only bound child is a LockUpdateView, in
 * a typed binding. inflate builds the tree from the layout resource and passes its root to bind,
 * which finds the single view and either constructs the binding or throws NullPointerException
 * with the ID's resource name.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateView;

public final class ActivityTestLockUpdateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LockUpdateView lockUpdateView;

  private ActivityTestLockUpdateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LockUpdateView lockUpdateView) {
    this.rootView = rootView;
    this.lockUpdateView = lockUpdateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestLockUpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestLockUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned View is the layout's root, not parent; the
    // optional addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_lock_update_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestLockUpdateViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // With a single lookup, id can only be R.id.lock_update_view when the block is left by break.
    missingId: {
      id = R.id.lock_update_view;
      LockUpdateView lockUpdateView = (LockUpdateView) rootView.findViewById(id);
      if (lockUpdateView == null) {
        break missingId;
      }

      // A layout whose top element is not a ConstraintLayout fails on this cast with
      // ClassCastException.
      return new ActivityTestLockUpdateViewBinding((ConstraintLayout) rootView, lockUpdateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
