/*
 * Binds the edit_pins_test_activity layout, a LinearLayout root holding an EditPinView and a
 * PinsView. inflate creates the root, attaches it to a parent only on request, and passes it to
 * bind. bind treats the root itself as activityTestCustomViews and looks up the two pin views by
 * ID, throwing if either is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.features.settings.pins.EditPinView;
import com.normetra.mobile.features.settings.pins.PinsView;

public final class EditPinsTestActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout activityTestCustomViews;

  @NonNull
  public final EditPinView editPinViewTest;

  @NonNull
  public final PinsView pinsViewTest;

  private EditPinsTestActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityTestCustomViews, @NonNull EditPinView editPinViewTest,
      @NonNull PinsView pinsViewTest) {
    this.rootView = rootView;
    this.activityTestCustomViews = activityTestCustomViews;
    this.editPinViewTest = editPinViewTest;
    this.pinsViewTest = pinsViewTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPinsTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPinsTestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_pins_test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPinsTestActivityBinding bind(@NonNull View rootView) {
    // Taken from the root by a cast instead of a lookup, so a root that is not a LinearLayout
    // throws ClassCastException before any ID is checked.
    LinearLayout activityTestCustomViews = (LinearLayout) rootView;

    int id;
    // Only the two child views are checked, edit_pin_view_test before pins_view_test; on a break,
    // id holds the one that was missing.
    missingId: {
      id = R.id.edit_pin_view_test;
      EditPinView editPinViewTest = rootView.findViewById(id);
      if (editPinViewTest == null) {
        break missingId;
      }

      id = R.id.pins_view_test;
      PinsView pinsViewTest = rootView.findViewById(id);
      if (pinsViewTest == null) {
        break missingId;
      }

      return new EditPinsTestActivityBinding((LinearLayout) rootView, activityTestCustomViews,
          editPinViewTest, pinsViewTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
