/*
 * Loads a base station's sensor list through restClient, renders it in settingsListView, and posts
 * the user's row edits and deletions back. mSensorsResponse is the shared cache: each successful
 * load replaces it, a successful save edits it in place, and the add-device check, failure dialog
 * and error fallbacks all read it. Saving builds a post body from row flags, then merges the reply
 * into the cache and the rows. Adding a device goes through the limit check, the unsaved-edits
 * prompt and the armed warning before AddDeviceActivity starts; its result triggers a reload. Load
 * and save failures open retry or error dialogs that call back into the same load or save method.
 */
package com.normetra.mobile.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.SS3SensorFailure;
import com.normetra.mobile.models.SS3SensorsPostBody;
import com.normetra.mobile.models.SS3SensorsPostResponse;
import com.normetra.mobile.models.enums.SS3SensorError;
import com.normetra.mobile.models.enums.SS3SensorOperation;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.add_devices.AddDeviceActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Supplies the SS3 loading, saving, row lookup and add-device behaviour to
 * DeviceSettingsBaseActivity, keeping the last loaded sensor list in mSensorsResponse.
 */
public class SS3DeviceSettingsActivity extends DeviceSettingsBaseActivity {

    private final String TAG = getClass().getSimpleName();

    /**
     * Request code for AddDeviceActivity; onActivityResult reloads from the base on any result
     * code that comes back with it.
     */
    public static final int UPDATE_SENSORS_REQUEST_CODE = 6509;

    /**
     * Null until the first successful load, so callers that read it must allow for null. A
     * successful save removes deleted sensors from its list in place rather than reloading.
     */
    private SS3SensorsResponse mSensorsResponse;

    public static Intent create(SSSimpleBaseActivity activity) {
        // Every intent from either factory passes through putNormeTraExtras before any
        // screen-specific extra is added.
        return activity.putNormeTraExtras(new Intent(activity, SS3DeviceSettingsActivity.class));
    }

