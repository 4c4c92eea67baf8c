package com.normetra.mobile.features.settings.devices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.features.settings.devices.ss2_add_device.ConfigureDevice;
import com.normetra.mobile.features.settings.devices.ss2_add_device.SelectSS2DeviceOrCamera;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.enums.SettingsType;
import com.normetra.mobile.network.yodaservice.requests.SettingsRequestBody;
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor;
import com.normetra.mobile.network.yodaservice.responses.SettingsResponse;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Device settings screen for SS2 systems. The base station keeps a fixed list of sensor slots:
 * edits and deletes change the loaded sensors in place, a new sensor fills an empty slot, and the
 * whole list is posted back on save.
 */
public class SS2DeviceSettingsActivity extends DeviceSettingsBaseActivity {

    private static final String EXTRA_ADD_DEVICE = "EXTRA_SS2_ADD_DEVICE";

    private SettingsResponse mSettingsResponse;
    private SS2DeviceSettingsViewModel viewModel;
    private SelectSS2DeviceOrCamera selectDeviceView;
    private ConfigureDevice configureDeviceView;
    private boolean openAddDevice;

    private static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SS2DeviceSettingsActivity.class);
        if (context instanceof SSSimpleBaseActivity) {
            ((SSSimpleBaseActivity) context).putNormeTraExtras(intent);
        }
        return intent;
    }

    /**
     * A true flag opens the add-device selection once the sensor list has loaded.
     */
    public static Intent create(Context context, Boolean openAddDevice) {
        return newIntent(context).putExtra(EXTRA_ADD_DEVICE, Boolean.TRUE.equals(openAddDevice));
    }

    /**
     * Null arguments are left out of the intent; a type and serial open that sensor's details.
     */
    public static Intent create(Context context, SensorType sensorType, String serialToHighlight) {
        Intent intent = newIntent(context);
        if (sensorType != null) {
            intent.putExtra(context.getString(R.string.EXTRA_SENSOR_TYPE_ID), sensorType.getId());
        }
        if (serialToHighlight != null) {
            intent.putExtra(context.getString(R.string.EXTRA_SERIAL), serialToHighlight);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list loads asynchronously, so these are set before its reply arrives.
        viewModel = new ViewModelProvider(this).get(SS2DeviceSettingsViewModel.class);
        openAddDevice = getIntent() != null && getIntent().getBooleanExtra(EXTRA_ADD_DEVICE, false);

        // The add flow's two screens sit beside the list, details and troubleshoot views.
        ViewGroup root = (ViewGroup) binding.getRoot();
        selectDeviceView = new SelectSS2DeviceOrCamera(this);
        configureDeviceView = new ConfigureDevice(this);
        root.addView(selectDeviceView, 1);
        root.addView(configureDeviceView, 2);

        selectDeviceView.addDeviceButtons(this, viewModel.getDevicesCameras(false), type -> {
            viewModel.selectDeviceButtonClick(type);
            return Unit.INSTANCE;
        });
        viewModel.getUiStateLiveData().observe(this, state -> {
            for (SelectDeviceUiEvent event : state.getEvents()) {
                if (event instanceof SelectDeviceUiEvent.DeviceSelected) {
                    showConfigureDevice(event.getSensorType());
                }
                viewModel.handleEvent(event);
            }
        });
    }

    @Override
    public void onAddDeviceClicked() {
        // A new sensor needs an empty slot of the loaded list; none left means the maximum is reached.
        if (mSettingsResponse == null || mSettingsResponse.getSettings().getEmptySensor() == null) {
            int max = mSettingsResponse == null ? 0 : mSettingsResponse.getSettings().getSensors().size();
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.device_max_reached_error_title)
                    .setMessage(getString(R.string.device_max_reached_error_message, String.valueOf(max)))
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
        } else {
            goForwardToScreen(selectDeviceView);
        }
    }

    private void showConfigureDevice(SensorType sensorType) {
        configureDeviceView.setSettingsResponse(mSettingsResponse);
        configureDeviceView.setContentAndShow(new SS2Sensor(sensorType));
        goForwardToScreen(configureDeviceView);
    }

    /**
     * Called by ConfigureDevice with the filled slot: the sensor is listed as added, to be sent on
     * save, and the list is shown again.
     */
    public void addSensorToListAndShow(SS2Sensor sensor) {
        SensorRowItem row = binding.deviceSettingsListView.addSensorToSectionAndShow(sensor);
        if (row != null) {
            row.setAdded(true);
        }
        clearStackBy(binding.deviceSettingsListView);
        super.onBackPressed();
        binding.deviceSettingsListView.scrollTo(sensor.getType());
        enableSaveButton();
    }

    @Override
    void getDeviceSettings(boolean fromDeviceSettingsList) {
        setToolbarActionButtonEnabled(false);
        if (fromDeviceSettingsList) {
            showUiBlockerDialog(null, getString(R.string.settings_loading_message));
        } else {
            showUiBlockerDialog(getString(R.string.settings_get_from_base_title),
                    getString(R.string.long_request_warning));
            binding.deviceSettingsListView.startSyncAnimation();
        }

        restClient.getSettings(getCurrentSid(), SettingsType.SENSORS, fromDeviceSettingsList).enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(@NonNull Call<SettingsResponse> call, @NonNull Response<SettingsResponse> response) {
                hideUiBlockerDialog();
                binding.deviceSettingsListView.stopSyncAnimation();

                if (response.isSuccessful() && response.body() != null) {
                    mSettingsResponse = response.body();
                    binding.deviceSettingsListView.initializePageWithData(mSettingsResponse);
                    // The last-update time arrives in seconds.
                    Long lastUpdated = mSettingsResponse.getLastUpdated();
                    if (lastUpdated != null) {
                        checkIfNeedsRefresh(lastUpdated * 1000);
                    }
                    checkIfGoToSensorDetails();
                    if (openAddDevice) {
                        openAddDevice = false;
                        onAddDeviceClicked();
                    }
                } else {
                    showError(response, R.string.base_station_get_failure, () -> getDeviceSettings(false));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SettingsResponse> call, @NonNull Throwable t) {
                hideUiBlockerDialog();
                binding.deviceSettingsListView.stopSyncAnimation();
                binding.deviceSettingsListView.initializePageWithData(mSettingsResponse);
                showNetworkFailure(R.string.base_station_get_failure, () -> getDeviceSettings(false));
            }
        });
    }

    @Override
    void saveDeviceSettings(boolean goToDeviceList) {
        if (mSettingsResponse == null) {
            return;
        }
        if (getCurrentScreen() != binding.deviceSettingsListView && goToDeviceList) {
            showDeviceList();
        }
        showUiBlockerDialog(getString(R.string.settings_send_to_base_title),
                getString(R.string.long_request_warning));
        setToolbarActionButtonEnabled(false);

        // Deleted sensors are emptied slots and added ones filled slots, so the whole list is sent.
        SettingsRequestBody body = new SettingsRequestBody(SettingsRequestBody.SENSORS);
        body.setSensors(mSettingsResponse.getSettings().getSensors());

        restClient.postSettings(getCurrentSid(), body).enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(@NonNull Call<SettingsResponse> call, @NonNull Response<SettingsResponse> response) {
                hideUiBlockerDialog();
                if (response.isSuccessful() && response.body() != null) {
                    mSettingsResponse = response.body();
                    binding.deviceSettingsListView.initializePageWithData(mSettingsResponse);
                    UiUtils.showSnackbar(SS2DeviceSettingsActivity.this, binding.deviceSettingsListView, R.string.general_settings_save_success, null, null, -1);
                } else {
                    enableSaveButton();
                    showError(response, R.string.base_station_send_failure, () -> saveDeviceSettings(goToDeviceList));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SettingsResponse> call, @NonNull Throwable t) {
                hideUiBlockerDialog();
                enableSaveButton();
                showNetworkFailure(R.string.base_station_send_failure, () -> saveDeviceSettings(goToDeviceList));
            }
        });
    }

    private void showError(Response<SettingsResponse> response, int failureMessage, Runnable retry) {
        AlertDialog dialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(this,
                NetworkErrorHandlerUtility.extractSS2ErrorObject(response), null, null);
        if (dialog == null) {
            dialog = DialogUtils.createRetryDialog(this, failureMessage, (d, which) -> retry.run(), null, null);
        }
        dialog.show();
    }

    private void showNetworkFailure(int failureMessage, Runnable retry) {
        AlertDialog dialog = Utility.isNetworkAvailable(getBaseContext())
                ? DialogUtils.createRetryDialog(this, failureMessage, (d, which) -> retry.run(), null, null)
                : DialogUtils.createNoNetworkConnectionDialog(this, null, null);
        dialog.show();
    }

    @Override
    String getSensorName(@NonNull SensorRowItem sensorRowItem) {
        return sensorRowItem.getSS2Sensor().getIdentifyingName();
    }

    /**
     * A deleted sensor has lost its type, so the type is taken from the section that holds the row.
     */
    @Override
    String getSensorTypeName(@NonNull SensorRowItem sensorRowItem) {
        SensorType type = sensorRowItem.getSS2Sensor().getType();
        for (SensorType sectionType : SensorType.values()) {
            if (type != null) break;
            SectionViewGroup section = binding.deviceSettingsListView.getSensorSectionView(sectionType);
            if (section != null && getSensorRowItemsFromSection(section).contains(sensorRowItem)) {
                type = sectionType;
            }
        }
        return type == null ? "" : SensorTypeExtKt.getSS2Name(type, this, false);
    }

    @Override
    protected SensorRowItem getSensorRowItem(SensorType type, String serial) {
        SectionViewGroup section = binding.deviceSettingsListView.getSensorSectionView(type);
        if (section != null) {
            for (SensorRowItem row : getSensorRowItemsFromSection(section)) {
                if (serial != null && serial.equals(row.getSS2Sensor().getSerial())) {
                    return row;
                }
            }
        }
        return null;
    }
}
