/*
 * Binds a screen showing a locked-out view and a toolbar inside a LinearLayout root. inflate
 * builds the layout, optionally adds it to a parent and binds it. bind finds the locked-out view
 * first and then the toolbar, throwing on the first one missing, so a returned binding always has
 * both.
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
import com.normetra.mobile.views.ble_unlock.LockedOutView;

public final class ActivityBleLockedOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LockedOutView screen;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBleLockedOutBinding(@NonNull LinearLayout rootView, @NonNull LockedOutView screen,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.screen = screen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleLockedOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller adds the root to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleLockedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only below, and only when asked; a null parent then throws.
    View root = inflater.inflate(R.layout.activity_ble_locked_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleLockedOutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.screen;
      LockedOutView screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a LinearLayout.
      return new ActivityBleLockedOutBinding((LinearLayout) rootView, screen, toolbar);
    }
    // id holds the failed lookup, for example R.id.screen when the locked-out view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
