/*
 * Binds R.layout.activity_pin_unlock to its LinearLayout root, a PINUnlockView and a Toolbar. bind
 * checks the two IDs in order and returns a binding only if both resolve; otherwise the first
 * unresolved ID is thrown by name.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;
import com.normetra.mobile.views.dashboard.PINUnlockView;

/**
 * Binds R.layout.activity_pin_unlock: its LinearLayout root and the views with IDs.
 */
public final class ActivityPinUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PINUnlockView pinUnlockView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPinUnlockBinding(@NonNull LinearLayout rootView, @NonNull PINUnlockView pinUnlockView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pinUnlockView = pinUnlockView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_pin_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinUnlockBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // The ID is camelCase, unlike the snake_case IDs elsewhere; the field name is derived from
      // it unchanged.
      id = R.id.pinUnlockView;
      PINUnlockView pinUnlockView = ViewBindings.findChildViewById(rootView, id);
      if (pinUnlockView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both views are non-null here, and the root cast requires the layout's top element to be a
      // LinearLayout.
      return new ActivityPinUnlockBinding((LinearLayout) rootView, pinUnlockView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
