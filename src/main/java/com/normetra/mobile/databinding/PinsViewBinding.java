/*
 * Wraps the pins_view layout, whose root is a LinearLayout, and keeps typed references to its top
 * bar, three sections and two add buttons so callers need no id lookups. Callers get an instance
 * from inflate, which creates the view tree and hands its root to bind, or by calling bind on a
 * tree they already hold. bind resolves every child by id and throws as soon as one is absent, so
 * a returned binding never has an unset field.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class PinsViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind's cast is what guarantees it is
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAddCustomPin;

  @NonNull
  public final MaterialButton buttonAddDuressPin;

  @NonNull
  public final SettingsTopBar pinsSettingsTopBar;

  @NonNull
  public final SectionViewGroup sectionCustomPin;

  @NonNull
  public final SectionViewGroup sectionDuressPin;

  @NonNull
  public final SectionViewGroup sectionMasterPin;

  private PinsViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAddCustomPin, @NonNull MaterialButton buttonAddDuressPin,
      @NonNull SettingsTopBar pinsSettingsTopBar, @NonNull SectionViewGroup sectionCustomPin,
      @NonNull SectionViewGroup sectionDuressPin, @NonNull SectionViewGroup sectionMasterPin) {
    this.rootView = rootView;
    this.buttonAddCustomPin = buttonAddCustomPin;
    this.buttonAddDuressPin = buttonAddDuressPin;
    this.pinsSettingsTopBar = pinsSettingsTopBar;
    this.sectionCustomPin = sectionCustomPin;
    this.sectionDuressPin = sectionDuressPin;
    this.sectionMasterPin = sectionMasterPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params; adding happens on the next line instead, and that call needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pins_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Ids are checked in field order, so with button_add_custom_pin present but
      // button_add_duress_pin absent, id holds the duress id when the block is left and the
      // message names that one.
      id = R.id.button_add_custom_pin;
      MaterialButton buttonAddCustomPin = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCustomPin == null) {
        break missingId;
      }

      id = R.id.button_add_duress_pin;
      MaterialButton buttonAddDuressPin = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddDuressPin == null) {
        break missingId;
      }

      id = R.id.pins_settings_top_bar;
      SettingsTopBar pinsSettingsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (pinsSettingsTopBar == null) {
        break missingId;
      }

      id = R.id.section_custom_pin;
      SectionViewGroup sectionCustomPin = ViewBindings.findChildViewById(rootView, id);
      if (sectionCustomPin == null) {
        break missingId;
      }

      id = R.id.section_duress_pin;
      SectionViewGroup sectionDuressPin = ViewBindings.findChildViewById(rootView, id);
      if (sectionDuressPin == null) {
        break missingId;
      }

      id = R.id.section_master_pin;
      SectionViewGroup sectionMasterPin = ViewBindings.findChildViewById(rootView, id);
      if (sectionMasterPin == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even when all six
      // children were found.
      return new PinsViewBinding((LinearLayout) rootView, buttonAddCustomPin, buttonAddDuressPin,
          pinsSettingsTopBar, sectionCustomPin, sectionDuressPin, sectionMasterPin);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName turns the
    // number into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
