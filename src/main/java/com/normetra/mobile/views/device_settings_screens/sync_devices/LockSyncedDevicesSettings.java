/*
 * Builds the synced-devices section of a smart lock's settings screen. handleLockSyncedDevices
 * scans the parent activity's sensor list for other sensors sharing the lock's device group ID and
 * stores them by type. It then adds one navigation row for the PIN pad and one for the entry
 * sensor. Tapping a row opens the matching sync activity through startActivityForResult with
 * DEVICE_SYNC, or, when the parent activity has pending changes, first asks the user to save or
 * continue. The rows exist only after handleLockSyncedDevices has set smartLock, which both launch
 * methods read.
 */
package com.normetra.mobile.views.device_settings_screens.sync_devices;

import android.content.Intent;

import com.normetra.mobile.R;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.activities.DeviceSettingsBaseActivity;

import java.util.EnumMap;

import static com.normetra.mobile.models.enums.SensorType.ENTRY_SENSOR;
import static com.normetra.mobile.models.enums.SensorType.PIN_PAD;
import static com.normetra.mobile.ui_library.dsm.row_item.RowComponent.ActionIcon.NAVIGATION;

public class LockSyncedDevicesSettings {
    /**
     * Both the PIN pad screen and the entry sensor screen are started with this request code, so
     * the result handler cannot tell the two screens apart by the code alone.
     */
    public static final int DEVICE_SYNC = 1230;

    private DeviceSettingsBaseActivity parentActivity;
    private SectionViewGroup           lockSyncedDevicesSection;
    /**
     * Seeded with null for PIN_PAD and ENTRY_SENSOR, so looking up a type with no matching sensor
     * returns null, which the row and click code read as not yet synced.
     */
    private EnumMap<SensorType, SS3Sensor> syncedDevices = loadDefaultSyncedDevice();
    private SS3Sensor                 smartLock;
    private SensorRowItem             sensorRowItem;

    public LockSyncedDevicesSettings(DeviceSettingsBaseActivity parentActivity, SectionViewGroup lockSyncedDevicesSection, SensorRowItem sensorRowItem) {
        this.parentActivity            = parentActivity;
        this.lockSyncedDevicesSection  = lockSyncedDevicesSection;
        this.sensorRowItem             = sensorRowItem;
    }

    /*
     Reads the entire list of devices passed by the parent activity and identifies all of the doorlock's
     synced devices by comparing their device group id.
     */
    public void handleLockSyncedDevices(SS3Sensor lockSensor) {
        // With no parent activity the method returns before setting smartLock, and no rows are
        // added.
        if (parentActivity == null) return;

        smartLock     = lockSensor;

        for (SS3Sensor sensor : parentActivity.getSensorsList()) {
            // The lock shares its own group ID, so it is excluded by serial; if two sensors of one
            // type match, the later one in the list replaces the earlier in the map.
            if ((sensor.getDeviceGroupID() == lockSensor.getDeviceGroupID()) && !sensor.getSerial().equals(lockSensor.getSerial())) {
                syncedDevices.put(sensor.getType(), sensor);
            }
        }
        // The PIN pad row is added to the section before the entry sensor row.
        displaySyncedDevices();
    }

    private void displaySyncedDevices() {
        setPINPadDevice(syncedDevices.get(PIN_PAD));
        setEntrySensorDevice(syncedDevices.get(ENTRY_SENSOR));
    }

    private void setEntrySensorDevice(SS3Sensor entrySensor) {
        RowComponent entrySensorVG = new RowComponent(parentActivity);
        entrySensorVG.initActionImage(NAVIGATION);
        entrySensorVG.initTitleTextView(R.string.entry_sensor_text);

        // A null sensor means no entry sensor shares the lock's group, so the row offers to sync a
        // new one instead of showing a name.
        if(entrySensor == null) {
            entrySensorVG.initValueTextView(parentActivity.getString(R.string.sync_new));
        }
        else {
            String entrySensorName = getName(entrySensor);
            entrySensorVG.initValueTextView(entrySensorName);
        }
        entrySensorVG.setOnClickListener(view -> handleEntrySensorClick());
        lockSyncedDevicesSection.addSectionRow(entrySensorVG);
    }

    private void handleEntrySensorClick() {
        // Any pending edits in the parent's summary route the tap through the save-or-continue
        // dialog rather than straight to the sync screen.
        if (parentActivity.getSummaryOfChanges() != null && !parentActivity.getSummaryOfChanges().isEmpty()) {
            showUnsavedSettingsDialog(ENTRY_SENSOR);
        } else {
            goToEntrySensorScreen();
        }
    }

    private void goToEntrySensorScreen() {
        SS3Sensor entrySensor = syncedDevices.get(ENTRY_SENSOR);
        // With no synced entry sensor, the armed-system warning is shown first, and its OK button
        // opens the sync screen with an empty name and serial.
        if (entrySensor == null) {
            startEntrySensorySyncingProcess();
        } else {
            String entrySensorName = getName(entrySensor);
            launchSyncEntrySensorScreen(entrySensorName, entrySensor.getSerial());
        }
    }

