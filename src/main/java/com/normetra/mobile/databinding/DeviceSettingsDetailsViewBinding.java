/*
 * Inflates the device_settings_details_view layout and binds its LinearLayout root and three
 * children, a MaterialButton, an InlineAlertBox and a SectionViewGroup, each located by id. The
 * inflate overloads lead to bind, and bind returns a holder only when all three lookups succeed.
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
import com.normetra.mobile.ui_library.dsm.InlineAlertBox;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class DeviceSettingsDetailsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonRemoveDevice;

  @NonNull
  public final InlineAlertBox deviceErrorAlert;

  @NonNull
  public final SectionViewGroup sensorDetailsSection;

  private DeviceSettingsDetailsViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonRemoveDevice, @NonNull InlineAlertBox deviceErrorAlert,
      @NonNull SectionViewGroup sensorDetailsSection) {
    this.rootView = rootView;
    this.buttonRemoveDevice = buttonRemoveDevice;
    this.deviceErrorAlert = deviceErrorAlert;
    this.sensorDetailsSection = sensorDetailsSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingsDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attachToParent then decides whether addView
    // runs, and true with no parent fails at addView.
    View root = inflater.inflate(R.layout.device_settings_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsDetailsViewBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in declaration order and id is updated before each search. Example: if
    // button_remove_device exists but device_error_alert does not, the block breaks with id equal
    // to device_error_alert and sensor_details_section is never searched.
    missingId: {
      id = R.id.button_remove_device;
      MaterialButton buttonRemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveDevice == null) {
        break missingId;
      }

      id = R.id.device_error_alert;
      InlineAlertBox deviceErrorAlert = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorAlert == null) {
        break missingId;
      }

      id = R.id.sensor_details_section;
      SectionViewGroup sensorDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (sensorDetailsSection == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups pass, so a wrong root type surfaces
      // as ClassCastException, never as the missing-view message.
      return new DeviceSettingsDetailsViewBinding((LinearLayout) rootView, buttonRemoveDevice,
          deviceErrorAlert, sensorDetailsSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
