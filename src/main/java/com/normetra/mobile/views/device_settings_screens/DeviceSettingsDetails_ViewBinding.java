/*
 * Connects DeviceSettingsDetails to its layout. Each required view is looked up by id, cast to its
 * declared type and stored in the matching field. The remove-device button is wired to setToDelete
 * through a debouncing click listener. Construction must come after the layout exists, since a
 * missing id fails at once. unbind nulls every field and detaches the click listener, and it can
 * run only once per binding.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.InlineAlertBox;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class DeviceSettingsDetails_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private DeviceSettingsDetails target;

  /**
   * The remove button is bound only for its click handler and has no field on the target, so this
   * reference is how unbind reaches it.
   */
  private View removeDeviceView;

  public DeviceSettingsDetails_ViewBinding(DeviceSettingsDetails target) {
    // With one argument, the target view itself is searched for the ids.
    this(target, target);
  }

  public DeviceSettingsDetails_ViewBinding(final DeviceSettingsDetails target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description, naming the intended field, if the id is
    // missing or the view has a different type.
    target.alertButton = Utils.findRequiredViewAsType(source, R.id.device_error_alert, "field 'alertButton'", InlineAlertBox.class);
    target.detailsSection = Utils.findRequiredViewAsType(source, R.id.sensor_details_section, "field 'detailsSection'", SectionViewGroup.class);
    target.helperArmDisarm = Utils.findRequiredViewAsType(source, R.id.helper_text_arm_disarm, "field 'helperArmDisarm'", TextView.class);
    target.helperInstantTrigger = Utils.findRequiredViewAsType(source, R.id.helper_text_instant_trigger, "field 'helperInstantTrigger'", TextView.class);
    target.freezeSettingSection = Utils.findRequiredViewAsType(source, R.id.freeze_settings_section, "field 'freezeSettingSection'", SectionViewGroup.class);
    target.helperFreeze = Utils.findRequiredViewAsType(source, R.id.helper_text_freeze, "field 'helperFreeze'", TextView.class);
    target.autoLockingSection = Utils.findRequiredViewAsType(source, R.id.auto_lock, "field 'autoLockingSection'", SectionViewGroup.class);
    target.lockSyncedDevicesSection = Utils.findRequiredViewAsType(source, R.id.lock_synced_devices, "field 'lockSyncedDevicesSection'", SectionViewGroup.class);
    target.favoriteLock = Utils.findRequiredViewAsType(source, R.id.favorite_lock, "field 'favoriteLock'", SectionViewGroup.class);
    target.helperFavoriteLock = Utils.findRequiredViewAsType(source, R.id.helper_text_favorite_lock, "field 'helperFavoriteLock'", TextView.class);
    target.heatSettingSection = Utils.findRequiredViewAsType(source, R.id.heat_settings_section, "field 'heatSettingSection'", SectionViewGroup.class);
    target.helperHeat = Utils.findRequiredViewAsType(source, R.id.helper_text_heat, "field 'helperHeat'", TextView.class);
    target.alarmModeSection = Utils.findRequiredViewAsType(source, R.id.alarm_mode_section, "field 'alarmModeSection'", SectionViewGroup.class);
    target.helperAlarmMode = Utils.findRequiredViewAsType(source, R.id.helper_text_alarm_mode, "field 'helperAlarmMode'", TextView.class);
    // Volume settings are bound as one LinearLayout section plus four separate RadioGroups, one
    // for each sound: alarm, entry countdown, exit countdown and door chime.
    target.volumeSettingSection = Utils.findRequiredViewAsType(source, R.id.volume_setting_section, "field 'volumeSettingSection'", LinearLayout.class);
    target.alarmVolumeGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_alarm_volume_buttons, "field 'alarmVolumeGroup'", RadioGroup.class);
    target.entryCountdownGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_entry_countdown_volume_buttons, "field 'entryCountdownGroup'", RadioGroup.class);
    target.exitCountdownGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_exit_countdown_volume_buttons, "field 'exitCountdownGroup'", RadioGroup.class);
    target.doorChimeGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_door_chime_volume_buttons, "field 'doorChimeGroup'", RadioGroup.class);
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.button_remove_device, "method 'setToDelete'");
    removeDeviceView = view;
    // Debouncing keeps a quick double tap from calling setToDelete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToDelete();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingsDetails target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later call hits the check above.
    this.target = null;

    // Nulling the fields stops the target from holding references to its bound views.
    target.alertButton = null;
    target.detailsSection = null;
    target.helperArmDisarm = null;
    target.helperInstantTrigger = null;
    target.freezeSettingSection = null;
    target.helperFreeze = null;
    target.autoLockingSection = null;
    target.lockSyncedDevicesSection = null;
    target.favoriteLock = null;
    target.helperFavoriteLock = null;
    target.heatSettingSection = null;
    target.helperHeat = null;
    target.alarmModeSection = null;
    target.helperAlarmMode = null;
    target.volumeSettingSection = null;
    target.alarmVolumeGroup = null;
    target.entryCountdownGroup = null;
    target.exitCountdownGroup = null;
    target.doorChimeGroup = null;

    // Detaching the listener stops later taps from calling setToDelete on the released target.
    removeDeviceView.setOnClickListener(null);
    removeDeviceView = null;
  }
}
