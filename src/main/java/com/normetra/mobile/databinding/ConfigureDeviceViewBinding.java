/*
 * Binds the device configuration layout, whose root is a LinearLayout, to four required views: a
 * MaterialButton, a SectionViewGroup, a second LinearLayout and a TextView. inflate builds a fresh
 * root, attaches it to parent only when asked, and passes that root to bind. bind fails with a
 * NullPointerException naming the first missing id. The root and the views are fixed at
 * construction, and getRoot narrows its return type to LinearLayout so callers need no cast.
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

public final class ConfigureDeviceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAddDevice;

  @NonNull
  public final SectionViewGroup sensorConfigureSection;

  /**
   * This LinearLayout is found by id among the root's descendants and is distinct from the root
   * LinearLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout sirenInstructions;

  @NonNull
  public final TextView sirenStep2Instructions;

  private ConfigureDeviceViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAddDevice, @NonNull SectionViewGroup sensorConfigureSection,
      @NonNull LinearLayout sirenInstructions, @NonNull TextView sirenStep2Instructions) {
    this.rootView = rootView;
    this.buttonAddDevice = buttonAddDevice;
    this.sensorConfigureSection = sensorConfigureSection;
    this.sirenInstructions = sirenInstructions;
    this.sirenStep2Instructions = sirenStep2Instructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureDeviceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, so the new root has no parent-derived layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent, when given, only supplies layout params, and
    // attachToParent decides attachment below.
    View root = inflater.inflate(R.layout.configure_device_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureDeviceViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // The lookup order is button_add_device, sensor_configure_section, siren_instructions, then
    // siren_step_2_instructions. Only the first missing id is reported.
    missingId: {
      id = R.id.button_add_device;
      MaterialButton buttonAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddDevice == null) {
        break missingId;
      }

      id = R.id.sensor_configure_section;
      SectionViewGroup sensorConfigureSection = ViewBindings.findChildViewById(rootView, id);
      if (sensorConfigureSection == null) {
        break missingId;
      }

      id = R.id.siren_instructions;
      LinearLayout sirenInstructions = ViewBindings.findChildViewById(rootView, id);
      if (sirenInstructions == null) {
        break missingId;
      }

      id = R.id.siren_step_2_instructions;
      TextView sirenStep2Instructions = ViewBindings.findChildViewById(rootView, id);
      if (sirenStep2Instructions == null) {
        break missingId;
      }

      // The root cast succeeds only for a LinearLayout root. Calling bind on any other view type
      // ends in ClassCastException here.
      return new ConfigureDeviceViewBinding((LinearLayout) rootView, buttonAddDevice,
          sensorConfigureSection, sirenInstructions, sirenStep2Instructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
