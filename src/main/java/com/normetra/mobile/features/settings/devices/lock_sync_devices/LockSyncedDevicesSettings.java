/*
 * Adds the PIN pad and entry sensor rows for one smart lock to a settings section and opens the
 * matching sync screen when a row is tapped. handleLockSyncedDevices must run first: it stores the
 * lock, collects the parent activity's sensors that share the lock's device group ID (keyed by
 * type) and then adds the rows. A tap first checks the parent for unsaved changes and, if there
 * are any, offers a Save or Continue dialog; otherwise it goes straight on. Both sync screens
 * start for a result with DEVICE_SYNC, so the parent activity receives their outcome.
 */
package com.normetra.mobile.features.settings.devices.lock_sync_devices;

import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.features.settings.devices.DeviceSettingsBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

import java.util.EnumMap;

public class LockSyncedDevicesSettings {

    /**
     * Shared by both sync screens, so the request code alone cannot tell in onActivityResult which
     * one returned.
     */
    public static final int DEVICE_SYNC = 1230;

    private DeviceSettingsBaseActivity parentActivity;
    private SectionViewGroup lockSyncedDevicesSection;
    /**
     * Starts with both device types mapped to null, so get returns null both for a device never
     * seen and for one not synced.
     */
    private EnumMap<SensorType, SS3Sensor> syncedDevices = loadDefaultSyncedDevice();
    private SensorRowItem sensorRowItem;

    /**
     * Set in handleLockSyncedDevices; the launch methods read its serial and name, so rows must
     * come from that call.
     */
    private SS3Sensor smartLock;

    public LockSyncedDevicesSettings(DeviceSettingsBaseActivity parentActivity,
                                     SectionViewGroup lockSyncedDevicesSection,
                                     SensorRowItem sensorRowItem) {
        this.parentActivity = parentActivity;
        this.lockSyncedDevicesSection = lockSyncedDevicesSection;
        this.sensorRowItem = sensorRowItem;
    }

    public void handleLockSyncedDevices(SS3Sensor lockSetting) {
        // Without a parent activity nothing is stored and no rows are added.
        if (this.parentActivity == null) return;
        this.smartLock = lockSetting;
        for (SS3Sensor sensor : this.parentActivity.getSensorsList()) {
            // Example: lock in group 7 with serial A; sensor B (group 7, PIN_PAD) is kept and
            // sensor C (group 3) is skipped. If two sensors of one type match, the later one in
            // the list replaces the earlier.
            if (sensor.getDeviceGroupID() == lockSetting.getDeviceGroupID() && !sensor.getSerial().equals(lockSetting.getSerial())) {
                syncedDevices.put(sensor.getType(), sensor);
            }
        }
        // The section is not cleared here, so each call adds two more rows to it.
        displaySyncedDevices();
    }

    private void displaySyncedDevices() {
        // The PIN pad row is added before the entry sensor row, which fixes their order in the
        // section.
        setPINPadDevice(this.syncedDevices.get(SensorType.PIN_PAD));
        setEntrySensorDevice(this.syncedDevices.get(SensorType.ENTRY_SENSOR));
    }

    private void setEntrySensorDevice(SS3Sensor entrySensorDevice) {
        RowComponent rowComponent = new RowComponent(parentActivity);
        rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponent.initTitleTextView(R.string.entry_sensor_text);

        // No synced entry sensor gives a "sync new" value instead of a name.
        if (entrySensorDevice == null) {
            rowComponent.initValueTextView(parentActivity.getString(R.string.sync_new));
        } else {
            rowComponent.initValueTextView(getName(entrySensorDevice));
        }
        rowComponent.setOnClickListener(view -> handleEntrySensorClick());
        lockSyncedDevicesSection.addSectionRow(rowComponent);
    }

    private void handleEntrySensorClick() {
        // A null or empty summary counts as no unsaved changes.
        if (parentActivity.getSummaryOfChanges() != null && !parentActivity.getSummaryOfChanges().isEmpty()) {
            showUnsavedSettingsDialog(SensorType.ENTRY_SENSOR);
        } else {
            goToEntrySensorScreen();
        }
    }

    /**
     * With no entry sensor synced, the warning dialog comes first; otherwise the screen opens with
     * the sensor's name and serial.
     */
    private void goToEntrySensorScreen() {
        SS3Sensor entrySensorDevice = syncedDevices.get(SensorType.ENTRY_SENSOR);
        if (entrySensorDevice == null) {
            startEntrySensorySyncingProcess();
        } else {
            launchSyncEntrySensorScreen(getName(entrySensorDevice), entrySensorDevice.getSerial());
        }
    }

