/*
 * Lists and edits the sensors of an SS3 system, using the list and details views of the base
 * activity. Sensors are loaded with getSS3Sensors into mSensorsResponse. That object feeds the
 * list, the 100-sensor limit check and the lookup of save failures. Saving gathers rows marked for
 * deletion or edited into one post body, then applies the per-sensor results back to both the
 * model and the rows. Returning from the add-device activity reloads from the base station. Load
 * errors redraw the last loaded data and show a retry or no-network dialog.
 */
package com.normetra.mobile.features.settings.devices;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.features.add_devices.AddDeviceActivity;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.enums.SS3SensorError;
import com.normetra.mobile.network.yodaservice.enums.SS3SensorOperation;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorFailure;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsPostResponse;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsResponse;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SS3DeviceSettingsActivity extends DeviceSettingsBaseActivity {

    private final String TAG = getClass().getSimpleName();

    //Request Code
    public static final int UPDATE_SENSORS_REQUEST_CODE = 6509;

    /**
     * The last sensor list received. It is null until the first load succeeds. Delete results and
     * SENSOR_DOES_NOT_EXIST failures remove entries from it in place.
     */
    private SS3SensorsResponse mSensorsResponse;
    public static Intent create(SSSimpleBaseActivity activity) {
        return activity.putNormeTraExtras(new Intent(activity, SS3DeviceSettingsActivity.class));
    }

    /**
     * Each extra is written only when its argument is non-null, so a missing extra means the
     * caller gave no value.
     */
    public static Intent create(SSSimpleBaseActivity activity, SensorType sensorType, String serialToHighlight, Boolean exitDeviceSettingsFlag) {
        Intent intent = create(activity);
        if (sensorType != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_SENSOR_TYPE_ID), sensorType.getId());
        }
        if (serialToHighlight != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_SERIAL), serialToHighlight);
        }
        if (exitDeviceSettingsFlag != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_EXIT_DEVICE_SETTINGS), exitDeviceSettingsFlag);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAddDeviceClicked() {
        // A null response, meaning nothing has loaded yet, also shows the max-reached dialog. With
        // 100 sensors the dialog appears; with 99 the flow continues.
        if (mSensorsResponse == null || mSensorsResponse.getSensors().size() >= 100) {
            // show error that too many sensors have been added.
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.device_max_reached_error_title)
                    .setMessage(getString(R.string.device_max_reached_error_message, String.valueOf(100)))
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
        } else {
            // Pending edits need confirmation. Choosing leave reloads the list view's data,
            // dropping the edits, and then shows the armed warning.
            if (getSummaryOfChanges() == null || getSummaryOfChanges().isEmpty()) {
                checkIfArmedAndLaunchTestAndName();
            } else {
                new MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.unsaved_edits_text)
                        .setMessage(R.string.settings_ss3_add_pending_edits_message)
                        .setPositiveButton(R.string.leave_button_text, (dialog, which) -> {
                            getDeviceSettings(true);
                            checkIfArmedAndLaunchTestAndName();
                        })
                        .setNegativeButton(R.string.stay_button_text, null)
                        .create()
                        .show();
            }
        }
    }

    @Override
    void getDeviceSettings(boolean fromDeviceSettingsList) {
        // The toolbar action stays disabled while the request runs.
        setToolbarActionButtonEnabled(false);
        // The list path shows a short loading message with no sync animation. The other path shows
        // the base-station title and the sync animation.
        if (fromDeviceSettingsList) {
            showUiBlockerDialog(null,
                    getString(R.string.settings_loading_message));
        } else {
            showUiBlockerDialog(getString(R.string.settings_get_from_base_title),
                    getString(R.string.long_request_warning));
            binding.deviceSettingsListView.startSyncAnimation();
        }

        // The flag is inverted: the list path passes false and the base-station path passes true.
        restClient.getSS3Sensors(getCurrentSid(), !fromDeviceSettingsList).enqueue(new Callback<SS3SensorsResponse>() {
            @Override
            public void onResponse(@NonNull Call<SS3SensorsResponse> call, @NonNull Response<SS3SensorsResponse> response) {
                hideUiBlockerDialog();

                binding.deviceSettingsListView.stopSyncAnimation();

                if (response.isSuccessful()) {
                    // On success the body is used without a null check.
                    mSensorsResponse = response.body();

                    Long syncTime = mSensorsResponse.getLastSynced();

                    //Fetch again from the base station if there is no last sync time
                    if (syncTime == null) {
                        // With no sync time, the request is repeated through the base-station
                        // path, which passes true to getSS3Sensors.
                        getDeviceSettings(false);
                    } else {
                        binding.deviceSettingsListView.initializePageWithData(mSensorsResponse);
                        // lastSynced is in seconds and is scaled to milliseconds here; for
                        // example, 90 becomes 90000.
                        checkIfNeedsRefresh(syncTime * 1000);
                        checkIfGoToSensorDetails();
                    }

                } else {
                    failedToGetDeviceSettings(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SS3SensorsResponse> call, @NonNull Throwable t) {
                failedToGetDeviceSettingsGenericError();
            }
        });
    }

    @Override
    void saveDeviceSettings(boolean goToDeviceList) {
        // When the details view is showing and goToDeviceList is set, the list is shown before the
        // request, so results land on visible rows.
        if (getCurrentScreen() != binding.deviceSettingsListView && goToDeviceList) {
            showDeviceList();
        }

        showUiBlockerDialog(getString(R.string.settings_send_to_base_title),
                getString(R.string.long_request_warning));
        setToolbarActionButtonEnabled(false);

        restClient.postSS3Sensors(getCurrentSid(), constructSS3SensorPostBody()).enqueue(new Callback<SS3SensorsPostResponse>() {
            @Override
            public void onResponse(@NonNull Call<SS3SensorsPostResponse> call, @NonNull Response<SS3SensorsPostResponse> response) {
                hideUiBlockerDialog();
                if (response.isSuccessful()) {

                    List<SS3Sensor> sensors = response.body().getSensors();
                    List<SS3SensorFailure> failures = response.body().getFailures();

                    // Update response model of sensor list.
                    for (SS3Sensor s : sensors) {
                        // Sensors reported as deleted leave both the model and their row.
                        if (s.getOperation() == SS3SensorOperation.DELETE) {
                            mSensorsResponse.getSensors().remove(s);
                            removeSensorRow(s);
                        } else if (s.getOperation() == SS3SensorOperation.UPDATE) { // Edits were made
                            SectionViewGroup sectionView = binding.deviceSettingsListView.getSensorSectionView(s.getType());
                            if (sectionView != null) {
                                List<SensorRowItem> rowItems = getSensorRowItemsFromSection(sectionView);
                                for (SensorRowItem item : rowItems) {
                                    if (item.getSS3Sensor().getSerial().equals(s.getSerial())) {
                                        item.setEdited(false);
                                    }
                                }
                            }
                        }
                    }

                    // Any per-sensor failure replaces the success snackbar with the failure
                    // dialog.
                    if (!failures.isEmpty()) {
                        showSensorFailuresDialog(failures, goToDeviceList);
                    } else {
                        UiUtils.showSnackbar(SS3DeviceSettingsActivity.this, binding.deviceSettingsListView, R.string.general_settings_save_success, null, null, -1);
                    }
                } else {

                    BackendErrorSS3 error = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);

                    // A backend-specific dialog is preferred. If none is built for the error, a
                    // generic retry dialog re-posts with the same goToDeviceList.
                    AlertDialog ss3ErrorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(SS3DeviceSettingsActivity.this, error, saveDialogDismissListener, saveDialogOnCancelListener);

                    if (ss3ErrorDialog == null) {

                        ss3ErrorDialog = DialogUtils.createRetryDialog(SS3DeviceSettingsActivity.this, R.string.base_station_send_failure, (dialog, which) -> {
                            saveDeviceSettings(goToDeviceList);
                        }, saveDialogDismissListener, saveDialogOnCancelListener);
                    }

                    ss3ErrorDialog.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SS3SensorsPostResponse> call, @NonNull Throwable t) {
                hideUiBlockerDialog();

                AlertDialog dialog;

                // Retry is offered only when the network is available. Otherwise the no-network
                // dialog is shown with no retry action.
                if (Utility.isNetworkAvailable(getBaseContext())) {
                    dialog = DialogUtils.createRetryDialog(SS3DeviceSettingsActivity.this, R.string.base_station_send_failure,
                            (dialog1, which) -> saveDeviceSettings(goToDeviceList), null, null);
                } else {
                    dialog = DialogUtils.createNoNetworkConnectionDialog(SS3DeviceSettingsActivity.this, null, null);
                }

                dialog.show();
            }
        });
    }

    /**
     * Walks every SensorType section that exists in the list view. A row marked for deletion is
     * sent only as a delete, even if it is also edited. Each list is set only when non-empty, so a
     * screen without changes sends a body with neither list set.
     */
    private SS3SensorsPostBody constructSS3SensorPostBody() {
        SS3SensorsPostBody postBody = new SS3SensorsPostBody();

        List<SS3Sensor> updatedSensors = new ArrayList<>();
        List<SS3Sensor> deletedSensors = new ArrayList<>();

        // Iterate through all the device sections
        for (SensorType sensorType : SensorType.values()) {

            SectionViewGroup sectionView = binding.deviceSettingsListView.getSensorSectionView(sensorType);

            if (sectionView != null) {

                List<SensorRowItem> rowItems = getSensorRowItemsFromSection(sectionView);

                for (SensorRowItem sensorRowItem : rowItems) {
                    if (sensorRowItem.isToDelete()) {
                        deletedSensors.add(sensorRowItem.getSS3Sensor());
                    } else if (sensorRowItem.isEdited()) {
                        updatedSensors.add(sensorRowItem.getSS3Sensor());
                    }
                }
            }
        }

        if (!updatedSensors.isEmpty()) {
            postBody.setModify(updatedSensors);
        }

        if (!deletedSensors.isEmpty()) {
            postBody.setDelete(deletedSensors);
        }

        return postBody;
    }

    /**
     * Builds one message from the failures. A failure whose serial is not in mSensorsResponse is
     * skipped. SENSOR_DOES_NOT_EXIST entries are listed as previously deleted and removed locally;
     * any other error is listed under errors and enables retry.
     */
    private void showSensorFailuresDialog(List<SS3SensorFailure> failures, boolean goToDeviceList) {
        boolean showRetryButton = false;

        String errorMessage = "";
        String failureDialogMessage;
        String previouslyDeletedMessage = "";

        for (SS3SensorFailure failure : failures) {
            SS3Sensor sensor = mSensorsResponse.findSensorBySerial(failure.getSerial());
            if (sensor != null) {
                if (failure.getError() == SS3SensorError.SENSOR_DOES_NOT_EXIST) {
                    previouslyDeletedMessage += "- " + sensor.getName() + " (" + SensorTypeExtKt.getSS3Name(failure.getType(), this, false) + ")\n";
                    mSensorsResponse.getSensors().remove(sensor);
                    removeSensorRow(sensor);
                } else {
                    showRetryButton = true;

                    errorMessage += "- " + sensor.getName() + " (" + SensorTypeExtKt.getSS3Name(failure.getType(), this, false) + ")\n";
                }
            }
        }

        // For example, one error on Front Door plus one missing Back Door gives the save-failure
        // text, then a newline, then a blank line, the errors heading and "- Front Door (type)".
        // After that comes a blank line, the previously-deleted heading and "- Back Door (type)".
        if (!errorMessage.isEmpty()) {
            errorMessage = "\n" + getString(R.string.errors_text) + "\n" + errorMessage;
        }

        if (!previouslyDeletedMessage.isEmpty()) {
            errorMessage += "\n" + getString(R.string.previously_deleted_text) + "\n" + previouslyDeletedMessage;
        }

        failureDialogMessage = getString(R.string.sensor_settings_save_failure_message) + "\n" + errorMessage;

        MaterialAlertDialogBuilder failureDialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.sensor_settings_save_failure_title)
                .setMessage(failureDialogMessage);

        // Retry re-saves with the same goToDeviceList. Cancel re-enables the save button, and with
        // the cancel listener null, dismissing the dialog does nothing. Failures that are only
        // deletions get a lone OK button.
        if (showRetryButton) {
            failureDialog.setPositiveButton(R.string.retry, (dialog, which) -> saveDeviceSettings(goToDeviceList));
            failureDialog.setNegativeButton(R.string.button_text_cancel, (dialog, which) -> enableSaveButton());
            failureDialog.setOnCancelListener(null);
        } else {
            failureDialog.setPositiveButton(R.string.ok, null);
        }

        failureDialog.create().show();
    }

    /**
     * Looks only in the section for the sensor's type and removes every row with a matching
     * serial.
     */
    private void removeSensorRow(SS3Sensor sensor) {
        SectionViewGroup section = binding.deviceSettingsListView.getSensorSectionView(sensor.getType());

        if (section != null) {
            List<SensorRowItem> sensorRowItems = getSensorRowItemsFromSection(section);
            for (SensorRowItem sri : sensorRowItems) {
                if (sri.getSS3Sensor().getSerial().equals(sensor.getSerial())) {
                    section.removeSectionRow(sri);
                }
            }
        }
    }

    @Override
    String getSensorName(@NonNull SensorRowItem sensorRowItem) {
        return sensorRowItem.getSS3Sensor().getName();
    }

    @Override
    String getSensorTypeName(@NonNull SensorRowItem sensorRowItem) {
        return SensorTypeExtKt.getSS3Name(sensorRowItem.getSS3Sensor().getType(), this, false);
    }

    /**
     * Returns the first row in the type's section whose serial equals the given one. It returns
     * null when the section or the row is absent.
     */
    @Override
    protected SensorRowItem getSensorRowItem(SensorType type, String sensorSerialToHighlight) {
        SectionViewGroup section = binding.deviceSettingsListView.getSensorSectionView(type);

        if (section != null) {
            List<SensorRowItem> sensorRowItems = getSensorRowItemsFromSection(section);
            for (SensorRowItem sri : sensorRowItems) {
                if (sri.getSS3Sensor().getSerial().equals(sensorSerialToHighlight)) {
                    return sri;
                }
            }
        }

        return null;
    }

    /**
     * Cancel only closes the dialog, so the add-device flow starts only from OK.
     */
    private void checkIfArmedAndLaunchTestAndName() {
        // Show the armed system warning before launching the add device flow.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.system_armed)
                .setMessage(R.string.system_armed_warning_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    launchAddDeviceModule();
                })
                .setNegativeButton(R.string.button_text_cancel, null)
                .create()
                .show();
    }

    public void launchAddDeviceModule() {
        // Started for a result so that onActivityResult can refresh the list afterwards.
        startActivityForResult(AddDeviceActivity.create(this), UPDATE_SENSORS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refresh the device list after returning from the add device flow
        if (requestCode == UPDATE_SENSORS_REQUEST_CODE) {
            // Any return from the add-device flow, whatever the result code, triggers a full
            // base-station reload.
            getDeviceSettings(false);
        }

        // Reload the settings and show the returned sensor.
        if (requestCode == 1230 && resultCode == RESULT_OK) {

            // For request code 1230 with RESULT_OK, reloads and opens the returned serial. A
            // missing intent or an empty serial does nothing.
            if (data != null) {
                String serial = data.getStringExtra(getString(R.string.EXTRA_SERIAL));
                if (!TextUtils.isEmpty(serial)) {
                    getDeviceSettings(serial);
                }
            }
        }
    }

    /**
     * Always reads through the base-station path. After loading, it looks up the serial only in
     * the LOCK section before opening the details view.
     */
    private void getDeviceSettings(String serialToShow) {
        showUiBlockerDialog(getString(R.string.settings_get_from_base_title),
                getString(R.string.long_request_warning));
        binding.deviceSettingsListView.startSyncAnimation();

        restClient.getSS3Sensors(getCurrentSid(), true).enqueue(new Callback<SS3SensorsResponse>() {
            @Override
            public void onResponse(@NonNull Call<SS3SensorsResponse> call, @NonNull Response<SS3SensorsResponse> response) {
                hideUiBlockerDialog();

                binding.deviceSettingsListView.stopSyncAnimation();

                if (response.isSuccessful()) {
                    mSensorsResponse = response.body();
                    binding.deviceSettingsListView.initializePageWithData(mSensorsResponse);
                    binding.deviceSettingsDetailsView.setContentAndShow(getSensorRowItem(SensorType.LOCK, serialToShow));
                } else {
                    failedToGetDeviceSettings(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SS3SensorsResponse> call, @NonNull Throwable t) {
                failedToGetDeviceSettingsGenericError();
            }
        });
    }

    /**
     * Used when the request itself fails. Here the blocker dialog must be hidden, because
     * onFailure does not hide it. Retry always uses the base-station path, whichever path failed.
     */
    private void failedToGetDeviceSettingsGenericError() {
        hideUiBlockerDialog();
        binding.deviceSettingsListView.stopSyncAnimation();
        // Redraws from the last loaded data, which is null if no load has succeeded yet.
        binding.deviceSettingsListView.initializePageWithData(mSensorsResponse);

        AlertDialog dialog;
        if (Utility.isNetworkAvailable(getBaseContext())) {
            dialog = DialogUtils.createRetryDialog(SS3DeviceSettingsActivity.this, R.string.base_station_get_failure, (dialogInterface, i) -> getDeviceSettings(false), null, null);
        } else {
            dialog = DialogUtils.createNoNetworkConnectionDialog(SS3DeviceSettingsActivity.this, null, null);
        }
        dialog.show();
    }

    /**
     * Used for HTTP error responses. Both callers have already hidden the blocker dialog and
     * stopped the sync animation. A backend-specific dialog is preferred, with a generic retry as
     * fallback.
     */
    private void failedToGetDeviceSettings(Response<SS3SensorsResponse> response) {
        binding.deviceSettingsListView.initializePageWithData(mSensorsResponse);

        BackendErrorSS3 ss3Error = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);

        AlertDialog dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(SS3DeviceSettingsActivity.this, ss3Error, null, null);

        if (dialog == null) {
            dialog = DialogUtils.createRetryDialog(SS3DeviceSettingsActivity.this, R.string.base_station_get_failure, (dialogInterface, i) -> getDeviceSettings(false), null, null);
        }
        dialog.show();
    }
}
