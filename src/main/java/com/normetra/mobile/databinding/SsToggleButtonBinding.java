/*
 * Binds the left and right MaterialButtons of the ss_toggle_button layout once that layout has
 * been inflated into a parent. inflate always attaches to parent and then binds parent, so getRoot
 * returns the caller's own container. bind checks the left button first, then the right, and fails
 * on the first one that is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class SsToggleButtonBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was bound, not a fixed layout
   * class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton leftToggleButton;

  @NonNull
  public final MaterialButton rightToggleButton;

  private SsToggleButtonBinding(@NonNull View rootView,
      @NonNull MaterialButton leftToggleButton, @NonNull MaterialButton rightToggleButton) {
    this.rootView = rootView;
    this.leftToggleButton = leftToggleButton;
    this.rightToggleButton = rightToggleButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SsToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching at inflate time is required here, because the layout's buttons must end up inside
    // parent, where bind looks for them.
    inflater.inflate(R.layout.ss_toggle_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SsToggleButtonBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id first, so after a break it still names the button that was not
    // found.
    int id;
    missingId: {
      id = R.id.left_toggle_button;
      MaterialButton leftToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (leftToggleButton == null) {
        break missingId;
      }

      id = R.id.right_toggle_button;
      MaterialButton rightToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (rightToggleButton == null) {
        break missingId;
      }

      return new SsToggleButtonBinding(rootView, leftToggleButton, rightToggleButton);
    }
    // For example, a parent holding only the left button leaves id at R.id.right_toggle_button,
    // and the exception names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
