/*
 * Binds the edit_pin_view layout: a LinearLayout root holding a remove-custom-pin button, a helper
 * text and a section group. bind checks the three children in declaration order and builds the
 * binding only when all are present, so callers can use the public fields without null checks. The
 * inflate overloads create the view and delegate to bind.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class EditPinViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonRemoveCustomPin;

  @NonNull
  public final TextView pinsHelperText;

  @NonNull
  public final SectionViewGroup sectionEditPins;

  /**
   * Private, so the only way to get an instance is through bind after all three children have been
   * found.
   */
  private EditPinViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonRemoveCustomPin, @NonNull TextView pinsHelperText,
      @NonNull SectionViewGroup sectionEditPins) {
    this.rootView = rootView;
    this.buttonRemoveCustomPin = buttonRemoveCustomPin;
    this.pinsHelperText = pinsHelperText;
    this.sectionEditPins = sectionEditPins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPinViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; a requested attach is done by addView
    // afterwards on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.edit_pin_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPinViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookup order decides which id is reported when several views are missing: with both
    // pins_helper_text and section_edit_pins absent, binding stops at pins_helper_text and the
    // message names it.
    missingId: {
      id = R.id.button_remove_custom_pin;
      MaterialButton buttonRemoveCustomPin = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveCustomPin == null) {
        break missingId;
      }

      id = R.id.pins_helper_text;
      TextView pinsHelperText = ViewBindings.findChildViewById(rootView, id);
      if (pinsHelperText == null) {
        break missingId;
      }

      id = R.id.section_edit_pins;
      SectionViewGroup sectionEditPins = ViewBindings.findChildViewById(rootView, id);
      if (sectionEditPins == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new EditPinViewBinding((LinearLayout) rootView, buttonRemoveCustomPin, pinsHelperText,
          sectionEditPins);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
