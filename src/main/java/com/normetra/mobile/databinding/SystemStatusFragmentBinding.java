/*
 * Binds the system status screen's layout to typed view references. inflate builds the tree from
 * R.layout.system_status_fragment and hands its root to bind, which finds seventeen required
 * descendants by ID and passes them, with the root cast to ScrollView, to the private constructor.
 * Callers either inflate a fresh tree or call bind on a tree that already exists, and either way
 * every public field is set once and never reassigned. If any descendant is missing, binding stops
 * with a NullPointerException that names the absent ID, so a layout edit that drops or renames an
 * ID fails at bind time.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

/**
 * All references are final and set only in the constructor, which only bind calls, so an instance
 * exists only when every lookup succeeded.
 */
public final class SystemStatusFragmentBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ScrollView, so binding a tree whose top view is some other
   * type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView baseStationNotPluggedInText;

  @NonNull
  public final TextView baseStationStatus;

  @NonNull
  public final TextView baseStationText;

  @NonNull
  public final TextView batteryStatus;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView devicesStatus;

  @NonNull
  public final TextView devicesText;

  /**
   * Typed as plain View, so its lookup accepts any widget class under that ID.
   */
  @NonNull
  public final View divider;

  /**
   * The SectionViewGroup fields are filled from the generic findChildViewById. A view with the
   * right ID but another class therefore fails with ClassCastException at its assignment in bind,
   * not with the missing-ID message.
   */
  @NonNull
  public final SectionViewGroup emptyBatteryDevicesSection;

  @NonNull
  public final TextView entrySensorsClosed;

  @NonNull
  public final SectionViewGroup lowBatteryDevicesSection;

  @NonNull
  public final SectionViewGroup offlineDevicesSection;

  @NonNull
  public final SectionViewGroup openEntrySensorSection;

  @NonNull
  public final SectionViewGroup poorConnectivityDevicesSection;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final ProgressBar statusLoading;

  /**
   * Stores each reference as given, with no checks of its own; bind has already rejected nulls
   * before calling it.
   */
  private SystemStatusFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView address,
      @NonNull TextView baseStationNotPluggedInText, @NonNull TextView baseStationStatus,
      @NonNull TextView baseStationText, @NonNull TextView batteryStatus,
      @NonNull TextView batteryText, @NonNull TextView devicesStatus, @NonNull TextView devicesText,
      @NonNull View divider, @NonNull SectionViewGroup emptyBatteryDevicesSection,
      @NonNull TextView entrySensorsClosed, @NonNull SectionViewGroup lowBatteryDevicesSection,
      @NonNull SectionViewGroup offlineDevicesSection,
      @NonNull SectionViewGroup openEntrySensorSection,
      @NonNull SectionViewGroup poorConnectivityDevicesSection,
      @NonNull ConstraintLayout statusLayout, @NonNull ProgressBar statusLoading) {
    this.rootView = rootView;
    this.address = address;
    this.baseStationNotPluggedInText = baseStationNotPluggedInText;
    this.baseStationStatus = baseStationStatus;
    this.baseStationText = baseStationText;
    this.batteryStatus = batteryStatus;
    this.batteryText = batteryText;
    this.devicesStatus = devicesStatus;
    this.devicesText = devicesText;
    this.divider = divider;
    this.emptyBatteryDevicesSection = emptyBatteryDevicesSection;
    this.entrySensorsClosed = entrySensorsClosed;
    this.lowBatteryDevicesSection = lowBatteryDevicesSection;
    this.offlineDevicesSection = offlineDevicesSection;
    this.openEntrySensorSection = openEntrySensorSection;
    this.poorConnectivityDevicesSection = poorConnectivityDevicesSection;
    this.statusLayout = statusLayout;
    this.statusLoading = statusLoading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root rather than the
    // parent, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.system_status_fragment, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // Runs after any attach, so a missing ID throws only after the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static SystemStatusFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the error path can still read the ID whose lookup
    // failed.
    int id;
    // Each step sets id before its lookup and breaks on null, which skips the return and falls
    // through to the throw. Example: if status_loading is absent, the first sixteen lookups
    // succeed, id holds R.id.status_loading at the break, and the message names that resource.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.base_station_not_plugged_in_text;
      TextView baseStationNotPluggedInText = ViewBindings.findChildViewById(rootView, id);
      if (baseStationNotPluggedInText == null) {
        break missingId;
      }

      id = R.id.base_station_status;
      TextView baseStationStatus = ViewBindings.findChildViewById(rootView, id);
      if (baseStationStatus == null) {
        break missingId;
      }

      id = R.id.base_station_text;
      TextView baseStationText = ViewBindings.findChildViewById(rootView, id);
      if (baseStationText == null) {
        break missingId;
      }

      id = R.id.battery_status;
      TextView batteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatus == null) {
        break missingId;
      }

      id = R.id.battery_text;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.devices_status;
      TextView devicesStatus = ViewBindings.findChildViewById(rootView, id);
      if (devicesStatus == null) {
        break missingId;
      }

      id = R.id.devices_text;
      TextView devicesText = ViewBindings.findChildViewById(rootView, id);
      if (devicesText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_battery_devices_section;
      SectionViewGroup emptyBatteryDevicesSection = ViewBindings.findChildViewById(rootView, id);
      if (emptyBatteryDevicesSection == null) {
        break missingId;
      }

      id = R.id.entry_sensors_closed;
      TextView entrySensorsClosed = ViewBindings.findChildViewById(rootView, id);
      if (entrySensorsClosed == null) {
        break missingId;
      }

      id = R.id.low_battery_devices_section;
      SectionViewGroup lowBatteryDevicesSection = ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryDevicesSection == null) {
        break missingId;
      }

      id = R.id.offline_devices_section;
      SectionViewGroup offlineDevicesSection = ViewBindings.findChildViewById(rootView, id);
      if (offlineDevicesSection == null) {
        break missingId;
      }

      id = R.id.open_entry_sensor_section;
      SectionViewGroup openEntrySensorSection = ViewBindings.findChildViewById(rootView, id);
      if (openEntrySensorSection == null) {
        break missingId;
      }

      id = R.id.poor_connectivity_devices_section;
      SectionViewGroup poorConnectivityDevicesSection = ViewBindings.findChildViewById(rootView, id);
      if (poorConnectivityDevicesSection == null) {
        break missingId;
      }

      id = R.id.status_layout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_loading;
      ProgressBar statusLoading = ViewBindings.findChildViewById(rootView, id);
      if (statusLoading == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new SystemStatusFragmentBinding((ScrollView) rootView, address,
          baseStationNotPluggedInText, baseStationStatus, baseStationText, batteryStatus,
          batteryText, devicesStatus, devicesText, divider, emptyBatteryDevicesSection,
          entrySensorsClosed, lowBatteryDevicesSection, offlineDevicesSection,
          openEntrySensorSection, poorConnectivityDevicesSection, statusLayout, statusLoading);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // the layout's ID name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
