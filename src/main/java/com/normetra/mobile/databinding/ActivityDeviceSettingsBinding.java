/*
 * Gives the device settings activity typed access to its three settings views (list, details and
 * troubleshoot) and its toolbar. inflate creates the layout and passes it to bind. bind resolves
 * the four views in a fixed order and throws on the first one it cannot find, so every field of a
 * returned binding is set.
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
import com.normetra.mobile.features.settings.devices.DeviceSettingsDetails;
import com.normetra.mobile.features.settings.devices.DeviceSettingsList;
import com.normetra.mobile.views.device_settings_screens.DeviceTroubleshoot;

/**
 * Binds R.layout.activity_device_settings: its LinearLayout root and the views with IDs.
 */
public final class ActivityDeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three settings views have app-specific types; a view with a matching id but a different
   * class fails when it is assigned in bind.
   */
  @NonNull
  public final DeviceSettingsList deviceSettingsListView;

  @NonNull
  public final DeviceSettingsDetails deviceSettingsDetailsView;

  @NonNull
  public final DeviceTroubleshoot deviceTroubleshootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDeviceSettingsBinding(@NonNull LinearLayout rootView, @NonNull DeviceSettingsList deviceSettingsListView, @NonNull DeviceSettingsDetails deviceSettingsDetailsView, @NonNull DeviceTroubleshoot deviceTroubleshootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deviceSettingsListView = deviceSettingsListView;
    this.deviceSettingsDetailsView = deviceSettingsDetailsView;
    this.deviceTroubleshootView = deviceTroubleshootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the layout's root rather than the
    // parent; the view is added to the parent below only if requested.
    View root = inflater.inflate(R.layout.activity_device_settings, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // The lookups run list, details, troubleshoot, toolbar; id is updated before each one, so a
      // break leaves it on the first view that is absent.
      id = R.id.device_settings_list_view;
      // findChildViewById returns a generic type, so the cast to the local's type happens on
      // assignment and throws ClassCastException if the class does not match.
      DeviceSettingsList deviceSettingsListView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsListView == null) {
        break missingId;
      }

      id = R.id.device_settings_details_view;
      DeviceSettingsDetails deviceSettingsDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsDetailsView == null) {
        break missingId;
      }

      id = R.id.device_troubleshoot_view;
      DeviceTroubleshoot deviceTroubleshootView = ViewBindings.findChildViewById(rootView, id);
      if (deviceTroubleshootView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityDeviceSettingsBinding((LinearLayout) rootView, deviceSettingsListView, deviceSettingsDetailsView, deviceTroubleshootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the details and troubleshoot views are both missing, the message names
    // device_settings_details_view, which is checked earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
