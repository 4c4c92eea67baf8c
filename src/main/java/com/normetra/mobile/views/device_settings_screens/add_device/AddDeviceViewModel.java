/*
 * Drives the add-device flow for the base station named by sid. It puts the station into
 * test-and-name mode and reads socket events for that station. Each newly paired sensor of a
 * supported type is queued, and the sensor at the head of the queue is named and saved. It also
 * shows the error dialogs for each step and feeds the head sensor's install instructions from the
 * repository to a view. setData must run first, because the network calls use sid and the two
 * managers it stores. Each request returns its own LiveData, while failure details are kept in
 * fields that the matching handle method reads afterwards.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.common.util.CollectionUtils;
import com.normetra.mobile.R;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.SS3SensorFailure;
import com.normetra.mobile.models.SS3SensorsPostBody;
import com.normetra.mobile.models.enums.InstructionTip;
import com.normetra.mobile.models.enums.PlacementType;
import com.normetra.mobile.models.enums.SS3SensorError;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.network.manager.add_device.TestAndNameManager;
import com.normetra.mobile.network.manager.add_device.UpdateDeviceInfoManager;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AddDeviceViewModel extends ViewModel {

    /**
     * Used both to filter incoming socket events and as the station id on every manager call.
     */
    private String sid;
    private SsCountry country;
    private TestAndNameManager testAndNameManager;
    private UpdateDeviceInfoManager updateDeviceInfoManager;
    /**
     * FIFO queue of paired sensors still awaiting setup: pairing events append at the tail, the
     * instruction and naming screens read the head, and deviceSetupComplete removes it.
     */
    private final LinkedList<SS3Sensor> sensorDeque = new LinkedList<>();

    /**
     * Shared across calls, unlike the per-request LiveData objects; set true on each real enqueue
     * and re-published by isNewDevicePendingSetup.
     */
    private final MutableLiveData<Boolean> newSensorAdded = new MutableLiveData<>();
    /**
     * Written only by the save failure callback; handleSaveDeviceNameError checks the failures
     * list before updateDeviceInfoError.
     */
    private List<SS3SensorFailure> updateDeviceInfoFailureList;
    private BackendErrorSS3 updateDeviceInfoError;
    /**
     * Cleared at the start of each initiate request, so a null value afterwards means the failure
     * carried no backend error.
     */
    private BackendErrorSS3 testAndNameErrorResponse;
    private final DeviceInstallInstructionsRepository mDeviceInstallInstructionsRepository;

    public AddDeviceViewModel() {
        mDeviceInstallInstructionsRepository = new DeviceInstallInstructionsRepository();
    }

    public SsCountry getCountry() {
        return country;
    }

    public void setData(String sid, SsCountry ssCountry, TestAndNameManager testAndNameManager, UpdateDeviceInfoManager updateDeviceInfoManager) {
        this.sid = sid;
        this.country = ssCountry;
        this.testAndNameManager = testAndNameManager;
        this.updateDeviceInfoManager = updateDeviceInfoManager;
    }

    /**
     * Emits true once the mode is initiated, or false after storing the backend error.
     * LiveData.setValue throws off the main thread, so this relies on the manager calling the
     * listener there.
     */
    public LiveData<Boolean> initiateTestAndNameMode() {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        testAndNameErrorResponse = null;
        testAndNameManager.initiateTestAndNameMode(sid, new TestAndNameManager.InitiateListener() {
            @Override
            public void onTestAndNameModeInitiated() {
                liveData.setValue(true);
            }

            @Override
            public void onTestAndNameModeFail(BackendErrorSS3 error) {
                testAndNameErrorResponse = error;
                liveData.setValue(false);
            }
        });

        return liveData;
    }

    public BackendErrorSS3 getTestAndNameErrorResponse() {
        return testAndNameErrorResponse;
    }

    /**
     * Has no failure path, so the returned LiveData emits only true, or nothing if the listener
     * never fires.
     */
    public LiveData<Boolean> exitTestAndNameMode() {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        testAndNameManager.exitTestAndNameMode(sid, () -> liveData.setValue(true));
        return liveData;
    }

    /**
     * Returns null for events to ignore: a negative event id, a null or different sid, or a
     * PAIRING event whose sensor type the app cannot set up. Other event types are returned
     * whatever their sensor type. For example, a PAIRING event for a LOCK returns null, because
     * LOCK has a help panel but is not in the setup list.
     */
    @Nullable
    public EventType handleSocketEvent(Event event) {
        if (event.getEventId() >= 0 && event.getSid() != null && event.getSid().equals(sid)) {
            EventType eventType = event.getEventType();
            SS3Sensor sensor;
            SensorType[] sensorTypes = getSensorTypesThatCanBeSetupInApp();
            Set<SensorType> sensorSet = new HashSet<SensorType>(Arrays.asList(sensorTypes));
            SensorType sensorType = SensorType.findById(event.getSensorType());
            if (eventType == EventType.PAIRING) {
                if (sensorSet.contains(sensorType)) {
                    String sensorSerial = event.getSensorSerial();
                    // A missing name becomes an empty string so the queued sensor always has a
                    // non-null name.
                    String sensorName = event.getSensorName() != null ? event.getSensorName() : "";
                    sensor = new SS3Sensor(sensorType, sensorSerial, sensorName);
                    // The caller still receives PAIRING even when the sensor was already queued
                    // and nothing new is published.
                    onNewDevicePaired(sensor);
                } else {
                    return null;
                }
            }
            return eventType;
        }
        return null;
    }

    /**
     * Differs from the setup list only by LOCK. A new array is built on each call, so callers
     * cannot alter a shared copy.
     */
    public SensorType[] getSensorTypesThatHaveHelpPanels() {
        return new SensorType[]{
                SensorType.ENTRY_SENSOR,
                SensorType.MOTION_SENSOR,
                SensorType.GLASSBREAK_SENSOR,
                SensorType.WATER_SENSOR,
                SensorType.FREEZE_SENSOR,
                SensorType.SMOKE_DETECTOR,
                SensorType.CO_DETECTOR,
                SensorType.PANIC_BUTTON,
                SensorType.SIREN,
                SensorType.LOCK,
                SensorType.KEYCHAIN_REMOTE,
                SensorType.KEYPAD
        };
    }

    //Sensor types that currently can be set up using test and name
    public SensorType[] getSensorTypesThatCanBeSetupInApp() {
        return new SensorType[]{
                SensorType.ENTRY_SENSOR,
                SensorType.MOTION_SENSOR,
                SensorType.GLASSBREAK_SENSOR,
                SensorType.WATER_SENSOR,
                SensorType.FREEZE_SENSOR,
                SensorType.SMOKE_DETECTOR,
                SensorType.CO_DETECTOR,
                SensorType.PANIC_BUTTON,
                SensorType.SIREN,
                SensorType.KEYCHAIN_REMOTE,
                SensorType.KEYPAD
        };
    }

    /**
     * Duplicates are detected with SS3Sensor.equals through a linear contains scan. The LiveData
     * fires only when a sensor is actually appended, so a repeated pairing event does not
     * re-trigger observers.
     */
    private void onNewDevicePaired(SS3Sensor sensor) {
        if (!sensorDeque.contains(sensor)) {
            sensorDeque.add(sensor);
            newSensorAdded.setValue(true);
        }
    }

    /**
     * Also pushes the current queue state to newSensorAdded, so observers see false once the queue
     * has been drained.
     */
    public boolean isNewDevicePendingSetup() {
        boolean isNewDevicePendingSetup = sensorDeque.size() > 0;
        newSensorAdded.setValue(isNewDevicePendingSetup);
        return isNewDevicePendingSetup;
    }

    public LiveData<Boolean> getNewSensorAddedLiveData() {
        return newSensorAdded;
    }

    public SS3Sensor getNextDevicePendingSetup() {
        // Returns null on an empty queue. Methods that use the result without a null check need at
        // least one queued sensor.
        return sensorDeque.peek();
    }

    public SS3Sensor getLatestDevicePendingSetup() {
        // The tail of the queue is the sensor paired most recently, which is not necessarily the
        // one being set up.
        return sensorDeque.peekLast();
    }

    public ProgressDialog displayLoadingDialog(Context context) {
        // The dialog is returned already showing so the caller can dismiss it when the request
        // completes.
        ProgressDialog progressDialog = UiUtils.createBlockerDialog(context, context.getString(R.string.connecting_to_bs), context.getString(R.string.long_request_warning));
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Order of checks: a stored backend error first shows the SS3-specific dialog, falling back to
     * the generic retry dialog when the utility returns none. With no stored error, a retry dialog
     * is shown if the phone has network, otherwise the phone-connection dialog. The try-again
     * listener is never passed to the SS3 dialog.
     */
    public void handleTestAndNameModeFailure(Context context, DialogInterface.OnClickListener onTryAgainListener, DialogInterface.OnClickListener onLaterListener,
                                             DialogInterface.OnCancelListener onCancelListener) {
        if (getTestAndNameErrorResponse() != null) {
            AlertDialog ss3ErrorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(context, getTestAndNameErrorResponse(), onLaterListener, onCancelListener);
            if (ss3ErrorDialog == null) {
                showRetryDialog(context, onTryAgainListener, onLaterListener);
            } else {
                UiUtils.showAndStyleDialog(ss3ErrorDialog);
            }
        } else if (Utility.isNetworkAvailable(context)) {
            showRetryDialog(context, onTryAgainListener, onLaterListener);
        } else {
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(context, onLaterListener, onCancelListener);
        }
    }

    private void showRetryDialog(Context context, DialogInterface.OnClickListener onTryAgainListener, DialogInterface.OnClickListener onLaterListener) {
        // Not cancelable, so the user must choose either Retry or Later.
        AlertDialog alertDialog = UiUtils.getDialogBuilder(context)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.test_and_name_failed_dec)
                .setIcon(R.drawable.error_triangle_red_medium)
                .setPositiveButton(R.string.retry, onTryAgainListener)
                .setNegativeButton(R.string.button_text_later, onLaterListener)
                .setCancelable(false)
                .create();
        UiUtils.showAndStyleDialog(alertDialog);
    }

    public ProgressDialog displaySaveDialog(Context context) {
        ProgressDialog progressDialog = UiUtils.createBlockerDialog(context, null, context.getString(R.string.updating_device_name));
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Sends a renamed copy of the head sensor as the only entry in the post body's modify list.
     * The queued sensor is renamed only in the success callback, so a failed save leaves its old
     * name. Needs a non-empty queue, since sensor.getType() is called on the head without a null
     * check.
     */
    public LiveData<Boolean> saveDeviceName(String deviceName) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        final SS3Sensor sensor = getNextDevicePendingSetup();
        SS3Sensor sensorWithNewName = new SS3Sensor(sensor.getType(), sensor.getSerial(), deviceName);
        SS3SensorsPostBody sensorsPostBody = new SS3SensorsPostBody();
        List<SS3Sensor> sensors = new ArrayList<>();
        sensors.add(sensorWithNewName);
        sensorsPostBody.setModify(sensors);

        updateDeviceInfoManager.saveDeviceInfo(sid, sensorsPostBody, new UpdateDeviceInfoManager.SaveListener() {
            @Override
            public void onSaveSuccessful() {
                // sensor was captured when the call was made, so this renames that sensor even if
                // the queue head has changed meanwhile.
                sensor.setName(deviceName);
                liveData.setValue(true);
            }

            @Override
            public void onSaveFailed(List<SS3SensorFailure> failures, BackendErrorSS3 error) {
                updateDeviceInfoFailureList = failures;
                updateDeviceInfoError = error;
                liveData.setValue(false);
            }
        });

        return liveData;
    }

    /**
     * Priority: per-sensor failures get the detailed dialog first. Next, a backend error gets the
     * SS3 dialog, or the generic send-failure retry when the utility returns none. Last, with
     * neither, the network check chooses between a retry dialog and the phone-connection dialog.
     */
    public void handleSaveDeviceNameError(Context context, String deviceName, DialogInterface.OnClickListener onTryAgainListener) {
        if (!CollectionUtils.isEmpty(updateDeviceInfoFailureList)) {
            displayFailureDialog(context, deviceName, onTryAgainListener);
        } else if (updateDeviceInfoError != null) {
            AlertDialog ss3ErrorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(context, updateDeviceInfoError, null, null);
            if (ss3ErrorDialog == null) {
                UiUtils.showRetryDialog(context, R.string.base_station_send_failure, onTryAgainListener, null, null);
            } else {
                UiUtils.showAndStyleDialog(ss3ErrorDialog);
            }
        } else {
            if (Utility.isNetworkAvailable(context)) {
                UiUtils.showRetryDialog(context, R.string.base_station_send_failure, onTryAgainListener, null, null);
            } else {
                NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(context, null, null);
            }
        }
    }

    /**
     * Only the first failure in the list is reported. SENSOR_DOES_NOT_EXIST offers just OK,
     * because retrying cannot help. Any other error offers Retry and Cancel. The message ends with
     * a line such as "- Front Door (type name)", where the type comes from the failure rather than
     * from the queue.
     */
    private void displayFailureDialog(Context context, String deviceName, DialogInterface.OnClickListener onTryAgainListener) {
        AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(context);
        dialogBuilder.setTitle(R.string.sensor_settings_save_failure_title);
        SS3SensorFailure sensorFailure = updateDeviceInfoFailureList.get(0);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(context.getString(R.string.sensor_settings_save_failure_message)).append("\n\n");
        if (sensorFailure.getError() == SS3SensorError.SENSOR_DOES_NOT_EXIST) {
            messageBuilder.append(context.getString(R.string.previously_deleted_text));
            dialogBuilder.setPositiveButton(R.string.ok, null);
        } else {
            messageBuilder.append(context.getString(R.string.errors_text));
            dialogBuilder.setPositiveButton(R.string.retry, onTryAgainListener);
            dialogBuilder.setNegativeButton(R.string.button_text_cancel, null);
        }

        messageBuilder.append("\n- ").append(deviceName);
        messageBuilder.append(" (").append(sensorFailure.getType().getSS3Name(false)).append(")\n");

        dialogBuilder.setMessage(messageBuilder.toString());
        AlertDialog dialog = dialogBuilder.create();
        UiUtils.showAndStyleDialog(dialog);
    }

    public boolean validateSensorName(String sensorName) {
        return ValidationUtils.validateSS3SensorName(sensorName);
    }

    /**
     * pop removes the head so the next peek returns the following sensor. It throws
     * NoSuchElementException if the queue is empty.
     */
    public void deviceSetupComplete() {
        sensorDeque.pop();
    }

    public void getDeviceInstallationInstructionsHeadline(DeviceInstallInstructionsContract.View view) {
        // A resource id of 0 or less from the repository means there is no headline, and nothing
        // is shown. The head sensor must be non-null here.
        @StringRes int headlineRes = mDeviceInstallInstructionsRepository.getDeviceInstallInstructionsHeadline(getNextDevicePendingSetup().getType());
        if(headlineRes > 0) {
            view.displayDeviceInstallationHeadline(headlineRes);
        }
    }

    public void getDeviceInstallationInstructionsDescription(DeviceInstallInstructionsContract.View view) {
        @StringRes int descriptionRes = mDeviceInstallInstructionsRepository.getDeviceInstallInstructionsDescription(getNextDevicePendingSetup().getType());
        if(descriptionRes > 0) {
            view.displayDeviceInstallationDescription(descriptionRes);
        }
    }

    /**
     * Collects the name resource of each placement that has a type, in repository order, and skips
     * the view call when none remain.
     */
    public void getDeviceInstallationPlacements(DeviceInstallInstructionsContract.View view) {
        List<DeviceInstallPlacementInstructionsModel> deviceInstallPlacementInstructionsModels = mDeviceInstallInstructionsRepository.getDeviceInstallationPlacementInstructions(getNextDevicePendingSetup().getType());
        List<Integer> placements = new ArrayList<>();
        for(DeviceInstallPlacementInstructionsModel model : deviceInstallPlacementInstructionsModels) {
            PlacementType placementType = model.getPlacementType();
            if(placementType != null) {
                placements.add(placementType.getNameRes());
            }
        }

        if(!placements.isEmpty()) {
            view.displayDeviceInstallationOptions(placements);
        }
    }

    public void getDeviceInstallationIllustrations(DeviceInstallInstructionsContract.View view) {
        // Placement index 0 is the default shown before the user picks an option.
        displayDeviceInstallIllustrations(view, 0);
    }

    /**
     * Refreshes every index-dependent part of the panel for the chosen placement, so all four show
     * the same option.
     */
    public void onDeviceInstallationOptionClicked(DeviceInstallInstructionsContract.View view, int optionIndex) {
        //display instruction illustrations
        displayDeviceInstallIllustrations(view, optionIndex);
        //display instruction steps
        displayDeviceInstallationInstructionsSteps(view, optionIndex);
        //display pill buttons
        getPillButtonsInstallInstructions(view, optionIndex);
        //display foot note (if applicable)
        getInstallInstructionsFootNote(view, optionIndex);
    }

    public void getDeviceInstallationInstructionsSteps(DeviceInstallInstructionsContract.View view) {
        displayDeviceInstallationInstructionsSteps(view, 0);
    }

    private void displayDeviceInstallIllustrations(DeviceInstallInstructionsContract.View view, int placementTypePosition) {
        SS3Sensor sensor = getNextDevicePendingSetup();
        if (sensor != null) {
            List<Integer> illustrations = mDeviceInstallInstructionsRepository.getInstallIllustrations(sensor.getType(), placementTypePosition);
            if (!CollectionUtils.isEmpty(illustrations)) {
                view.displayDeviceInstallIllustrations(illustrations);
            }
        }
    }

    /**
     * The label is usage_i for a keychain remote and step_i for every other type. For example, a
     * keychain remote with 3 steps calls the view with (3, usage_i). Nothing is shown when the
     * repository reports no steps.
     */
    private void displayDeviceInstallationInstructionsSteps(DeviceInstallInstructionsContract.View view, int placementTypePosition) {
        SS3Sensor sensor = getNextDevicePendingSetup();
        @StringRes int keyChainType = R.string.usage_i;
        if (sensor != null) {
            int numberOfSteps = mDeviceInstallInstructionsRepository.getInstructionsSteps(sensor.getType(), placementTypePosition);
            if (numberOfSteps > 0) {
                if (sensor.getType() != SensorType.KEYCHAIN_REMOTE) {
                    keyChainType = R.string.step_i;
                }
                view.displayDeviceInstallationInstructionsSteps(numberOfSteps, keyChainType);
            }
        }
    }

    public void getPillButtonsInstallInstructions(DeviceInstallInstructionsContract.View view, int placementTypePosition) {
        SS3Sensor sensor = getNextDevicePendingSetup();
        if (sensor != null) {
            DeviceInstallPillInstructionModel pillInstructions = mDeviceInstallInstructionsRepository.getPillInstructions(sensor.getType(), placementTypePosition);
            if (pillInstructions != null) {
                view.displayPillInstructions(pillInstructions);
            }
        }
    }

    /**
     * Only motion sensors have this panel. Index 0 selects the cat-proofing text and illustration,
     * and any other index selects the dog ones. Other sensor types do nothing.
     */
    public void onPillInstructionsButtonClicked(DeviceInstallInstructionsContract.View view, int placementTypePosition) {
        SS3Sensor sensor = getNextDevicePendingSetup();
        if (sensor != null) {
            if (sensor.getType() == SensorType.MOTION_SENSOR) {
                int proofingRes;
                int proofingPanelInstructions;
                int proofingPanelIllustration;
                if (placementTypePosition == 0) {
                    proofingRes = R.string.cat_proofing;
                    proofingPanelInstructions = R.string.device_install_pill_instructions_cat_sensor_type_4;
                    proofingPanelIllustration = R.drawable.ic_cat_illustration;
                } else {
                    proofingRes = R.string.dog_proofing;
                    proofingPanelInstructions = R.string.device_install_pill_instructions_dog_sensor_type_4;
                    proofingPanelIllustration = R.drawable.ic_dog_illustration;
                }
                view.displayPillInstructionsPanel(proofingRes, proofingPanelInstructions, proofingPanelIllustration);
            }
        }
    }

    public void getInstallInstructionsFootNote(DeviceInstallInstructionsContract.View view, int placementTypePosition) {
        SS3Sensor sensor = getNextDevicePendingSetup();
        if (sensor != null) {
            // Despite the variable name, this value is a string resource id, and it is shown only
            // when positive.
            int testAndNameSafeStatus = mDeviceInstallInstructionsRepository.getInstallInstructionsFootNote(sensor.getType(), placementTypePosition);
            if (testAndNameSafeStatus > 0) {
                view.displayInstallInstructionsFootNote(testAndNameSafeStatus);
            }
        }
    }

    /**
     * position indexes the repository's unfiltered placement list, so it must be within range or
     * get throws. The placement at that position must also have a type.
     */
    @Nullable
    public String getDevicePlacementAnalyticsValueForIndex(int position) {
        SS3Sensor sensor = getNextDevicePendingSetup();
        if (sensor != null) {
            List<DeviceInstallPlacementInstructionsModel> placements = mDeviceInstallInstructionsRepository.getDeviceInstallationPlacementInstructions(sensor.getType());
            return placements.get(position).getPlacementType().getAnalyticsTypeParamValue();
        }
        return null;
    }

    @Nullable
    public String getDeviceTypeAnalyticsValue() {
        SS3Sensor sensor = getNextDevicePendingSetup();
        if (sensor != null) {
            return sensor.getType().getAnalyticsTypeParamValue();
        }
        return null;
    }

    /**
     * Requires the repository to return pill instructions for selectedIndex, because the result is
     * dereferenced directly. instructionTipPosition must also be within that model's tip list.
     */
    @Nullable
    public String getInstructionTipAnalyticsValueForIndex(int selectedIndex, int instructionTipPosition) {
        SS3Sensor sensor = getNextDevicePendingSetup();
        if (sensor != null) {
            DeviceInstallPillInstructionModel pillInstructions = mDeviceInstallInstructionsRepository.getPillInstructions(sensor.getType(), selectedIndex);
            List<InstructionTip> instructionTips = pillInstructions.getInstructionsTips();
            InstructionTip instructionTip = instructionTips.get(instructionTipPosition);
            return instructionTip.getAnalyticsTypeParamValue();
        }
        return null;
    }
}
