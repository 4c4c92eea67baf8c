/*
 * Shows the device settings page as a scrolling list of per-type sensor sections, filled from
 * either an SS2 settings response or an SS3 sensors response. Each initializePageWithData overload
 * titles the key-fob section, clears all sections, sets the last-sync time and builds a warnings
 * summary in the alert box. It then adds one clickable row per sensor through
 * addSensorToSectionAndShow, which picks the section with getSensorSectionView. The view must be
 * bound in init before any other method runs. Row taps, the add-device button and the SS3 sensor
 * list go to the hosting DeviceSettingsBaseActivity.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.SS3SensorsFlags;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.network.responses.SS2Sensor;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SettingsResponse;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.InlineAlertBox;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.views.activities.DeviceSettingsBaseActivity;

import java.util.Date;
import java.util.List;

public class DeviceSettingsList extends ScrollView {

    private final String TAG = getClass().getSimpleName();

    /**
     * Set in init only when the host Activity is a DeviceSettingsBaseActivity, and null otherwise.
     * onAddDeviceClicked checks it, but row taps and the SS3 overload of initializePageWithData
     * call it directly and need it set.
     */
    private DeviceSettingsBaseActivity parentActivity;

    @BindView(R.id.device_settings_top_bar) protected SettingsTopBar topBar;
    @BindView(R.id.errors_alert_box) protected InlineAlertBox errorsAlertBox;
    @BindView(R.id.no_sensors_message) protected TextView noSensorsMessage;
    @BindView(R.id.no_network_message) protected TextView noNetworkMessage;

    /**
     * Section containers, one per sensor category. getSensorSectionView maps each SensorType to
     * one of them, and clearAllSections empties the mapped ones.
     */
    @BindView(R.id.section_door_locks) protected SectionViewGroup sectionDoorLocks;
    @BindView(R.id.section_entry_sensors) protected SectionViewGroup sectionEntrySensors;
    @BindView(R.id.section_motion_sensors) protected SectionViewGroup sectionMotionSensors;
    @BindView(R.id.section_glassbreak_sensors) protected SectionViewGroup sectionGlassbreakSensors;
    @BindView(R.id.section_water_sensors) protected SectionViewGroup sectionWaterSensors;
    @BindView(R.id.section_freeze_sensors) protected SectionViewGroup sectionFreezeSensors;
    @BindView(R.id.section_smoke_sensors) protected SectionViewGroup sectionSmokeSensors;
    @BindView(R.id.section_co_sensors) protected SectionViewGroup sectionsCoSensors;
    @BindView(R.id.section_panic_buttons) protected SectionViewGroup sectionPanicButtons;
    @BindView(R.id.section_keypads) protected SectionViewGroup sectionKeypads;
    @BindView(R.id.section_keychains) protected SectionViewGroup sectionKeychains;
    @BindView(R.id.section_sirens) protected SectionViewGroup sectionSirens;
    @BindView(R.id.section_doorlocks) protected SectionViewGroup sectionDoorlock;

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

    /**
     * Forwards the add-device button tap to the host activity, and does nothing when no
     * DeviceSettingsBaseActivity hosts this view.
     */
    @OnClick(R.id.button_add_new_device)
    protected void onAddDeviceClicked() {
        if (parentActivity != null) {
            parentActivity.onAddDeviceClicked();
        }
    }

    // Initiate customView components
    private void init() {
        // Inflates the layout into this ScrollView itself, so the bound ids are found among its
        // own children.
        inflate(getContext(), R.layout.device_settings_list_view, this);

        // The layout editor preview skips binding and the Activity lookup, which leaves the bound
        // fields and parentActivity null.
        if (!this.isInEditMode()) {
            ButterKnife.bind(this);

            // The context must be an Activity here, because it is cast before the instanceof test
            // narrows it.
            Activity context = (Activity) getContext();
            if (context instanceof DeviceSettingsBaseActivity) {
                parentActivity = (DeviceSettingsBaseActivity) context;
            }
        }
    }

    /**
     * The location comes from the user's subscription for the given sid and is skipped when no
     * user is passed; the sync listener is set in either case.
     */
    public void initTopBar(String sid, SsUser user, OnClickListener syncClickListener) {
        if (user != null) {
            topBar.setLocationView(user.getSubscriptionForSid(sid));
        }

        topBar.setSyncClickListener(syncClickListener);
    }

    public void startSyncAnimation() {
        topBar.startSyncAnimation();
    }

    public void stopSyncAnimation() {
        topBar.stopSyncAnimation();
    }

    /**
     * The key-fob section gets the keychain plural title before the null check, so even a null
     * response retitles it. A null response only shows the no-network message and keeps any rows
     * already listed. Otherwise all sections are cleared first, so a refresh does not append
     * duplicate rows.
     */
    public void initializePageWithData(SettingsResponse settingsResponse) {
        getSensorSectionView(SensorType.KEYCHAIN_REMOTE).setTitle(getResources().getString(R.string.keychain_plural));

        if (settingsResponse == null) {
            noNetworkMessage.setVisibility(View.VISIBLE);
            return;
        } else {
            clearAllSections();
            noNetworkMessage.setVisibility(View.GONE);
        }

        // Sensors flagged empty are skipped both in the warnings summary and in the row loop
        // below, so they never get a row.
        List<SS2Sensor> sensors = settingsResponse.getSettings().getSensors();
        initSS2ErrorsSummaryAndShow(sensors);

        Long lastUpdated = settingsResponse.getLastUpdated();

        // A missing timestamp falls back to now, converted from milliseconds to seconds by integer
        // division; for example, 5,000 ms becomes 5.
        if (lastUpdated == null) {
            lastUpdated = (new Date().getTime() / 1000);
        }

        topBar.setLastSyncTime(lastUpdated);

        // Determine if all sensors are empty (i.e. no real sensors). If empty, no sensors are available.
        boolean areAllSensorsEmpty = true;

        for (SS2Sensor sensor : sensors) {
            if (!sensor.isEmpty()) {
                areAllSensorsEmpty = false;
                addSensorToSectionAndShow(sensor);
            }
        }

        // Show the 'no sensors' message if there are no sensors.
        noSensorsMessage.setVisibility(areAllSensorsEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * In the SS3 version the section takes the key-fob plural title, the list is handed to the
     * activity, and every sensor is passed on with no emptiness filter.
     */
    public void initializePageWithData(SS3SensorsResponse response) {
        getSensorSectionView(SensorType.KEYCHAIN_REMOTE).setTitle(getResources().getString(R.string.key_fob_plural));

        if (response == null) {
            noNetworkMessage.setVisibility(View.VISIBLE);
            return;
        } else {
            clearAllSections();
            noNetworkMessage.setVisibility(View.GONE);
        }

        List<SS3Sensor> sensors = response.getSensors();
        parentActivity.setSensorsList(sensors);

        Long lastSynced = response.getLastSynced();
        if (lastSynced == null) {
            lastSynced = (new Date().getTime() / 1000);
        }

        topBar.setLastSyncTime(lastSynced);

        // The summary runs after clearing and before rows are added, and it leaves outdoor battery
        // cameras out of its counts.
        initSS3ErrorsSummaryAndShow(sensors);
        for (SS3Sensor sensor : sensors) {
            addSensorToSectionAndShow(sensor);
        }

        // Show the 'no devices' found message if there are no devices.
        noSensorsMessage.setVisibility(sensors.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the new row, or logs the sensor and returns null when its type has no section. The
     * row is built with its section, and a tap on it opens the device details through the host
     * activity.
     */
    public SensorRowItem addSensorToSectionAndShow(SS2Sensor ss2Sensor) {
        SectionViewGroup section = getSensorSectionView(ss2Sensor.getType());

        if (section != null) {
            final SensorRowItem sensorRow = new SensorRowItem(parentActivity, section, ss2Sensor);
            sensorRow.setOnClickListener(v -> parentActivity.showDeviceDetails(sensorRow));

            section.addSectionRow(sensorRow);
            return sensorRow;
        } else {
            Log.e(TAG, "SS2 Sensor does not match any of the listed sensor types.");
            Log.e(TAG, "Sensor : " + ss2Sensor.toString());
        }
        return null;
    }

    /**
     * Works like the SS2 overload, but the row is built without its section and nothing is
     * returned. A type with no case in getSensorSectionView, such as OUTDOOR_BATTERY_CAMERA, ends
     * in the log branch.
     */
    public void addSensorToSectionAndShow(SS3Sensor ss3Sensor) {
        SectionViewGroup section = getSensorSectionView(ss3Sensor.getType());

        if (section != null) {
            final SensorRowItem sensorRow = new SensorRowItem(parentActivity, ss3Sensor);
            sensorRow.setOnClickListener(v -> parentActivity.showDeviceDetails(sensorRow));

            section.addSectionRow(sensorRow);
        } else {
            Log.e(TAG, "SS3 Sensor does not match any of the listed sensor types.");
            Log.e(TAG, "Sensor : " + ss3Sensor.toString());
        }
    }

    /**
     * Any type without a case yields null, which addSensorToSectionAndShow and clearAllSections
     * check before use.
     */
    public SectionViewGroup getSensorSectionView(SensorType type) {
        switch (type) {
            case KEYPAD:
                return sectionKeypads;
            case KEYCHAIN_REMOTE:
                return sectionKeychains;
            case PANIC_BUTTON:
                return sectionPanicButtons;
            case MOTION_SENSOR:
                return sectionMotionSensors;
            case ENTRY_SENSOR:
                return sectionEntrySensors;
            case LOCK:
                return sectionDoorLocks;
            case GLASSBREAK_SENSOR:
                return sectionGlassbreakSensors;
            case CO_DETECTOR:
                return sectionsCoSensors;
            case SMOKE_DETECTOR:
                return sectionSmokeSensors;
            case WATER_SENSOR:
                return sectionWaterSensors;
            case FREEZE_SENSOR:
                return sectionFreezeSensors;
            case SIREN:
                return sectionSirens;
            default:
                return null;
        }
    }

    /**
     * Scrolls only when the section already has rows. Its top is read when the posted action runs
     * 500 ms later, not at call time. The two-argument scrollTo is ScrollView's own method, not
     * this overload.
     */
    public void scrollTo(SensorType type) {
        SectionViewGroup section = getSensorSectionView(type);

        if (section.getRowsInSection().size() > 0) {
            postDelayed(() -> scrollTo(0, section.getTop()), 500);
        }
    }

    /**
     * Walks every SensorType and skips types that map to no section.
     */
    private void clearAllSections() {
        for (SensorType type : SensorType.values()) {
            SectionViewGroup section = getSensorSectionView(type);
            if (section != null) section.clearSection();
        }
    }

    /**
     * Counts non-empty SS2 sensors that are in error or on low battery, both per type id and in
     * total. It fills the alert box, or hides it when the total is zero. A sensor that is both in
     * error and on low battery counts once.
     */
    private void initSS2ErrorsSummaryAndShow(List<SS2Sensor> sensors) {
        // Keep track of which sensor types have issues.
        SparseIntArray warnedCount = new SparseIntArray();

        int totalWarningsCount = 0; // Used for the title
        for (SS2Sensor sensor : sensors) {

            if (!sensor.isEmpty()) {
                int typeId = sensor.getType().getId();

                if (sensor.inError() || sensor.inLowBattery()) {
                    
                    // SparseIntArray.get returns 0 for a missing key, so the first warning of a
                    // type stores 1.
                    warnedCount.put(typeId, warnedCount.get(typeId) + 1);
                    totalWarningsCount++;
                }
            }
        }

        if (totalWarningsCount > 0) {
            String warningsTitle = getResources().getString(R.string.warnings_summary_text, String.valueOf(totalWarningsCount));
            String warningsSummary = "";
            // Builds the body in SensorType declaration order. The total drops as each type is
            // written, so a comma follows only while warnings remain. For example, with 2 of one
            // type and 1 of a later one, the total goes from 3 to 1 (comma added) and then to 0
            // (no comma).
            for (SensorType type : SensorType.values()) {
                int warningCountOfType = warnedCount.get(type.getId());

                if (warningCountOfType > 0) {
                    warningsSummary += warningCountOfType + " " + type.getSS2Name(warningCountOfType > 1);
                    totalWarningsCount -= warningCountOfType;

                    if (totalWarningsCount > 0) {
                        warningsSummary += getResources().getString(R.string.comma_separator);
                    }
                }
            }

            errorsAlertBox.setTitleText(warningsTitle);
            errorsAlertBox.setBodyText(warningsSummary);
            errorsAlertBox.setVisibility(View.VISIBLE);
        } else {
            errorsAlertBox.setVisibility(View.GONE);
        }
    }

    /**
     * A sensor warns when its flags say offline or low battery, or when it reports an error,
     * except outdoor battery cameras. Null flags count as neither offline nor low battery. Title
     * and body are built as in the SS2 version, using getSS3Name for the type names.
     */
    private void initSS3ErrorsSummaryAndShow(List<SS3Sensor> sensors) {
        // Keep track of which sensor types have issues.
        SparseIntArray warnedCount = new SparseIntArray();

        int totalWarningsCount = 0; // Used for the title
        for (SS3Sensor sensor : sensors) {

            boolean inLowBattery = false;
            boolean inOffline = false;
            SS3SensorsFlags flags = sensor.getFlags();
            if (flags != null) {
                inOffline = flags.getOffline();
                inLowBattery = flags.getLowBattery();
            }

            boolean inError = inOffline || inLowBattery || sensor.inError();
            boolean notOutdoorCamera = sensor.getType() != SensorType.OUTDOOR_BATTERY_CAMERA;
            int typeId = sensor.getType().getId();

            if (inError && notOutdoorCamera) {
                warnedCount.put(typeId, warnedCount.get(typeId) + 1);
                totalWarningsCount++;
            }
        }

        if (totalWarningsCount > 0) {
            String warningsTitle = getResources().getString(R.string.warnings_summary_text, String.valueOf(totalWarningsCount));
            String warningsSummary = "";
            for (SensorType type : SensorType.values()) {
                int warningCountOfType = warnedCount.get(type.getId());

                if (warningCountOfType > 0) {
                    warningsSummary += warningCountOfType + " " + type.getSS3Name(warningCountOfType > 1);
                    totalWarningsCount -= warningCountOfType;

                    if (totalWarningsCount > 0) {
                        warningsSummary += getResources().getString(R.string.comma_separator);
                    }
                }
            }

            errorsAlertBox.setTitleText(warningsTitle);
            errorsAlertBox.setBodyText(warningsSummary);
            errorsAlertBox.setVisibility(View.VISIBLE);
        } else {
            errorsAlertBox.setVisibility(View.GONE);
        }
    }
}
