/*
 * Sends the smart lock and PIN pad requests for the activity through a Retrofit service, and
 * reports each outcome to a LockSyncDeviceListener. The location sid and lock serial are fixed
 * when the presenter is built, and every request is queued asynchronously with enqueue. A scan
 * request ends in connectedToBaseStation or failedToConnectToBaseStation. An OFF-state post ends
 * in dismissConnectingToBSDialog. A PIN pad removal ends in unsyncedCommandPostedSuccessfully or
 * failedToUnsyncDevice. A sensor refresh first checks whether the serial still exists; it then
 * either reports sensorAlreadyRemoved or goes on to an UNASSOCIATE command.
 */
package com.normetra.mobile.views.device_settings_screens.sync_devices;

import android.content.Context;
import android.util.Log;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.SS3SensorsPostBody;
import com.normetra.mobile.models.SS3SensorsPostResponse;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.models.enums.DoorLockCommand;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.network.requests.DoorLockCommandRequestBody;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SS3StateResponse;
import com.normetra.mobile.utils.SharedPrefUtils;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This helper class responsible for communicating with the server.
 */


class LockSyncDevicePresenter {

    /**
     * Each request method ends in exactly one of these callbacks, in some cases after a follow-up
     * request.
     */
    interface LockSyncDeviceListener {
        void connectedToBaseStation();

        void failedToConnectToBaseStation(Response<Void> response);

        void unsyncedCommandPostedSuccessfully();

        void failedToUnsyncDevice();

        void sensorAlreadyRemoved();

        void dismissConnectingToBSDialog();
    }

    private LockSyncDeviceListener view;
    private NormeTraRestService restClient;
    private String sid;
    private String smartLockSerialNumber;
    /**
     * Used as the log tag for every Log call in this class.
     */
    private final String TAG = getClass().getSimpleName();

    LockSyncDevicePresenter(LockSyncDeviceListener view, Context context, String smartLockSerialNumber) {
        // The sid is read once, so a later location change is not seen by this presenter.
        sid = SharedPrefUtils.getCurrentLocationSid(context);
        restClient = NormeTraRestClient.getService();
        this.smartLockSerialNumber = smartLockSerialNumber;
        this.view = view;
    }

