/*
 * Shows a system status screen: the base station's power state, counts of offline and low-battery
 * devices, and lists of offline devices, low-battery devices and open entry sensors as tappable
 * rows. onStart reads a SystemStatusViewModel shared across the host activity. It then either
 * redraws from cached sensors or asks the view model for fresh data, and the refresh menu action
 * takes that same fetch path. Both paths end in setDevicesInfo, which takes a SensorStatusModel,
 * fills the three sections through the show methods and logs a summary event. A fetch must end in
 * setDevicesInfo or hideDataLoadingState, or the progress bar stays up in place of the status
 * layout.
 */
package com.normetra.mobile.views.system_status.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.CameraSettingsActivity;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.views.activities.SS3DeviceSettingsActivity;
import com.normetra.mobile.views.system_status.view_model.SensorStatusModel;
import com.normetra.mobile.views.system_status.view_model.SystemStatusViewModel;

public class SystemSettingsFragment extends NavComponentBaseFragment {

    private SystemStatusViewModel systemStatusViewModel;
    /**
     * Starts as an empty model and is replaced on each setDevicesInfo call; the show methods and
     * logSystemSettingsAnalytics read whichever instance was stored last.
     */
    private SensorStatusModel sensorStatusModel = new SensorStatusModel();

    /**
     * The bound fields below are filled by ButterKnife.bind in onCreateView, so they can be used
     * only from then on.
     */
    @BindView(R.id.address)
    protected TextView address;
    @BindView(R.id.status_layout)
    protected View statusView;
    @BindView(R.id.divider)
    protected View divider;
    @BindView(R.id.base_station_text)
    protected TextView baseStationImage;
    @BindView(R.id.base_station_status)
    protected TextView baseStationStatus;
    @BindView(R.id.devices_text)
    protected TextView devicesImage;
    @BindView(R.id.devices_status)
    protected TextView devicesStatus;
    @BindView(R.id.battery_status)
    protected TextView batteryStatus;
    @BindView(R.id.base_station_not_plugged_in_text)
    protected TextView baseStationNotPluggedIn;
    @BindView(R.id.entry_sensors_closed)
    protected TextView entrySensorClosed;
    @BindView(R.id.offline_devices_section)
    protected SectionViewGroup offlineDevicesSection;
    @BindView(R.id.low_battery_devices_section)
    protected SectionViewGroup lowBatteryDevicesSection;
    @BindView(R.id.open_entry_sensor_section)
    protected SectionViewGroup openEntrySensorsSection;
    @BindView(R.id.status_loading)
    protected ProgressBar statusLoadingIndicator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.system_status_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        // Runs before the view model is looked up; it touches only bound views, so the progress
        // bar is showing while the page is rebuilt.
        showDataLoadingState();
        super.onStart();
        // Scoped to requireActivity(), so this instance and its cache are shared with anything
        // else in the host activity that asks for the same view model class.
        systemStatusViewModel = new ViewModelProvider(requireActivity()).get(SystemStatusViewModel.class);
        address.setText(systemStatusViewModel.getAddress());
        initializePageForSystem();
        setBaseStationInfo();
        // The cached branch clears the sections first because the show methods only ever add rows;
        // without that, each return to this screen would append duplicate rows.
        if (systemStatusViewModel.isCacheValid()) {
            removeAllSectionRows();
            systemStatusViewModel.setCachedSensors();
            setDevicesInfo();
        } else {
            // getSensorInfoFromBaseStation shows the loading state and clears rows itself, then
            // fills the page from its callback.
            getSensorInfoFromBaseStation();
        }
    }

    //==============================================================================================
    // Menu / refresh
    //==============================================================================================

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // refreshAction comes from the base fragment; this screen always shows it enabled, and a
        // tap on it reaches onRefreshClick.
        refreshAction.setVisible(true);
        refreshAction.setEnabled(true);
    }

    @Override
    protected void onRefreshClick() {
        // Same path as an invalid cache in onStart, plus one refresh analytics event per tap.
        getSensorInfoFromBaseStation();
        Analytics.logEvent(AnalyticsEvent.System_Status_Refreshed);
    }

    private void getSensorInfoFromBaseStation() {
        showDataLoadingState();
        removeAllSectionRows();
        // The listener can fire after the fragment has left its activity, when getContext()
        // returns null; both callbacks then return without touching views, and requireActivity in
        // the error path would otherwise throw.
        systemStatusViewModel.fetchUpdatedUserAndSensorData(new SystemStatusViewModel.FetchListener() {
            @Override
            public void onResultAvailable() {
                if (getContext() != null) {
                    setDevicesInfo();
                }
            }

            @Override
            public void onResultUnAvailable(BackendErrorSS3 backendError) {
                if (getContext() != null) {
                    // On failure the sections stay cleared and hidden; only the progress bar is
                    // swapped back for the status layout, and a short toast is shown.
                    hideDataLoadingState();
                    Toast.makeText(requireActivity(), R.string.server_communication_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //==============================================================================================
    // Setting data
    //==============================================================================================

    private void initializePageForSystem() {
        // These TextViews act as images: the drawable goes in the top slot, and 0 for left, right
        // and bottom means no drawable there.
        baseStationImage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_ss3_base_station, 0, 0);
        devicesImage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_ss3_devices, 0, 0);
    }

    private void setDevicesInfo() {
        // Ends the loading state begun by showDataLoadingState, on both the cached path and the
        // fetched path.
        hideDataLoadingState();
        sensorStatusModel = systemStatusViewModel.getStatusForAllSensors();

        // Offline sensors and offline cameras are counted together; for example, 2 offline sensors
        // and 1 offline camera give 3, which is passed as the argument of devices_offline_number.
        if (sensorStatusModel.getOfflineDevicesList().size() > 0 || sensorStatusModel.getOfflineCameras().size() > 0) {
            int totalOfflineDevices = sensorStatusModel.getOfflineDevicesList().size() + sensorStatusModel.getOfflineCameras().size();
            String devicesStatusText = getResources().getString(R.string.devices_offline_number, totalOfflineDevices);
            devicesStatus.setText(devicesStatusText);
            devicesStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_red_base));
            showOfflineDevicesSection();
            offlineDevicesSection.setVisibility(View.VISIBLE);
        } else {
            devicesStatus.setText(R.string.devices_online);
            devicesStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_blue_base));
            offlineDevicesSection.setVisibility(View.GONE);
        }
        // The low battery count uses only the SS3Sensor list; cameras are not part of it.
        if (sensorStatusModel.getLowBatteryDevices().size() > 0) {
            String batteryStatusText = getResources().getString(R.string.low_battery_number, sensorStatusModel.getLowBatteryDevices().size());
            batteryStatus.setText(batteryStatusText);
            batteryStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_yellow_base));
            showLowBatterySection();
            lowBatteryDevicesSection.setVisibility(View.VISIBLE);
        } else {
            batteryStatus.setText(R.string.good_battery);
            batteryStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_blue_base));
            lowBatteryDevicesSection.setVisibility(View.GONE);
        }
        // No count text is set for open entries; the closed message and the open section exclude
        // each other, and the closed message shows only when the list is empty.
        if (sensorStatusModel.getOpenEntrySensors().size() > 0) {
            showEntrySensorOpenSection();
            openEntrySensorsSection.setVisibility(View.VISIBLE);
            entrySensorClosed.setVisibility(View.GONE);
        } else {
            entrySensorClosed.setVisibility(View.VISIBLE);
        }
        // Logged each time the page is filled, from cache or after a fetch, so one visit to the
        // screen can log this more than once, for example after a refresh.
        logSystemSettingsAnalytics();
    }

    private void logSystemSettingsAnalytics() {
        Bundle params = new Bundle();
        // The base station status is sent as the same localized string that is shown on screen.
        params.putString("bs_status", getString(systemStatusViewModel.getBaseStationPowerOutage() ? R.string.base_station_battery_power : R.string.connected));
        params.putInt("offline_devices", sensorStatusModel.getOfflineDevicesList().size() + sensorStatusModel.getOfflineCameras().size());
        params.putInt("low_batt_devices", sensorStatusModel.getLowBatteryDevices().size());
        params.putInt("open_entries", sensorStatusModel.getOpenEntrySensors().size());
        Analytics.logEvent(AnalyticsEvent.System_Status_Viewed, params);
    }

    /**
     * Each rendered row logs one Entry_Open event, so the event count equals the number of open
     * entry sensors in the model.
     */
    private void showEntrySensorOpenSection() {
        if (sensorStatusModel.getOpenEntrySensors().size() > 0) {
            for (SS3Sensor entrySensor : sensorStatusModel.getOpenEntrySensors()) {
                RowComponent rowComponent = new RowComponent(getContext());
                rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                rowComponent.initTitleTextView(getSensorTitleText(entrySensor));
                rowComponent.initTitleImage(R.drawable.ic_entry_sensor_open_36dp);
                rowComponent.initMessageTextView(R.string.open_text, RowComponent.Section.TITLE, DisplayLevel.INFO);
                rowComponent.displayMessage(true);
                openEntrySensorsSection.addSectionRow(rowComponent);
                rowComponent.setOnClickListener(v -> onSensorRowItemSelected(entrySensor));
                Analytics.logEvent(AnalyticsEvent.Entry_Open);
            }
        }
    }

    /**
     * Sensors are added before cameras in the same section; sensor rows open device settings and
     * camera rows open camera settings, and each row logs one Device_Offline event carrying its
     * type value.
     */
    private void showOfflineDevicesSection() {
        if (sensorStatusModel.getOfflineDevicesList().size() > 0) {
            for (SS3Sensor offlineSensor : sensorStatusModel.getOfflineDevicesList()) {
                RowComponent rowComponent = new RowComponent(getContext());
                rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                rowComponent.initTitleTextView(getSensorTitleText(offlineSensor));
                rowComponent.initTitleImage(getSensorIcon(offlineSensor.getType()));
                rowComponent.initMessageTextView(R.string.offline_devices_row_desc, RowComponent.Section.TITLE, DisplayLevel.ALERT);
                rowComponent.displayMessage(true);
                offlineDevicesSection.addSectionRow(rowComponent);
                rowComponent.setOnClickListener(v -> onSensorRowItemSelected(offlineSensor));
                Bundle params = new Bundle();
                params.putString("type", offlineSensor.getType().getAnalyticsTypeParamValue());
                Analytics.logEvent(AnalyticsEvent.Device_Offline, params);
            }
        }
        if (sensorStatusModel.getOfflineCameras().size() > 0) {
            for (SsCamera offlineCamera : sensorStatusModel.getOfflineCameras()) {
                RowComponent rowComponent = new RowComponent(getContext());
                rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                rowComponent.initTitleTextView(getCameraTitleText(offlineCamera));
                rowComponent.initTitleImage(getCameraIcon(offlineCamera.getModel()));
                rowComponent.initMessageTextView(R.string.offline_devices_row_desc, RowComponent.Section.TITLE, DisplayLevel.ALERT);
                rowComponent.displayMessage(true);
                offlineDevicesSection.addSectionRow(rowComponent);
                rowComponent.setOnClickListener(v -> onCameraRowItemSelected(offlineCamera));
                Bundle params = new Bundle();
                params.putString("type", offlineCamera.getAnalyticsTypeParamValue());
                Analytics.logEvent(AnalyticsEvent.Device_Offline, params);
            }
        }
    }

    private void showLowBatterySection() {
        if (sensorStatusModel.getLowBatteryDevices().size() > 0) {
            for (SS3Sensor lowBatteryDevice : sensorStatusModel.getLowBatteryDevices()) {
                RowComponent rowComponent = new RowComponent(getContext());
                rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                rowComponent.initTitleTextView(getSensorTitleText(lowBatteryDevice));
                rowComponent.initTitleImage(getSensorIcon(lowBatteryDevice.getType()));
                // Low battery rows use the WARNING level, while offline rows use ALERT and open
                // entry rows use INFO.
                rowComponent.initMessageTextView(R.string.battery_low_devices_row_desc, RowComponent.Section.TITLE, DisplayLevel.WARNING);
                rowComponent.displayMessage(true);
                lowBatteryDevicesSection.addSectionRow(rowComponent);
                rowComponent.setOnClickListener(v -> onSensorRowItemSelected(lowBatteryDevice));
                Bundle params = new Bundle();
                params.putString("type", lowBatteryDevice.getType().getAnalyticsTypeParamValue());
                Analytics.logEvent(AnalyticsEvent.Device_Low_Battery, params);
            }
        }
    }

    /**
     * Both branches join two parts with one space; an unnamed sensor puts its type name first, and
     * a named one puts its identifying name first and the type name after it.
     */
    private String getSensorTitleText(SS3Sensor sensor) {
        if (sensor.getName().isEmpty()) {
            return String.format("%s %s", sensor.getType().getSS3Name(false), sensor.getIdentifyingName());
        } else {
            return String.format("%s %s", sensor.getIdentifyingName(), sensor.getType().getSS3Name(false));
        }
    }

    /**
     * Follows the same order rule as sensors: with an empty name the result is the camera_text
     * string then the serial, otherwise the camera name then camera_text.
     */
    private String getCameraTitleText(SsCamera camera) {
        if (camera.getCameraSettings().getCameraName().isEmpty()) {
            return String.format("%s %s", getContext().getString(R.string.camera_text), camera.getCameraSerial());
        } else {
            return String.format("%s %s", camera.getCameraSettings().getCameraName(), getContext().getString(R.string.camera_text));
        }
    }

    @DrawableRes
    private int getCameraIcon(SsCameraModel model) {
        // Only DOORBELL and BATTERY_OUTDOOR have their own icons; every other model gets the
        // indoor camera icon.
        switch (model) {
            case DOORBELL:
                return R.drawable.ic_doorbell_outline_36dp;
            case BATTERY_OUTDOOR:
                return R.drawable.ic_battery_outdoor_outline_36dp;
            default:
                return R.drawable.ic_indoor_cam_outline_36dp;
        }
    }

    @DrawableRes
    public int getSensorIcon(SensorType type) {
        switch (type) {
            case BASE_STATION:
                return R.drawable.ic_ss3_base_station;
            case MOTION_SENSOR:
                return R.drawable.ic_device_motion_36dp;
            case ENTRY_SENSOR:
                return R.drawable.ic_device_entry_36dp;
            case GLASSBREAK_SENSOR:
                return R.drawable.ic_device_glass_36dp;
            case PANIC_BUTTON:
                return R.drawable.ic_device_panic_36dp;
            case KEYPAD:
                return R.drawable.ic_device_keypad_36dp;
            case KEYCHAIN_REMOTE:
                return R.drawable.ic_device_keyfob_36dp;
            case FREEZE_SENSOR:
                return R.drawable.ic_device_temperature_36dp;
            case CO_DETECTOR:
                return R.drawable.ic_device_co_36dp;
            case SMOKE_DETECTOR:
                return R.drawable.ic_device_smoke_36dp;
            case WATER_SENSOR:
                return R.drawable.ic_device_water_36dp;
            case SIREN:
                return R.drawable.ic_device_siren_36dp;
            case LOCK:
                return R.drawable.ic_device_smartlock_36dp;
        }
        // Any type not listed in the switch yields 0 instead of a drawable id.
        return 0;
    }

    private void setBaseStationInfo() {
        // Called only from onStart; the refresh path does not call it, so the power state shown is
        // the one read when the screen started.
        if (systemStatusViewModel.getBaseStationPowerOutage()) {
            baseStationStatus.setText(R.string.base_station_battery_power);
            baseStationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_red_base));
            baseStationNotPluggedIn.setVisibility(View.VISIBLE);
        } else {
            baseStationStatus.setText(R.string.connected);
            baseStationStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_blue_base));
            baseStationNotPluggedIn.setVisibility(View.GONE);
        }
    }

    //==============================================================================================
    // Helpers
    //==============================================================================================

    private void showDataLoadingState() {
        // Hides statusView and divider along with showing the progress bar; hideDataLoadingState
        // reverses exactly those three views and leaves the sections alone.
        statusLoadingIndicator.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        // The sections are hidden here; setDevicesInfo shows those that have rows, so a failed
        // fetch leaves them hidden.
        entrySensorClosed.setVisibility(View.GONE);
        offlineDevicesSection.setVisibility(View.GONE);
        lowBatteryDevicesSection.setVisibility(View.GONE);
        openEntrySensorsSection.setVisibility(View.GONE);
    }

    private void hideDataLoadingState() {
        statusLoadingIndicator.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * Clears rows but not visibility; showDataLoadingState hides the sections, and setDevicesInfo
     * decides which ones become visible again.
     */
    private void removeAllSectionRows() {
        offlineDevicesSection.clearSection();
        lowBatteryDevicesSection.clearSection();
        openEntrySensorsSection.clearSection();
    }

    //==============================================================================================
    // Actions
    //==============================================================================================

    public void onCameraRowItemSelected(SsCamera camera) {
        // The cast requires the host to be an SSSimpleBaseActivity, or it throws
        // ClassCastException; the camera is identified by its UUID.
        startActivity(CameraSettingsActivity.createWithCameraUuid((SSSimpleBaseActivity) requireContext(), camera.getUuid(), true));
    }

    public void onSensorRowItemSelected(SS3Sensor sensor) {
        // Has the same host type requirement; the sensor is identified by its type and serial.
        startActivity(SS3DeviceSettingsActivity.create((SSSimpleBaseActivity) requireContext(), sensor.getType(), sensor.getSerial(), true));
    }


}