    public static Intent create(SSSimpleBaseActivity activity, SensorType sensorType,
                                String serial, Boolean exitDeviceSettings) {
        // Each optional argument adds an extra only when it is non-null, so a null argument leaves
        // that key missing from the intent. The sensor type is stored by its id, not as the enum
        // value.
        Intent intent = create(activity);
        if (sensorType != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_SENSOR_TYPE_ID), sensorType.getId());
        }
        if (serial != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_SERIAL), serial);
        }
        if (exitDeviceSettings != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_EXIT_DEVICE_SETTINGS), exitDeviceSettings);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAddDeviceClicked() {
        // if user is at max sensors and they're trying to add more sensors, show error.
        if (mSensorsResponse == null || !mSensorsResponse.canAddMoreSensors()) {
            AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(this);
            dialogBuilder.setTitle(R.string.device_max_reached_error_title);
            // The number placed into the message is the fixed value 100, not a value taken from
            // mSensorsResponse.
            dialogBuilder.setMessage(getString(R.string.device_max_reached_error_message,
                    String.valueOf(100)));
            dialogBuilder.setPositiveButton(R.string.ok, null);
            UiUtils.showAndStyleDialog(dialogBuilder.create());
            return;
        }

        // They clicked add device but had unsaved edits. Do the normal unsaved changes leave screen flow.
        if ((getSummaryOfChanges() != null) && !getSummaryOfChanges().isEmpty()) {
            AlertDialog.Builder builder = UiUtils.getDialogBuilder(this);
            builder.setTitle(R.string.unsaved_edits_text);
            builder.setMessage(R.string.settings_ss3_add_pending_edits_message);
            // Leave starts a reload from local memory and then shows the armed warning. The reload
            // is asynchronous, so the warning appears while the request is still running.
            builder.setPositiveButton(R.string.leave_button_text, (dialog, which) -> {
                getDeviceSettings(true);
                checkIfArmedAndLaunchTestAndName();
            });

            builder.setNegativeButton(R.string.stay_button_text, null);

            UiUtils.showAndStyleDialog(builder.create());
        } else {
            checkIfArmedAndLaunchTestAndName();
        }
    }

    @Override
    void getDeviceSettings(boolean fromLocalMemory) {
        // Disables the toolbar action for the length of the load; this method never turns it back
        // on.
        setToolbarActionButtonEnabled(false);
        if (fromLocalMemory) {
            // fromLocalMemory picks the dialog text, and its negation becomes the second
            // getSS3Sensors argument. Example: true gives the short loading message and passes
            // false; false gives the long-request warning, starts the sync animation and passes
            // true.
            showUiBlockerDialog(null,
                    getString(R.string.settings_loading_message));
        } else {
            showUiBlockerDialog(getString(R.string.settings_get_from_base_title),
                    getString(R.string.long_request_warning));
            settingsListView.startSyncAnimation();
        }

        restClient.getSS3Sensors(getCurrentSid(), !fromLocalMemory).enqueue(new Callback<SS3SensorsResponse>() {
            @Override
            public void onResponse(Call<SS3SensorsResponse> call, Response<SS3SensorsResponse> response) {
                hideUiBlockerDialog();
                settingsListView.stopSyncAnimation();
                if (response.isSuccessful()) {
                    mSensorsResponse = response.body();

                    Long lastSynced = mSensorsResponse.getLastSynced();
                    // Not yet synced with the base station: fetch again from the base.
                    if (lastSynced == null) {
                        getDeviceSettings(false);
                    } else {
                        settingsListView.initializePageWithData(mSensorsResponse);
                        // lastSynced is multiplied by 1000 before it is passed on; for example,
                        // 1700 becomes 1700000.
                        checkIfNeedsRefresh(lastSynced * 1000);
                        checkIfGoToSensorDetails();
                    }
                } else {
                    failedToGetDeviceSettings(response);
                }
            }

            @Override
            public void onFailure(Call<SS3SensorsResponse> call, Throwable t) {
                failedToGetDeviceSettingsGenericError();
            }
        });
    }

    @Override
    void saveDeviceSettings(boolean goToSettingsRoot, boolean triggeredFromExitButton) {
        // Returns to the device list only for a root save from a sub-screen that was not started
        // by the exit button. Every other case finishes the activity once the save succeeds.
        final boolean finishOnSuccess;
        // Example: on a sub-screen with goToSettingsRoot true and no exit button, the device list
        // is shown at once and success only shows a snackbar. Being on settingsListView, a false
        // goToSettingsRoot or an exit-button save all end in finish() on success.
        if ((getCurrentScreen() != settingsListView) && goToSettingsRoot && !triggeredFromExitButton) {
            showDeviceList();
            finishOnSuccess = false;
        } else {
            finishOnSuccess = true;
        }

        showUiBlockerDialog(getString(R.string.settings_send_to_base_title),
                getString(R.string.long_request_warning));

        setToolbarActionButtonEnabled(false);

        restClient.postSS3Sensors(getCurrentSid(), constructSS3SensorPostBody()).enqueue(new Callback<SS3SensorsPostResponse>() {
            @Override
            public void onResponse(Call<SS3SensorsPostResponse> call, Response<SS3SensorsPostResponse> response) {
                hideUiBlockerDialog();
                if (response.isSuccessful()) {
                    // Merge into mSensorsResponse from post response
                    List<SS3Sensor> updatedSensors = response.body().getSensors();
                    List<SS3SensorFailure> sensorFailures = response.body().getFailures();

                    // Only DELETE and UPDATE entries are handled. A DELETE leaves the cache and
                    // the screen. An UPDATE clears the edited flag on each row with the same
                    // serial, so constructSS3SensorPostBody will not send that row again.
                    for (SS3Sensor sS3SensorUpdate : updatedSensors) {

                        if (sS3SensorUpdate.getOperation() == SS3SensorOperation.DELETE) {
                            mSensorsResponse.getSensors().remove(sS3SensorUpdate);
                            removeSensorRow(sS3SensorUpdate);
                        } else if (sS3SensorUpdate.getOperation() == SS3SensorOperation.UPDATE) {
                            SectionViewGroup sectionSensors = settingsListView.getSensorSectionView(sS3SensorUpdate.getType());

                            if (sectionSensors == null) {
                                continue;
                            }

                            List<SensorRowItem> sensorRowItems = getSensorRowItemsFromSection(sectionSensors);

                            for (SensorRowItem sensorRowItem : sensorRowItems) {
                                if (sensorRowItem.getSS3Sensor().getSerial().equals(sS3SensorUpdate.getSerial())) {
                                    sensorRowItem.setEdited(false);
                                }
                            }
                        }
                    }

                    // Per-sensor failures override finishOnSuccess. The activity stays open, and
                    // the failure dialog's retry repeats the save with the same flags.
                    if (!sensorFailures.isEmpty()) {
                        showSensorFailuresDialog(sensorFailures, goToSettingsRoot, triggeredFromExitButton);
                    } else if (finishOnSuccess) {
                        finish();
                    } else {
                        UiUtils.showSnackbar(SS3DeviceSettingsActivity.this, settingsListView, R.string.general_settings_save_success, null, null, -1);
                    }
                } else {
                    // An unsuccessful HTTP reply is parsed into a backend error. If no specific
                    // dialog matches it, a generic retry calls this method again with the same two
                    // flags.
                    BackendErrorSS3 backendErrorSS3 = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                    AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(SS3DeviceSettingsActivity.this, backendErrorSS3,
                            saveDialogDismissListener, saveDialogOnCancelListener);
                    if (errorDialog == null) {
                        // We don't know the error so just let them retry and hope it goes away.
                        UiUtils.showRetryDialog(SS3DeviceSettingsActivity.this,
                                R.string.base_station_send_failure,
                                (dialog, which) -> saveDeviceSettings(goToSettingsRoot, triggeredFromExitButton),
                                saveDialogDismissListener, saveDialogOnCancelListener);
                    } else {
                        UiUtils.showAndStyleDialog(errorDialog);
                    }
                }
            }

            @Override
            public void onFailure(Call<SS3SensorsPostResponse> call, Throwable t) {
                hideUiBlockerDialog();
                // show SS retry dialog if phone is connected else show connection error dialog
                if (Utility.isNetworkAvailable(getBaseContext())) {

                    UiUtils.showRetryDialog(SS3DeviceSettingsActivity.this, R.string.base_station_send_failure,
                            (dialog, which) -> saveDeviceSettings(goToSettingsRoot, triggeredFromExitButton), null, null);

                } else {
                    NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(SS3DeviceSettingsActivity.this, null, null);
                }
            }
        });

    }

    private SS3SensorsPostBody constructSS3SensorPostBody() {
        // Builds the body from the current row flags across all sensor type sections, skipping any
        // type whose section is absent.
        SS3SensorsPostBody ss3SensorsPostBody = new SS3SensorsPostBody();

        List<SS3Sensor> sensorsToModify = new ArrayList<>();
        List<SS3Sensor> sensorsToDelete = new ArrayList<>();

        for (SensorType sensorType : SensorType.values()) {
            SectionViewGroup sectionSensors = settingsListView.getSensorSectionView(sensorType);

            if (sectionSensors == null) {
                continue;
            }

            List<SensorRowItem> sensorRowItems = getSensorRowItemsFromSection(sectionSensors);
            for (SensorRowItem sensorRowItem : sensorRowItems) {
                // Delete is checked first, so a row that is both edited and marked for deletion is
                // only sent in the delete list.
                if (sensorRowItem.isToDelete()) {
                    sensorsToDelete.add(sensorRowItem.getSS3Sensor());
                } else if (sensorRowItem.isEdited()) {
                    sensorsToModify.add(sensorRowItem.getSS3Sensor());
                }
            }
        }

        // An empty list is never set, so a save with no flagged rows posts a body with neither
        // list assigned.
        if (!sensorsToModify.isEmpty()) {
            ss3SensorsPostBody.setModify(sensorsToModify);
        }

        if (!sensorsToDelete.isEmpty()) {
            ss3SensorsPostBody.setDelete(sensorsToDelete);
        }

        return ss3SensorsPostBody;
    }

    private void showSensorFailuresDialog(List<SS3SensorFailure> sensorFailures, boolean goToSettingsRoot,
                                          boolean triggeredFromExitButton) {

        // Sorts failures into two text lists, one line per sensor of the form "- name (type)". A
        // failure whose serial is not in the cache adds no line.
        String errorSensorList = "";
        String previousDeleteSensorList = "";
        for (SS3SensorFailure sensorFailure : sensorFailures) {
            SS3Sensor ss3SensorWithFailure = mSensorsResponse.findSensorBySerial(sensorFailure.getSerial());
            if (ss3SensorWithFailure != null) {
                // A sensor the base reports as missing is removed from both the cache and the
                // screen, so it is listed as previously deleted instead of as an error.
                if (sensorFailure.getError() == SS3SensorError.SENSOR_DOES_NOT_EXIST) {
                    previousDeleteSensorList += "- " + ss3SensorWithFailure.getName() +
                            " (" + sensorFailure.getType().getSS3Name(false) + ")\n";

                    //Remove failure from the initial response, so next sync will get the exact number of failures
                    mSensorsResponse.getSensors().remove(ss3SensorWithFailure);

                    //Remove failure from the list
                    removeSensorRow(ss3SensorWithFailure);
                } else {
                    errorSensorList += "- " + ss3SensorWithFailure.getName() +
                            " (" + sensorFailure.getType().getSS3Name(false) + ")\n";
                }
            }
        }

        String sensorFailureList = "";

        if (!errorSensorList.isEmpty()) {
            sensorFailureList += "\n" + getString(R.string.errors_text) + "\n" + errorSensorList;
        }

        if (!previousDeleteSensorList.isEmpty()) {
            sensorFailureList += "\n" + getString(R.string.previously_deleted_text) + "\n" + previousDeleteSensorList;
        }

        // The fixed failure message is followed by an errors block and a previously-deleted block,
        // each added only when it has lines.
        String errorMessage = getString(R.string.sensor_settings_save_failure_message) + "\n" + sensorFailureList;

        AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(this);
        dialogBuilder.setTitle(R.string.sensor_settings_save_failure_title);
        dialogBuilder.setMessage(errorMessage);

        // Retry is offered only when at least one failure was a real error. If every failure was a
        // missing sensor, nothing is left to resend and only OK is shown.
        if (!errorSensorList.isEmpty()) {
            dialogBuilder.setPositiveButton(R.string.retry, (dialog, which) -> {
                saveDeviceSettings(goToSettingsRoot, triggeredFromExitButton);
            });
            dialogBuilder.setNegativeButton(R.string.button_text_cancel, null);
            dialogBuilder.setOnCancelListener(null);
        } else {
            dialogBuilder.setPositiveButton(R.string.ok, null);
        }

        UiUtils.showAndStyleDialog(dialogBuilder.create());
    }

    private void removeSensorRow(SS3Sensor ss3Sensor) {
        // Removes every row in the sensor's type section whose serial matches, not only the first.
        // A sensor whose section does not exist is ignored.
        SectionViewGroup sectionSensors = settingsListView.getSensorSectionView(ss3Sensor.getType());

        if (sectionSensors == null) {
            return;
        }

        List<SensorRowItem> sensorRowItems = getSensorRowItemsFromSection(sectionSensors);

        for (SensorRowItem sensorRowItem : sensorRowItems) {
            if (sensorRowItem.getSS3Sensor().getSerial().equals(ss3Sensor.getSerial())) {
                sectionSensors.removeSectionRow(sensorRowItem);
            }
        }
    }

    @Override
    String getSensorName(SensorRowItem sensorRowItem) {
        return sensorRowItem.getSS3Sensor().getName();
    }

    @Override
    String getSensorTypeName(SensorRowItem sensorRowItem) {
        return sensorRowItem.getSS3Sensor().getType().getSS3Name(false);
    }

    @Override
    protected SensorRowItem getSensorRowItem(SensorType sensorType, String serial) {
        SectionViewGroup sectionSensors = settingsListView.getSensorSectionView(sensorType);

        if (sectionSensors == null) {
            return null;
        }

        List<SensorRowItem> sensorRowItems = getSensorRowItemsFromSection(sectionSensors);
        for (SensorRowItem sensorRowItem : sensorRowItems) {
            if (sensorRowItem.getSS3Sensor().getSerial().equals(serial)) {
                return sensorRowItem;
            }
        }

        return null;
    }

    // region ADD

    private void checkIfArmedAndLaunchTestAndName() {
        // Warn about an armed system before they add a device.

        AlertDialog dialog = UiUtils.getDialogBuilder(this)
                .setTitle(R.string.system_armed)
                .setMessage(R.string.system_armed_warning_message)
                .setPositiveButton(R.string.ok, (dialog1, which) -> launchAddDeviceModule())
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();

        // OK on this warning is the only path from onAddDeviceClicked into launchAddDeviceModule;
        // Cancel drops the add request.
        UiUtils.showAndStyleDialog(dialog);
    }

    public void launchAddDeviceModule() {
        Intent intent = AddDeviceActivity.create(this);
        // Started for a result so that onActivityResult can reload the sensor list from the base
        // when the add flow returns.
        startActivityForResult(intent, UPDATE_SENSORS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; both checks below then run independently of
        // each other.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UPDATE_SENSORS_REQUEST_CODE) {
            // Any return from the add flow, including a cancelled one, reloads from the base
            // station.
            getDeviceSettings(false);
        }

        // Only a RESULT_OK reply for request code 1230 that carries a non-empty serial reloads the
        // list and opens that sensor's details.
        if (requestCode == 1230 && resultCode == Activity.RESULT_OK) {
            // Refresh device settings
            if (data != null) {
                String deviceSerial = data.getStringExtra(getString(R.string.EXTRA_SERIAL));
                if (!TextUtils.isEmpty(deviceSerial)) {
                    getDeviceSettings(deviceSerial);
                }
            }
        }
    }

    private void getDeviceSettings(String originSerial) {

        showUiBlockerDialog(getString(R.string.settings_get_from_base_title),
                getString(R.string.long_request_warning));
        settingsListView.startSyncAnimation();

        restClient.getSS3Sensors(getCurrentSid(), true).enqueue(new Callback<SS3SensorsResponse>() {
            @Override
            public void onResponse(Call<SS3SensorsResponse> call, Response<SS3SensorsResponse> response) {
                hideUiBlockerDialog();
                settingsListView.stopSyncAnimation();
                if (response.isSuccessful()) {
                    mSensorsResponse = response.body();

                    settingsListView.initializePageWithData(mSensorsResponse);
                    settingsDetailsView.setContentAndShow(getSensorRowItem(SensorType.LOCK, originSerial));

                } else {
                    failedToGetDeviceSettings(response);
                }
            }

            @Override
            public void onFailure(Call<SS3SensorsResponse> call, Throwable t) {
                failedToGetDeviceSettingsGenericError();
            }
        });
    }

    // endregion

    // region GET FAIL
    private void failedToGetDeviceSettingsGenericError() {
        // Renders whatever mSensorsResponse holds, which may be an earlier result or null, before
        // deciding which dialog to show. Its retry always reloads from the base, whichever load
        // variant failed.
        hideUiBlockerDialog();
        settingsListView.stopSyncAnimation();
        settingsListView.initializePageWithData(mSensorsResponse);
        // show SS retry dialog if phone is connected else show connection error dialog
        if (Utility.isNetworkAvailable(getBaseContext())) {
            UiUtils.showRetryDialog(SS3DeviceSettingsActivity.this, R.string.base_station_get_failure,
                    (dialog, which) -> getDeviceSettings(false), null, null);
        } else {
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(SS3DeviceSettingsActivity.this, null, null);
        }
    }

    private void failedToGetDeviceSettings(Response<SS3SensorsResponse> response) {
        // Renders the cached list before the error dialog, like the generic handler. An
        // unrecognized backend error falls back to a retry that reloads from the base.
        settingsListView.initializePageWithData(mSensorsResponse);

        BackendErrorSS3 backendErrorSS3 = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
        RegionUtility.getUserCountry(getSsUser());

        AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(this, backendErrorSS3, null, null);
        if (errorDialog == null) {
            // We don't know the error so just let them retry and hope it goes away.
            UiUtils.showRetryDialog(SS3DeviceSettingsActivity.this, R.string.base_station_get_failure,
                    (dialog, which) -> getDeviceSettings(false), null, null);
        } else {
            UiUtils.showAndStyleDialog(errorDialog);
        }
    }

    // endregion
}