    /***
     * This function puts the door lock in "Listening" mode by posting the given door lock command
     * for the Smart Lock.
     */
    void setScanMode(DoorLockCommand scanType) {
        final DoorLockCommandRequestBody body = new DoorLockCommandRequestBody(scanType);
        restClient.postDoorlockCommand(sid, smartLockSerialNumber, body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // isSuccessful means a 2xx status; a failed response is passed on so the screen
                // can read its error body, while onFailure passes null instead.
                if (response.isSuccessful()) {
                    view.connectedToBaseStation();
                } else {
                    view.failedToConnectToBaseStation(response);
                    Log.e(TAG, "Error (onResponse): Failed to send Smart Lock scan mode to the Base Station");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                view.failedToConnectToBaseStation(null);
                Log.e(TAG, "Error (onFailure): Failed to send Smart Lock scan mode to the Base Station");
            }
        });
    }

    /**
     * This function sends the SS3 system state to OFF
     */
    void postSS3OFFState() {
        restClient.postSS3State(sid, AlarmState.OFF).enqueue(new Callback<SS3StateResponse>() {
            @Override
            public void onResponse(Call<SS3StateResponse> call, Response<SS3StateResponse> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "Posting ALARM.OFF to the Base Station has been successful");
                } else {
                    Log.e(TAG, "Error (onResponse): Failed to post ALARM.OFF to the Base Station");
                }
                // Called after both success and error, so the screen can close whatever the OFF
                // request returned.
                view.dismissConnectingToBSDialog();
            }

            @Override
            public void onFailure(Call<SS3StateResponse> call, Throwable t) {
                Log.e(TAG, "Error (onFailure): Failed to post ALARM.OFF to the Base Station");
                view.dismissConnectingToBSDialog();
            }
        });
    }

    /**
     * This function posts the door lock command with the UNASSOCIATE action for the Smart Lock.
     */
    void unsyncEntrySensor() {
        // A success reports the same callback as a PIN pad removal.
        final DoorLockCommandRequestBody body = new DoorLockCommandRequestBody(DoorLockCommand.UNASSOCIATE);
        restClient.postDoorlockCommand(sid, smartLockSerialNumber, body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    view.unsyncedCommandPostedSuccessfully();
                } else {
                    view.failedToUnsyncDevice();
                    Log.e(TAG, "Error (onResponse): Failed to send Smart Lock UNASSOCIATE command to the Base Station");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                view.failedToUnsyncDevice();
                Log.e(TAG, "Error (onFailure): Failed to send Smart Lock UNASSOCIATE command to the Base Station");
            }
        });
    }

    void removePINPad(String pinPadSerialNumber, String pinPadName) {
        SS3SensorsPostBody body = new SS3SensorsPostBody();
        // The delete list holds this single PIN pad, built from its type, serial and name.
        List<SS3Sensor> sensorList = Collections.singletonList(new SS3Sensor(SensorType.PIN_PAD, pinPadSerialNumber, pinPadName));
        body.setDelete(sensorList);

        restClient.postSS3Sensors(sid, body).enqueue(new Callback<SS3SensorsPostResponse>() {
            @Override
            public void onResponse(Call<SS3SensorsPostResponse> call, Response<SS3SensorsPostResponse> response) {
                // All three must hold: a 2xx status, a body, and an empty failures list; any
                // reported failure counts as a failed unsync.
                if (response.isSuccessful() && response.body() != null && response.body().getFailures().isEmpty()) {
                    view.unsyncedCommandPostedSuccessfully();
                } else {
                    view.failedToUnsyncDevice();
                    Log.e(TAG, "Error (onResponse): Failed to remove the PIN Pad");
                }
            }

            @Override
            public void onFailure(Call<SS3SensorsPostResponse> call, Throwable t) {
                view.failedToUnsyncDevice();
                Log.e(TAG, "Error (onFailure): Failed to remove the PIN Pad");
            }
        });
    }

    /**
     * This function requests the ss3 sensor data from the server and checks whether the sensor with the given
     * serial number still exists in the server response.
     */
    void getSensorsRefreshedData(String sensorSN) {
        restClient.getSS3Sensors(sid, true).enqueue(new Callback<SS3SensorsResponse>() {
            @Override
            public void onResponse(Call<SS3SensorsResponse> call, Response<SS3SensorsResponse> response) {
                // A 2xx status with no body is treated as a failure, the same as an error status.
                if (response.isSuccessful() && response.body() != null) {
                    handleBSRefreshedData(response.body().getSensors(), sensorSN);
                } else {
                    view.failedToUnsyncDevice();
                    Log.e(TAG, "Error (onResponse): Getting SS3 sensor failed");
                }
            }

            @Override
            public void onFailure(Call<SS3SensorsResponse> call, Throwable t) {
                Log.e(TAG, "Error (onFailure): Getting SS3 sensor failed");
                view.failedToUnsyncDevice();
            }
        });
    }

    /**
     * Check if sensor still exist in the BS refreshed data response.
     */
    private void handleBSRefreshedData(List<SS3Sensor> sensorsList, String serialNumber) {
        // If no sensor has the serial, the sensor is reported as already removed.
        for (SS3Sensor sensor : sensorsList) {
            if (sensor.getSerial().equals(serialNumber)) { // sensor is still found in the ss3sensors response
                if (sensor.getDeviceGroupID() == 0) { // sensor isn't part of any group anymore
                    view.sensorAlreadyRemoved();
                } else {
                    // For example, a match with device group id 3 posts UNASSOCIATE, while a match
                    // with group id 0 reports the sensor as already removed.
                    unsyncEntrySensor();
                }
                // Stops at the first match, so any later entry with the same serial is ignored.
                return;
            }
        }
        view.sensorAlreadyRemoved();
    }
}
