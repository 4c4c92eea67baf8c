/*
 * Binds the fragment_edit_pins layout, which has a LinearLayout at the top, to fields for the
 * remove-custom-pin button, the name and pin rows, a helper text, and the section that groups
 * them. inflate builds the view tree and hands it to bind. bind looks up all five views in
 * declaration order and constructs the binding only if each one is present, so callers can use
 * every field without null checks.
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
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class FragmentEditPinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonRemoveCustomPin;

  /**
   * name and pin share the RowComponent type and are told apart only by their ids.
   */
  @NonNull
  public final RowComponent name;

  @NonNull
  public final RowComponent pin;

  @NonNull
  public final TextView pinsHelperText;

  @NonNull
  public final SectionViewGroup sectionEditPins;

  private FragmentEditPinsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonRemoveCustomPin, @NonNull RowComponent name,
      @NonNull RowComponent pin, @NonNull TextView pinsHelperText,
      @NonNull SectionViewGroup sectionEditPins) {
    this.rootView = rootView;
    this.buttonRemoveCustomPin = buttonRemoveCustomPin;
    this.name = name;
    this.pin = pin;
    this.pinsHelperText = pinsHelperText;
    this.sectionEditPins = sectionEditPins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually after inflating with attach set to false keeps the inflated view as the
    // result. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_pins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPinsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if both rows resolve but pins_helper_text does
    // not, the error names pins_helper_text and section_edit_pins is never looked up.
    missingId: {
      id = R.id.button_remove_custom_pin;
      MaterialButton buttonRemoveCustomPin = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveCustomPin == null) {
        break missingId;
      }

      id = R.id.name;
      RowComponent name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pin;
      RowComponent pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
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

      // This cast throws ClassCastException if the top element of the layout is not a
      // LinearLayout.
      return new FragmentEditPinsBinding((LinearLayout) rootView, buttonRemoveCustomPin, name, pin,
          pinsHelperText, sectionEditPins);
    }
    // The message carries the resource name of the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
