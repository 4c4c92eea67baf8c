/*
 * Binds the PIN settings layout, a CoordinatorLayout root with a top bar, a scroll view, three
 * sections and two add buttons, to typed fields. Either inflate overload inflates the layout and
 * hands the root to bind. bind resolves the seven children by id in a fixed order and either
 * returns a binding holding all of them or throws for the first one that is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentPinsSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonAddCustomPin;

  @NonNull
  public final MaterialButton buttonAddDuressPin;

  /**
   * A descendant of the root found by id, so it is a different object from rootView.
   */
  @NonNull
  public final ScrollView pinsScrollView;

  @NonNull
  public final SettingsTopBar pinsSettingsTopBar;

  @NonNull
  public final SectionViewGroup sectionCustomPin;

  @NonNull
  public final SectionViewGroup sectionDuressPin;

  @NonNull
  public final SectionViewGroup sectionMasterPin;

  /**
   * Private; only bind builds instances, after every view was found.
   */
  private FragmentPinsSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonAddCustomPin, @NonNull MaterialButton buttonAddDuressPin,
      @NonNull ScrollView pinsScrollView, @NonNull SettingsTopBar pinsSettingsTopBar,
      @NonNull SectionViewGroup sectionCustomPin, @NonNull SectionViewGroup sectionDuressPin,
      @NonNull SectionViewGroup sectionMasterPin) {
    this.rootView = rootView;
    this.buttonAddCustomPin = buttonAddCustomPin;
    this.buttonAddDuressPin = buttonAddDuressPin;
    this.pinsScrollView = pinsScrollView;
    this.pinsSettingsTopBar = pinsSettingsTopBar;
    this.sectionCustomPin = sectionCustomPin;
    this.sectionDuressPin = sectionDuressPin;
    this.sectionMasterPin = sectionMasterPin;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_pins_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinsSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the missing view's id in it.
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

      id = R.id.pins_scroll_view;
      // Typed lookup: a view with this id that is not a ScrollView fails at this assignment with
      // ClassCastException, not with the missing-view message.
      ScrollView pinsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pinsScrollView == null) {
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

      // The cast assumes a CoordinatorLayout root and runs only once all seven lookups have
      // passed.
      return new FragmentPinsSettingsBinding((CoordinatorLayout) rootView, buttonAddCustomPin,
          buttonAddDuressPin, pinsScrollView, pinsSettingsTopBar, sectionCustomPin,
          sectionDuressPin, sectionMasterPin);
    }
    // The block is left at the first failure, so if both add buttons are absent, only
    // button_add_custom_pin is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
