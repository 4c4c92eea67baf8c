/*
 * Wires a DeviceSettingsList to its inflated layout. The constructor finds each required child
 * view by id, stores it in the matching protected field, and attaches a debounced click listener
 * to the add-device button that calls onAddDeviceClicked. unbind reverses this by nulling every
 * field and detaching the listener. It may run only once per binding.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.InlineAlertBox;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class DeviceSettingsList_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private DeviceSettingsList target;

  /**
   * Keeps the add-device button so unbind can remove its listener.
   */
  private View view2131362253;

  /**
   * The view itself is the search root, because DeviceSettingsList inflates its layout into
   * itself.
   */
  public DeviceSettingsList_ViewBinding(DeviceSettingsList target) {
    this(target, target);
  }

  public DeviceSettingsList_ViewBinding(final DeviceSettingsList target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.device_settings_top_bar, "field 'topBar'", SettingsTopBar.class);
    target.errorsAlertBox = Utils.findRequiredViewAsType(source, R.id.errors_alert_box, "field 'errorsAlertBox'", InlineAlertBox.class);
    target.noSensorsMessage = Utils.findRequiredViewAsType(source, R.id.no_sensors_message, "field 'noSensorsMessage'", TextView.class);
    target.noNetworkMessage = Utils.findRequiredViewAsType(source, R.id.no_network_message, "field 'noNetworkMessage'", TextView.class);
    target.sectionDoorLocks = Utils.findRequiredViewAsType(source, R.id.section_door_locks, "field 'sectionDoorLocks'", SectionViewGroup.class);
    target.sectionEntrySensors = Utils.findRequiredViewAsType(source, R.id.section_entry_sensors, "field 'sectionEntrySensors'", SectionViewGroup.class);
    target.sectionMotionSensors = Utils.findRequiredViewAsType(source, R.id.section_motion_sensors, "field 'sectionMotionSensors'", SectionViewGroup.class);
    target.sectionGlassbreakSensors = Utils.findRequiredViewAsType(source, R.id.section_glassbreak_sensors, "field 'sectionGlassbreakSensors'", SectionViewGroup.class);
    target.sectionWaterSensors = Utils.findRequiredViewAsType(source, R.id.section_water_sensors, "field 'sectionWaterSensors'", SectionViewGroup.class);
    target.sectionFreezeSensors = Utils.findRequiredViewAsType(source, R.id.section_freeze_sensors, "field 'sectionFreezeSensors'", SectionViewGroup.class);
    target.sectionSmokeSensors = Utils.findRequiredViewAsType(source, R.id.section_smoke_sensors, "field 'sectionSmokeSensors'", SectionViewGroup.class);
    target.sectionsCoSensors = Utils.findRequiredViewAsType(source, R.id.section_co_sensors, "field 'sectionsCoSensors'", SectionViewGroup.class);
    target.sectionPanicButtons = Utils.findRequiredViewAsType(source, R.id.section_panic_buttons, "field 'sectionPanicButtons'", SectionViewGroup.class);
    target.sectionKeypads = Utils.findRequiredViewAsType(source, R.id.section_keypads, "field 'sectionKeypads'", SectionViewGroup.class);
    target.sectionKeychains = Utils.findRequiredViewAsType(source, R.id.section_keychains, "field 'sectionKeychains'", SectionViewGroup.class);
    target.sectionSirens = Utils.findRequiredViewAsType(source, R.id.section_sirens, "field 'sectionSirens'", SectionViewGroup.class);
    target.sectionDoorlock = Utils.findRequiredViewAsType(source, R.id.section_doorlocks, "field 'sectionDoorlock'", SectionViewGroup.class);
    // The button is looked up without a cast, because only its click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.button_add_new_device, "method 'onAddDeviceClicked'");
    view2131362253 = view;
    // DebouncingOnClickListener ignores a click that comes before an earlier one has been released
    // on the main thread, so a quick double tap calls onAddDeviceClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDeviceClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingsList target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.errorsAlertBox = null;
    target.noSensorsMessage = null;
    target.noNetworkMessage = null;
    target.sectionDoorLocks = null;
    target.sectionEntrySensors = null;
    target.sectionMotionSensors = null;
    target.sectionGlassbreakSensors = null;
    target.sectionWaterSensors = null;
    target.sectionFreezeSensors = null;
    target.sectionSmokeSensors = null;
    target.sectionsCoSensors = null;
    target.sectionPanicButtons = null;
    target.sectionKeypads = null;
    target.sectionKeychains = null;
    target.sectionSirens = null;
    target.sectionDoorlock = null;

    // Detaching the listener drops the button's reference to the target.
    view2131362253.setOnClickListener(null);
    view2131362253 = null;
  }
}
