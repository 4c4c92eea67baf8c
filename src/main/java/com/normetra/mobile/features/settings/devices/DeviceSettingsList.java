/*
 * Lists a location's sensors in sections grouped by type, and shows a warning summary for sensors
 * that are in error or low on battery. initializePageWithData clears the sections and then fills
 * them from a SettingsResponse. getSensorSectionView maps each sensor type to its section, and
 * every other method that finds sections goes through it. Tapping a sensor row, or the add button,
 * hands control to the hosting DeviceSettingsBaseActivity.
 */
package com.normetra.mobile.features.settings.devices;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.databinding.DeviceSettingsListViewBinding;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor;
import com.normetra.mobile.network.yodaservice.responses.SettingsResponse;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class DeviceSettingsList extends ScrollView {

    /**
     * Stays null when the host is not a DeviceSettingsBaseActivity; only onAddDeviceClicked checks
     * for null.
     */
    private DeviceSettingsBaseActivity parentActivity;
    private DeviceSettingsListViewBinding binding;

    protected void onAddDeviceClicked() {
        if (parentActivity != null) {
            parentActivity.onAddDeviceClicked();
        }
    }

    private void init() {
        binding = DeviceSettingsListViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.buttonAddNewDevice.setOnClickListener(view -> onAddDeviceClicked());

        // The context must be an Activity, or this cast throws ClassCastException.
        Activity context = (Activity) getContext();
        if (context instanceof DeviceSettingsBaseActivity) {
            parentActivity = (DeviceSettingsBaseActivity) context;
        }
    }

    public DeviceSettingsList(Context context) {
        super(context);
        init();
    }

    public DeviceSettingsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeviceSettingsList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void initTopBar(LocationDetails locationDetails, View.OnClickListener syncClickListener) {
        // With null details the location text is left as it was, but the sync listener is still
        // set.
        if (locationDetails != null) {
            binding.deviceSettingsTopBar.setLocationView(locationDetails.getLocation().getName(), LocationDetailsExtKt.getBlankOrStreet2(locationDetails));
        }
        binding.deviceSettingsTopBar.setSyncClickListener(syncClickListener);
    }

    public void startSyncAnimation() {
        binding.deviceSettingsTopBar.startSyncAnimation();
    }

    public void stopSyncAnimation() {
        binding.deviceSettingsTopBar.stopSyncAnimation();
    }

    public void initializePageWithData(SettingsResponse settingsResponse) {
        // The titles are set on every call, even when the response is null.
        getSensorSectionView(SensorType.KEYCHAIN_REMOTE).setTitle(getResources().getString(R.string.keychain_plural));
        getSensorSectionView(SensorType.FREEZE_SENSOR).setTitle(getResources().getString(R.string.freeze_plural));
        // A null response shows the no-network message and leaves the existing rows in place.
        if (settingsResponse == null) {
            binding.noNetworkMessage.setVisibility(VISIBLE);
        } else {
            clearAllSections();
            binding.noNetworkMessage.setVisibility(GONE);
            //get the sensors from the response
            List<SS2Sensor> sensorListFromResponse = settingsResponse.getSettings().getSensors();

            //initialize the error summary
            initSS2ErrorsSummaryAndShow(sensorListFromResponse);

            //Initialize last sync time
            Long lastUpdated = settingsResponse.getLastUpdated();
            // Falls back to the current time in seconds: for example, 123456789 ms divided by 1000
            // gives 123456.
            if (lastUpdated == null) {
                lastUpdated = new Date().getTime() / 1000;
            }
            binding.deviceSettingsTopBar.setLastSyncTime(lastUpdated);

            //add the sensor list's remote sensors
            boolean hasNullSensor = true;
            // hasNullSensor stays true when the list is empty or every sensor is empty. A
            // non-empty sensor whose type has no section still sets it to false, even though no
            // row is added for it.
            for (SS2Sensor ss2Sensor : sensorListFromResponse) {
                if (!ss2Sensor.isEmpty()) {
                    hasNullSensor = false;
                    addSensorToSectionAndShow(ss2Sensor);
                }
            }
            //no sensors have been added to sections, show the no sensor error message
            binding.noSensorsMessage.setVisibility(hasNullSensor ? VISIBLE : GONE);
        }
    }

    /**
     * Returns the new row, or logs and returns null when the sensor's type has no section.
     */
    public SensorRowItem addSensorToSectionAndShow(SS2Sensor sensor) {
        SectionViewGroup section = getSensorSectionView(sensor.getType());

        if (section != null) {
            SensorRowItem sensorItem = new SensorRowItem(parentActivity, section, sensor);
            // Tapping the row opens the details view for this same row item.
            sensorItem.setOnClickListener(view -> parentActivity.showDeviceDetails(sensorItem));
            section.addSectionRow(sensorItem);
            return sensorItem;
        } else {
            Timber.e("SS2 Sensor does not match any of the listed sensor types.");
            Timber.e("Sensor : %s", sensor.toString());
        }
        return null;
    }

    /**
     * Twelve types map to sections of their own; any other type returns null.
     */
    public SectionViewGroup getSensorSectionView(SensorType sensorType) {
        switch (sensorType) {
            case KEYPAD:
                return binding.sectionKeypads;
            case KEYCHAIN_REMOTE:
                return binding.sectionKeychains;
            case PANIC_BUTTON:
                return binding.sectionPanicButtons;
            case MOTION_SENSOR:
                return binding.sectionMotionSensors;
            case ENTRY_SENSOR:
                return binding.sectionEntrySensors;
            case LOCK:
                return binding.sectionDoorLocks;
            case GLASSBREAK_SENSOR:
                return binding.sectionGlassbreakSensors;
            case CO_DETECTOR:
                return binding.sectionCoSensors;
            case SMOKE_DETECTOR:
                return binding.sectionSmokeSensors;
            case WATER_SENSOR:
                return binding.sectionWaterSensors;
            case FREEZE_SENSOR:
                return binding.sectionFreezeSensors;
            case SIREN:
                return binding.sectionSirens;
            default:
                return null;
        }
    }

    /**
     * Scrolls only when the section has rows, and the delay of 500 ms reads the section's top at
     * the time it runs, not at the time of the call.
     */
    public void scrollTo(SensorType type) {
        final SectionViewGroup section = getSensorSectionView(type);
        if (section.getRowsInSection().size() > 0) {
            postDelayed(() -> scrollTo(0, section.getTop()), 500);
        }
    }

    private void clearAllSections() {
        // Every type is visited, and the types with no section are skipped.
        for (SensorType sensorType : SensorType.values()) {
            SectionViewGroup sectionGroup = getSensorSectionView(sensorType);
            if (sectionGroup != null) {
                sectionGroup.clearSection();
            }
        }
    }

    private void initSS2ErrorsSummaryAndShow(List<SS2Sensor> ss2SensorList) {
        // Counts are keyed by type id; get returns 0 for a missing key, so the first increment
        // stores 1.
        SparseIntArray counts = new SparseIntArray();

        int numErrors = 0;
        for (SS2Sensor ss2Sensor : ss2SensorList) {
            if (!ss2Sensor.isEmpty()) {
                int type = ss2Sensor.getType().getId();
                // A sensor that is both in error and in low battery is counted only once.
                if (ss2Sensor.inError() || ss2Sensor.inLowBattery()) {
                    counts.put(type, counts.get(type) + 1);
                    numErrors++;
                }
            }
        }

        if (numErrors > 0) {
            String summaryTitle = getResources().getString(R.string.warnings_summary_text, String.valueOf(numErrors));
            String summaryString = "";

            // Types are listed in enum order, and numErrors is reused as the count still to be
            // printed, so the comma is added only while some remain. For example, with 2 and 1
            // errors in two types, the total is 3; after the first group 1 remains and a comma
            // follows, and after the second group 0 remains and no comma follows.
            for (SensorType sensorType : SensorType.values()) {
                int numOfOfType = counts.get(sensorType.getId());
                //There was at least one of current type in the error list. we will display it
                if (numOfOfType > 0) {
                    // The last argument asks for the plural name when more than one sensor of that
                    // type is counted.
                    summaryString = summaryString + numOfOfType + " " + SensorTypeExtKt.getSS2Name(sensorType, getContext(), numOfOfType > 1);
                    numErrors -= numOfOfType;
                    //Is this the last string to display?
                    if (numErrors > 0) {
                        //Not the last group, add a comma for the next string.
                        summaryString = summaryString + getResources().getString(R.string.comma_separator);
                    }
                }
            }

            binding.errorsAlertBox.setTitleText(summaryTitle);
            binding.errorsAlertBox.setBodyText(summaryString);
            binding.errorsAlertBox.setVisibility(VISIBLE);
        } else {
            binding.errorsAlertBox.setVisibility(GONE);
        }
    }

}
