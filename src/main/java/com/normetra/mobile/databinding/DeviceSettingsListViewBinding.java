/*
 * Wraps the inflated device settings list layout, whose root is a LinearLayout, and holds typed
 * references to its add-device button, top bar, error alert box, two message TextViews and twelve
 * SectionViewGroup sections. Callers can inflate the layout through either inflate overload, both
 * of which end in bind, or pass an already inflated view to bind directly. bind looks up each
 * child by id in a fixed order and builds the object only when all seventeen are found. Otherwise
 * it throws, naming the first missing id. Every reference is final and set once, so one object
 * reflects one inflation of the layout.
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
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.InlineAlertBox;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

/**
 * The constructor is private, so instances come only from bind, and each public field points at a
 * view that bind confirmed exists under the root.
 */
public final class DeviceSettingsListViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAddNewDevice;

  @NonNull
  public final SettingsTopBar deviceSettingsTopBar;

  @NonNull
  public final InlineAlertBox errorsAlertBox;

  @NonNull
  public final TextView noNetworkMessage;

  @NonNull
  public final TextView noSensorsMessage;

  /**
   * First of twelve SectionViewGroup fields; bind fills them in declaration order, from
   * section_co_sensors to section_water_sensors.
   */
  @NonNull
  public final SectionViewGroup sectionCoSensors;

  @NonNull
  public final SectionViewGroup sectionDoorLocks;

  @NonNull
  public final SectionViewGroup sectionEntrySensors;

  @NonNull
  public final SectionViewGroup sectionFreezeSensors;

  @NonNull
  public final SectionViewGroup sectionGlassbreakSensors;

  @NonNull
  public final SectionViewGroup sectionKeychains;

  @NonNull
  public final SectionViewGroup sectionKeypads;

  @NonNull
  public final SectionViewGroup sectionMotionSensors;

  @NonNull
  public final SectionViewGroup sectionPanicButtons;

  @NonNull
  public final SectionViewGroup sectionSirens;

  @NonNull
  public final SectionViewGroup sectionSmokeSensors;

  @NonNull
  public final SectionViewGroup sectionWaterSensors;

  /**
   * Only stores its arguments; the non-null guarantee for each of them rests on the checks in
   * bind, not on anything done here.
   */
  private DeviceSettingsListViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAddNewDevice, @NonNull SettingsTopBar deviceSettingsTopBar,
      @NonNull InlineAlertBox errorsAlertBox, @NonNull TextView noNetworkMessage,
      @NonNull TextView noSensorsMessage, @NonNull SectionViewGroup sectionCoSensors,
      @NonNull SectionViewGroup sectionDoorLocks, @NonNull SectionViewGroup sectionEntrySensors,
      @NonNull SectionViewGroup sectionFreezeSensors,
      @NonNull SectionViewGroup sectionGlassbreakSensors, @NonNull SectionViewGroup sectionKeychains,
      @NonNull SectionViewGroup sectionKeypads, @NonNull SectionViewGroup sectionMotionSensors,
      @NonNull SectionViewGroup sectionPanicButtons, @NonNull SectionViewGroup sectionSirens,
      @NonNull SectionViewGroup sectionSmokeSensors,
      @NonNull SectionViewGroup sectionWaterSensors) {
    this.rootView = rootView;
    this.buttonAddNewDevice = buttonAddNewDevice;
    this.deviceSettingsTopBar = deviceSettingsTopBar;
    this.errorsAlertBox = errorsAlertBox;
    this.noNetworkMessage = noNetworkMessage;
    this.noSensorsMessage = noSensorsMessage;
    this.sectionCoSensors = sectionCoSensors;
    this.sectionDoorLocks = sectionDoorLocks;
    this.sectionEntrySensors = sectionEntrySensors;
    this.sectionFreezeSensors = sectionFreezeSensors;
    this.sectionGlassbreakSensors = sectionGlassbreakSensors;
    this.sectionKeychains = sectionKeychains;
    this.sectionKeypads = sectionKeypads;
    this.sectionMotionSensors = sectionMotionSensors;
    this.sectionPanicButtons = sectionPanicButtons;
    this.sectionSirens = sectionSirens;
    this.sectionSmokeSensors = sectionSmokeSensors;
    this.sectionWaterSensors = sectionWaterSensors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attachment, so the returned
   * root is detached and the caller must add it somewhere.
   */
  @NonNull
  public static DeviceSettingsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent can supply the root's layout
    // parameters; attaching happens separately below, so the same path serves both values of
    // attachToParent.
    View root = inflater.inflate(R.layout.device_settings_list_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind resolves every child of the fresh root, so a layout that lacks any required id fails
    // here rather than later in the caller.
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the resource id being looked up; each failed lookup breaks out of this block
    // and skips the return, so the code after the block sees the id that failed.
    missingId: {
      // The lookup order decides which id the error names: if both device_settings_top_bar and
      // errors_alert_box were absent, the break happens at the top bar and only its id is
      // reported.
      id = R.id.button_add_new_device;
      MaterialButton buttonAddNewDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNewDevice == null) {
        break missingId;
      }

      id = R.id.device_settings_top_bar;
      SettingsTopBar deviceSettingsTopBar = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsTopBar == null) {
        break missingId;
      }

      id = R.id.errors_alert_box;
      InlineAlertBox errorsAlertBox = ViewBindings.findChildViewById(rootView, id);
      if (errorsAlertBox == null) {
        break missingId;
      }

      id = R.id.no_network_message;
      TextView noNetworkMessage = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkMessage == null) {
        break missingId;
      }

      id = R.id.no_sensors_message;
      TextView noSensorsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noSensorsMessage == null) {
        break missingId;
      }

      id = R.id.section_co_sensors;
      SectionViewGroup sectionCoSensors = ViewBindings.findChildViewById(rootView, id);
      if (sectionCoSensors == null) {
        break missingId;
      }

      id = R.id.section_door_locks;
      SectionViewGroup sectionDoorLocks = ViewBindings.findChildViewById(rootView, id);
      if (sectionDoorLocks == null) {
        break missingId;
      }

      id = R.id.section_entry_sensors;
      SectionViewGroup sectionEntrySensors = ViewBindings.findChildViewById(rootView, id);
      if (sectionEntrySensors == null) {
        break missingId;
      }

      id = R.id.section_freeze_sensors;
      SectionViewGroup sectionFreezeSensors = ViewBindings.findChildViewById(rootView, id);
      if (sectionFreezeSensors == null) {
        break missingId;
      }

      id = R.id.section_glassbreak_sensors;
      SectionViewGroup sectionGlassbreakSensors = ViewBindings.findChildViewById(rootView, id);
      if (sectionGlassbreakSensors == null) {
        break missingId;
      }

      id = R.id.section_keychains;
      SectionViewGroup sectionKeychains = ViewBindings.findChildViewById(rootView, id);
      if (sectionKeychains == null) {
        break missingId;
      }

      id = R.id.section_keypads;
      SectionViewGroup sectionKeypads = ViewBindings.findChildViewById(rootView, id);
      if (sectionKeypads == null) {
        break missingId;
      }

      id = R.id.section_motion_sensors;
      SectionViewGroup sectionMotionSensors = ViewBindings.findChildViewById(rootView, id);
      if (sectionMotionSensors == null) {
        break missingId;
      }

      id = R.id.section_panic_buttons;
      SectionViewGroup sectionPanicButtons = ViewBindings.findChildViewById(rootView, id);
      if (sectionPanicButtons == null) {
        break missingId;
      }

      id = R.id.section_sirens;
      SectionViewGroup sectionSirens = ViewBindings.findChildViewById(rootView, id);
      if (sectionSirens == null) {
        break missingId;
      }

      id = R.id.section_smoke_sensors;
      SectionViewGroup sectionSmokeSensors = ViewBindings.findChildViewById(rootView, id);
      if (sectionSmokeSensors == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all seventeen lookups returned non-null.
      id = R.id.section_water_sensors;
      SectionViewGroup sectionWaterSensors = ViewBindings.findChildViewById(rootView, id);
      if (sectionWaterSensors == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails with
      // ClassCastException after all children have been found.
      return new DeviceSettingsListViewBinding((LinearLayout) rootView, buttonAddNewDevice,
          deviceSettingsTopBar, errorsAlertBox, noNetworkMessage, noSensorsMessage,
          sectionCoSensors, sectionDoorLocks, sectionEntrySensors, sectionFreezeSensors,
          sectionGlassbreakSensors, sectionKeychains, sectionKeypads, sectionMotionSensors,
          sectionPanicButtons, sectionSirens, sectionSmokeSensors, sectionWaterSensors);
    }
    // getResourceName gives the full name in the form package:type/entry, so the message names the
    // missing view by its id name rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller guarding against binding errors has to catch
    // that type; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