    private void setPINPadDevice(SS3Sensor pinPadDevice) {
        RowComponent rowComponent = new RowComponent(parentActivity);
        rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponent.initTitleTextView(R.string.pin_pad_text);

        if (pinPadDevice == null) {
            rowComponent.initValueTextView(parentActivity.getString(R.string.sync_new));
        } else {
            rowComponent.initValueTextView(getName(pinPadDevice));
        }
        // Same unsaved-changes check as the entry sensor row, written inline.
        rowComponent.setOnClickListener(view -> {
            if (parentActivity.getSummaryOfChanges() != null && !parentActivity.getSummaryOfChanges().isEmpty()) {
                showUnsavedSettingsDialog(SensorType.PIN_PAD);
            } else {
                launchSyncPinPadActivity();
            }
        });
        lockSyncedDevicesSection.addSectionRow(rowComponent);
    }

    private String getName(SS3Sensor sensor) {
        // Falls back to the serial for a null, empty or single-space name; for example, " "
        // returns the serial, while "  " (two spaces) is returned as it is.
        if (sensor.getName() == null || sensor.getName().equals("") || sensor.getName().equals(" ")) {
            return sensor.getSerial();
        }
        return sensor.getName();
    }

    private EnumMap<SensorType, SS3Sensor> loadDefaultSyncedDevice() {
        EnumMap<SensorType, SS3Sensor> devices = new EnumMap<>(SensorType.class);
        devices.put(SensorType.PIN_PAD, null);
        devices.put(SensorType.ENTRY_SENSOR, null);
        return devices;
    }

    /**
     * Shown only when no entry sensor is synced; OK opens the screen with an empty name and
     * serial, and Cancel just closes the dialog.
     */
    private void startEntrySensorySyncingProcess() {
        new MaterialAlertDialogBuilder(parentActivity)
                .setTitle(R.string.system_armed)
                .setMessage(R.string.sync_device_system_armed_warning_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> launchSyncEntrySensorScreen("", ""))
                .setNegativeButton(R.string.button_text_cancel, null)
                .create()
                .show();
    }

    /**
     * The lock's serial and name travel with the entry sensor's own values under keys read from
     * string resources.
     */
    private void launchSyncEntrySensorScreen(String entrySensorName, String entrySensorSerialNumber) {
        Intent syncEntrySensorIntent = new Intent(parentActivity, LockEntrySensorActivity.class);
        syncEntrySensorIntent.putExtra(parentActivity.getString(R.string.EXTRA_SERIAL), this.smartLock.getSerial());
        syncEntrySensorIntent.putExtra(parentActivity.getString(R.string.EXTRA_SENSOR_NAME), this.smartLock.getName());
        syncEntrySensorIntent.putExtra(parentActivity.getString(R.string.EXTRA_ENTRY_SENSOR_NAME), entrySensorName);
        syncEntrySensorIntent.putExtra(parentActivity.getString(R.string.EXTRA_ENTRY_SENSOR_SERIAL_NUMBER), entrySensorSerialNumber);
        parentActivity.startActivityForResult(syncEntrySensorIntent, DEVICE_SYNC);
    }

    private void launchSyncPinPadActivity() {
        SS3Sensor pinDevice = syncedDevices.get(SensorType.PIN_PAD);
        Intent syncPINPadIntent = new Intent(parentActivity, LockPINPadActivity.class);
        syncPINPadIntent.putExtra(parentActivity.getString(R.string.EXTRA_SERIAL), this.smartLock.getSerial());
        syncPINPadIntent.putExtra(parentActivity.getString(R.string.EXTRA_SENSOR_NAME), this.smartLock.getName());
        // PIN pad extras are added only when one is synced, so the screen gets just the lock
        // extras for a new sync.
        if (pinDevice != null) {
            syncPINPadIntent.putExtra(parentActivity.getString(R.string.EXTRA_PIN_PAD_NAME), getName(pinDevice));
            syncPINPadIntent.putExtra(parentActivity.getString(R.string.EXTRA_PIN_PAD_SERIAL_NUMBER), pinDevice.getSerial());
        }
        parentActivity.startActivityForResult(syncPINPadIntent, DEVICE_SYNC);
    }

    private void showUnsavedSettingsDialog(SensorType syncedDeviceSensorType) {
        new MaterialAlertDialogBuilder(parentActivity)
                .setMessage(R.string.save_changes_before_continue_msg)
                .setPositiveButton(parentActivity.getString(R.string.button_text_save),
                        (dialog, which) -> parentActivity.showSummaryDialog(false))
                .setNegativeButton(parentActivity.getString(R.string.continue_button_text), (dialog, which) -> {
                    // Continue drops the pending edits from the UI state before leaving: the save
                    // button is disabled and the row is no longer marked edited.
                    parentActivity.disableSaveButton();
                    sensorRowItem.setEdited(false);
                    // Any type other than these two closes the dialog without going anywhere.
                    if (syncedDeviceSensorType == SensorType.PIN_PAD) {
                        launchSyncPinPadActivity();
                    } else if (syncedDeviceSensorType == SensorType.ENTRY_SENSOR) {
                        goToEntrySensorScreen();
                    }
                })
                .create()
                .show();
        }
    }
