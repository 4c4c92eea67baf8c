/*
 * Mirrors DashboardLockCardBinding field for field but inflates the test_dashboard_lock_card
 * layout. That layout is a LinearLayout with a guideline, an error action button, two text views
 * and a LockStateView. Both inflate overloads build the tree and pass it to bind, which checks
 * each child id in turn. bind returns the holder only when all five are present and otherwise
 * throws a NullPointerException naming the first missing one.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.views.doorlock.LockStateView;

public final class TestDashboardLockCardBinding implements ViewBinding {
  /**
   * Private, with getRoot returning it as a LinearLayout, so callers get the concrete root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialButton lockErrorActionButton;

  @NonNull
  public final TextView lockName;

  @NonNull
  public final TextView lockStateInfo;

  @NonNull
  public final LockStateView lockStateView;

  private TestDashboardLockCardBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guideline, @NonNull MaterialButton lockErrorActionButton,
      @NonNull TextView lockName, @NonNull TextView lockStateInfo,
      @NonNull LockStateView lockStateView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.lockErrorActionButton = lockErrorActionButton;
    this.lockName = lockName;
    this.lockStateInfo = lockStateInfo;
    this.lockStateView = lockStateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestDashboardLockCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestDashboardLockCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without the inflater attaching the view; the add below happens
    // only when asked. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.test_dashboard_lock_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestDashboardLockCardBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Every lookup writes id before it searches, so the first failure breaks out with that view's
    // id. For example, when only lock_state_info is absent, the guideline, button and name lookups
    // succeed and the message names lock_state_info.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lock_error_action_button;
      MaterialButton lockErrorActionButton = ViewBindings.findChildViewById(rootView, id);
      if (lockErrorActionButton == null) {
        break missingId;
      }

      id = R.id.lock_name;
      TextView lockName = ViewBindings.findChildViewById(rootView, id);
      if (lockName == null) {
        break missingId;
      }

      id = R.id.lock_state_info;
      TextView lockStateInfo = ViewBindings.findChildViewById(rootView, id);
      if (lockStateInfo == null) {
        break missingId;
      }

      id = R.id.lock_state_view;
      LockStateView lockStateView = ViewBindings.findChildViewById(rootView, id);
      if (lockStateView == null) {
        break missingId;
      }

      // An unchecked cast; bind throws ClassCastException if the root is not a LinearLayout.
      return new TestDashboardLockCardBinding((LinearLayout) rootView, guideline,
          lockErrorActionButton, lockName, lockStateInfo, lockStateView);
    }
    // The resource name replaces the numeric id in the message, so the failing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
