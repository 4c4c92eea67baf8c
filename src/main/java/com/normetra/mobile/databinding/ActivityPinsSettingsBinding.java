/*
 * Binds the activity_pins_settings layout, a CoordinatorLayout root holding an EditPinView, a
 * PinsView and a toolbar, and exposes those three as final fields. Both inflate overloads inflate
 * without attaching, add the root to the given parent when asked, and pass the root to bind. bind
 * looks the ids up in the order edit_pin_view, pins_view, toolbar. A failed lookup ends in an
 * exception naming that id, so a binding that is returned never holds a null view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.settings.pins.EditPinView;
import com.normetra.mobile.features.settings.pins.PinsView;

public final class ActivityPinsSettingsBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout so that getRoot can return it without callers needing a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditPinView editPinView;

  @NonNull
  public final PinsView pinsView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPinsSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditPinView editPinView, @NonNull PinsView pinsView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.editPinView = editPinView;
    this.pinsView = pinsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated CoordinatorLayout itself, which is
    // what bind expects; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_pins_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinsSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any missing view breaks out of this block to the throw; the only way out without an
    // exception is the return at its end.
    missingId: {
      id = R.id.edit_pin_view;
      // The lookup is generic, so if the view with this id is not an EditPinView, this assignment
      // fails with ClassCastException rather than producing null.
      EditPinView editPinView = ViewBindings.findChildViewById(rootView, id);
      if (editPinView == null) {
        break missingId;
      }

      id = R.id.pins_view;
      PinsView pinsView = ViewBindings.findChildViewById(rootView, id);
      if (pinsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast comes last, after all three children are found.
      return new ActivityPinsSettingsBinding((CoordinatorLayout) rootView, editPinView, pinsView,
          toolbar);
    }
    // id names the lookup that failed; for example, a layout without the pins view yields a
    // resource name ending in id/pins_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