    private void setPINPadDevice(SS3Sensor pinPad) {
        RowComponent pinPadComponent = new RowComponent(parentActivity);
        pinPadComponent.initActionImage(NAVIGATION);
        pinPadComponent.initTitleTextView(R.string.pin_pad_text);
        if (pinPad == null) {
            pinPadComponent.initValueTextView(parentActivity.getString(R.string.sync_new));
        } else {
            String pinPadName = getName(pinPad);
            pinPadComponent.initValueTextView(pinPadName);
        }
        // Same pending-changes check as the entry sensor row, but a PIN pad tap goes straight to
        // the sync activity with no armed-system warning.
        pinPadComponent.setOnClickListener(view -> {
            if (parentActivity.getSummaryOfChanges() != null && !parentActivity.getSummaryOfChanges().isEmpty()) {
                showUnsavedSettingsDialog(PIN_PAD);
            } else {
                launchSyncPinPadActivity();
            }
        });
        lockSyncedDevicesSection.addSectionRow(pinPadComponent);
    }

    /**
     * Falls back to the serial when the name is null, empty or a single space; for example a name
     * of " " with serial "X1" yields "X1", while a name of two spaces is kept as it is.
     */
    private String getName(SS3Sensor syncedDevice) {
        String deviceName;
        if (syncedDevice.getName() == null || syncedDevice.getName().equals("") || syncedDevice.getName().equals(" ")) {
            deviceName = syncedDevice.getSerial();
        }
        else{
            deviceName = syncedDevice.getName();
        }
        return deviceName;
    }

    private EnumMap<SensorType, SS3Sensor> loadDefaultSyncedDevice() {
        EnumMap<SensorType, SS3Sensor> syncedDevices = new EnumMap<>(SensorType.class);
        syncedDevices.put(SensorType.PIN_PAD, null);
        syncedDevices.put(SensorType.ENTRY_SENSOR, null);
        return syncedDevices;
    }

    private void startEntrySensorySyncingProcess() {
        // The cancel button has a null listener, so it only closes the dialog and nothing is
        // launched.
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(parentActivity)
                .setTitle(R.string.system_armed)
                .setMessage(R.string.sync_device_system_armed_warning_message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> launchSyncEntrySensorScreen("", ""))
                .setNegativeButton(R.string.button_text_cancel, null).create());
    }

    private void launchSyncEntrySensorScreen(String entrySensorName, String entrySensorSerialNumber) {
        Intent syncEntrySensorIntent = new Intent(parentActivity, LockEntrySensorActivity.class);
        // Both launchers send the lock's own serial and name; the synced device's details go in
        // separate extras.
        syncEntrySensorIntent.putExtra(parentActivity.getString(R.string.EXTRA_SERIAL), smartLock.getSerial());
        syncEntrySensorIntent.putExtra(parentActivity.getString(R.string.EXTRA_SENSOR_NAME), smartLock.getName());
        syncEntrySensorIntent.putExtra(parentActivity.getString(R.string.EXTRA_ENTRY_SENSOR_NAME), entrySensorName);
        syncEntrySensorIntent.putExtra(parentActivity.getString(R.string.EXTRA_ENTRY_SENSOR_SERIAL_NUMBER), entrySensorSerialNumber);
        parentActivity.startActivityForResult(syncEntrySensorIntent, DEVICE_SYNC);
    }

    private void launchSyncPinPadActivity() {
        SS3Sensor pinPad = syncedDevices.get(SensorType.PIN_PAD);
        Intent devicesPinPadSyncIntent = new Intent(parentActivity, LockPINPadActivity.class);
        devicesPinPadSyncIntent.putExtra(parentActivity.getString(R.string.EXTRA_SERIAL), smartLock.getSerial());
        devicesPinPadSyncIntent.putExtra(parentActivity.getString(R.string.EXTRA_SENSOR_NAME), smartLock.getName());
        // The entry sensor screen always gets name and serial extras, empty strings when unsynced,
        // but the PIN pad screen gets these extras only when a PIN pad is synced.
        if (pinPad != null) {
            devicesPinPadSyncIntent.putExtra(parentActivity.getString(R.string.EXTRA_PIN_PAD_NAME), getName(pinPad));
            devicesPinPadSyncIntent.putExtra(parentActivity.getString(R.string.EXTRA_PIN_PAD_SERIAL_NUMBER), pinPad.getSerial());
        }
        parentActivity.startActivityForResult(devicesPinPadSyncIntent, DEVICE_SYNC);
    }

    private void showUnsavedSettingsDialog(SensorType syncedDevice) {
        // Save opens the parent's summary dialog and does not navigate, so the user must tap the
        // row again after saving.
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(parentActivity)
                .setMessage(R.string.save_changes_before_continue_msg)
                .setPositiveButton(parentActivity.getString(R.string.button_text_save), (dialogInterface, i) -> parentActivity.showSummaryDialog(false, false))
                .setNegativeButton(parentActivity.getString(R.string.continue_button_text), (dialogInterface, i) -> {
                    // Continue first disables the parent's save button and clears the row item's
                    // edited flag, then goes where a direct tap would have gone.
                    parentActivity.disableSaveButton();
                    sensorRowItem.setEdited(false);
                    if (syncedDevice == PIN_PAD) {
                        launchSyncPinPadActivity();
                    } else if (syncedDevice == ENTRY_SENSOR) {
                        // The entry sensor path goes through goToEntrySensorScreen, so the
                        // armed-system warning can still appear after Continue.
                        goToEntrySensorScreen();
                    }
                }).create());
    }
}
