/*
 * Holds typed references to the views of the activity_test_lock_custom_views layout: a
 * LockStateView, a FrameLayout and eight buttons under a ConstraintLayout root. Both inflate
 * methods build the view tree and pass its root to bind, which callers may also use directly on a
 * tree that already exists. bind looks up each of the ten IDs in turn and constructs the binding
 * only after every lookup has returned a view; otherwise it throws NullPointerException naming the
 * first absent ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.views.doorlock.LockStateView;

public final class ActivityTestLockCustomViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Button jammedLockingButton;

  @NonNull
  public final Button jammedUnlockingButton;

  @NonNull
  public final LockStateView lockStateView;

  @NonNull
  public final Button lockedButton;

  @NonNull
  public final Button lockingButton;

  @NonNull
  public final Button refreshingButton;

  @NonNull
  public final Button unknownButton;

  @NonNull
  public final Button unlockedButton;

  @NonNull
  public final Button unlockingButton;

  private ActivityTestLockCustomViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull Button jammedLockingButton,
      @NonNull Button jammedUnlockingButton, @NonNull LockStateView lockStateView,
      @NonNull Button lockedButton, @NonNull Button lockingButton,
      @NonNull Button refreshingButton, @NonNull Button unknownButton,
      @NonNull Button unlockedButton, @NonNull Button unlockingButton) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.jammedLockingButton = jammedLockingButton;
    this.jammedUnlockingButton = jammedUnlockingButton;
    this.lockStateView = lockStateView;
    this.lockedButton = lockedButton;
    this.lockingButton = lockingButton;
    this.refreshingButton = refreshingButton;
    this.unknownButton = unknownButton;
    this.unlockedButton = unlockedButton;
    this.unlockingButton = unlockingButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestLockCustomViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestLockCustomViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned View is the layout's own root, not parent,
    // which is what bind casts; attaching is done by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_lock_custom_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestLockCustomViewsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is assigned before each lookup, so after a break it holds the ID that failed; if
    // content_frame and jammed_locking_button resolve but jammed_unlocking_button does not, id
    // ends as R.id.jammed_unlocking_button and the remaining seven views are never searched.
    missingId: {
      id = R.id.content_frame;
      // findViewById searches the whole tree under rootView, including rootView itself. The cast
      // runs before the null check: a null result passes the cast, but a view of another type with
      // this ID throws ClassCastException.
      FrameLayout contentFrame = (FrameLayout) rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.jammed_locking_button;
      Button jammedLockingButton = (Button) rootView.findViewById(id);
      if (jammedLockingButton == null) {
        break missingId;
      }

      id = R.id.jammed_unlocking_button;
      Button jammedUnlockingButton = (Button) rootView.findViewById(id);
      if (jammedUnlockingButton == null) {
        break missingId;
      }

      id = R.id.lock_state_view;
      LockStateView lockStateView = (LockStateView) rootView.findViewById(id);
      if (lockStateView == null) {
        break missingId;
      }

      id = R.id.locked_button;
      Button lockedButton = (Button) rootView.findViewById(id);
      if (lockedButton == null) {
        break missingId;
      }

      id = R.id.locking_button;
      Button lockingButton = (Button) rootView.findViewById(id);
      if (lockingButton == null) {
        break missingId;
      }

      id = R.id.refreshing_button;
      Button refreshingButton = (Button) rootView.findViewById(id);
      if (refreshingButton == null) {
        break missingId;
      }

      id = R.id.unknown_button;
      Button unknownButton = (Button) rootView.findViewById(id);
      if (unknownButton == null) {
        break missingId;
      }

      id = R.id.unlocked_button;
      Button unlockedButton = (Button) rootView.findViewById(id);
      if (unlockedButton == null) {
        break missingId;
      }

      id = R.id.unlocking_button;
      Button unlockingButton = (Button) rootView.findViewById(id);
      if (unlockingButton == null) {
        break missingId;
      }

      return new ActivityTestLockCustomViewsBinding((ConstraintLayout) rootView, contentFrame,
          jammedLockingButton, jammedUnlockingButton, lockStateView, lockedButton, lockingButton,
          refreshingButton, unknownButton, unlockedButton, unlockingButton);
    }
    // Resolves the numeric ID to its full resource name so the exception names the missing view,
    // for example "com.normetra.mobile:id/locked_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning a binding with a null field makes a layout that lacks a
    // view fail at bind time, not at the first use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
