/*
 * Binds the ss_device_name layout's battery icon, debug battery text, device icon and device name
 * under a parent the caller supplies. inflate always attaches the layout's content to parent and
 * then binds parent itself, so getRoot returns that parent. bind looks up each required child by
 * ID. It throws a NullPointerException naming the first child it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.normetra.mobile.R;

public final class SsDeviceNameBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. After inflate, this is the caller's parent rather than a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final TextView debugBatteryLevelText;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final MaterialTextView deviceName;

  private SsDeviceNameBinding(@NonNull View rootView, @NonNull ImageView batteryIcon,
      @NonNull TextView debugBatteryLevelText, @NonNull ImageView deviceIcon,
      @NonNull MaterialTextView deviceName) {
    this.rootView = rootView;
    this.batteryIcon = batteryIcon;
    this.debugBatteryLevelText = debugBatteryLevelText;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SsDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once here, because the binding's root is the parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the inflated content to parent.
    inflater.inflate(R.layout.ss_device_name, parent);
    return bind(parent);
  }

  @NonNull
  public static SsDeviceNameBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break below it names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path. Reaching the return means all four views were found.
    missingId: {
      id = R.id.battery_icon;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.debug_battery_level_text;
      TextView debugBatteryLevelText = ViewBindings.findChildViewById(rootView, id);
      if (debugBatteryLevelText == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      MaterialTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      return new SsDeviceNameBinding(rootView, batteryIcon, debugBatteryLevelText, deviceIcon,
          deviceName);
    }
    // For example, if device_icon is absent, id still holds R.id.device_icon, and the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
