/*
 * Links each @BindView field of SystemSettingsFragment to the view with the matching id inside the
 * inflated layout, and unbind sets them all back to null. The constructor runs on the UI thread
 * with the fragment's root view, which ButterKnife.bind(this, view) passes in onCreateView.
 */
package com.normetra.mobile.views.system_status.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class SystemSettingsFragment_ViewBinding implements Unbinder {
    private SystemSettingsFragment target;

    @UiThread
    public SystemSettingsFragment_ViewBinding(SystemSettingsFragment target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the
        // quoted field when the id is absent, and the typed form also throws when the view has
        // another class, so a layout mismatch fails at bind time rather than on first use.
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        // statusView and divider use the untyped lookup because the fragment declares them as
        // plain View.
        target.statusView = Utils.findRequiredView(source, R.id.status_layout, "field 'statusView'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.baseStationImage = Utils.findRequiredViewAsType(source, R.id.base_station_text, "field 'baseStationImage'", TextView.class);
        target.baseStationStatus = Utils.findRequiredViewAsType(source, R.id.base_station_status, "field 'baseStationStatus'", TextView.class);
        target.devicesImage = Utils.findRequiredViewAsType(source, R.id.devices_text, "field 'devicesImage'", TextView.class);
        target.devicesStatus = Utils.findRequiredViewAsType(source, R.id.devices_status, "field 'devicesStatus'", TextView.class);
        target.batteryStatus = Utils.findRequiredViewAsType(source, R.id.battery_status, "field 'batteryStatus'", TextView.class);
        target.baseStationNotPluggedIn = Utils.findRequiredViewAsType(source, R.id.base_station_not_plugged_in_text, "field 'baseStationNotPluggedIn'", TextView.class);
        target.entrySensorClosed = Utils.findRequiredViewAsType(source, R.id.entry_sensors_closed, "field 'entrySensorClosed'", TextView.class);
        target.offlineDevicesSection = Utils.findRequiredViewAsType(source, R.id.offline_devices_section, "field 'offlineDevicesSection'", SectionViewGroup.class);
        target.lowBatteryDevicesSection = Utils.findRequiredViewAsType(source, R.id.low_battery_devices_section, "field 'lowBatteryDevicesSection'", SectionViewGroup.class);
        target.openEntrySensorsSection = Utils.findRequiredViewAsType(source, R.id.open_entry_sensor_section, "field 'openEntrySensorsSection'", SectionViewGroup.class);
        target.statusLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.status_loading, "field 'statusLoadingIndicator'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemSettingsFragment target = this.target;
        // A second unbind throws; clearing this.target first makes each binder usable for only one
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree, so any later
        // use of these fields meets null until the next bind.
        target.address = null;
        target.statusView = null;
        target.divider = null;
        target.baseStationImage = null;
        target.baseStationStatus = null;
        target.devicesImage = null;
        target.devicesStatus = null;
        target.batteryStatus = null;
        target.baseStationNotPluggedIn = null;
        target.entrySensorClosed = null;
        target.offlineDevicesSection = null;
        target.lowBatteryDevicesSection = null;
        target.openEntrySensorsSection = null;
        target.statusLoadingIndicator = null;
    }
}
