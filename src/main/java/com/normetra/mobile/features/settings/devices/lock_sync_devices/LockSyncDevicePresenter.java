/*
 * Handles the network side of devices tied to one smart lock: it sends door-lock commands (scan
 * mode, UNASSOCIATE), posts the alarm OFF state, deletes a PIN pad and re-reads the location's
 * sensors. Each method enqueues one asynchronous Retrofit call and reports the outcome only
 * through LockSyncDeviceListener callbacks, so results reach the view later, and possibly out of
 * order when calls overlap. The location sid and the lock serial are fixed at construction and
 * used by every request. A refresh from getSensorsRefreshedData goes through
 * handleBSRefreshedData, which either reports the sensor as removed or chains into
 * unsyncEntrySensor.
 */
package com.normetra.mobile.features.settings.devices.lock_sync_devices;

import android.content.Context;

import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.enums.DoorLockCommand;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.requests.DoorLockCommandRequestBody;
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsPostResponse;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsResponse;
import com.normetra.mobile.network.yodaservice.responses.SS3StateResponse;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.SharedPrefUtils;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Each method starts its own request and keeps no per-call state, so calling several at once gives
 * independent, interleaved listener callbacks.
 */
class LockSyncDevicePresenter {

    private String smartLockSerialNumber;

    /**
     * Read once from shared preferences in the constructor, so a later change of current location
     * does not affect this instance.
     */
    private String sid;

    private NormeTraRestService restClient;

    /**
     * Receives every result of the requests below; methods here never return values directly.
     */
    private LockSyncDeviceListener view;

    LockSyncDevicePresenter(LockSyncDeviceListener view,
                            Context context,
                            String smartLockSerialNumber) {

        this.sid = SharedPrefUtils.getCurrentLocationSid(context);
        this.restClient = KoinScopeUtilsKt.getYodaRestService();
        this.smartLockSerialNumber = smartLockSerialNumber;
        this.view = view;
    }

    /**
     * Sends the given command for the lock; a 2xx reply means connectedToBaseStation, and anything
     * else means failedToConnectToBaseStation.
     */
    void setScanMode(DoorLockCommand doorLockCommand) {
        DoorLockCommandRequestBody requestBody = new DoorLockCommandRequestBody(doorLockCommand);
        restClient.postDoorlockCommand(this.sid, this.smartLockSerialNumber, requestBody)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            view.connectedToBaseStation();
                        } else {
                            // The non-2xx response is handed over so the view can inspect it,
                            // unlike the transport failure below.
                            view.failedToConnectToBaseStation(response);
                            Timber.e("Error (onResponse): Failed to send Smart Lock scan mode to the Base Station");
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // No response exists on a transport failure, so the listener must accept a
                        // null argument.
                        view.failedToConnectToBaseStation(null);
                        Timber.e("Error (onFailure): Failed to send Smart Lock scan mode to the Base Station");
                    }
                });
    }

    /**
     * The view is told nothing about success or failure here; only the connecting dialog is
     * closed, whatever the outcome.
     */
    void postSS3OFFState() {
        this.restClient.postSS3State(sid, AlarmState.OFF)
                .enqueue(new Callback<SS3StateResponse>() {
                    @Override
                    public void onResponse(Call<SS3StateResponse> call, Response<SS3StateResponse> response) {
                        if (response.isSuccessful()) {
                            Timber.i("Posting ALARM.OFF to the Base Station has been successful");
                        } else {
                            Timber.e("Error (onResponse): Failed to post ALARM.OFF to the Base Station");
                        }
                        // Dismissed after both branches, so the dialog never stays open once the
                        // server has answered.
                        view.dismissConnectingToBSDialog();
                    }

                    @Override
                    public void onFailure(Call<SS3StateResponse> call, Throwable t) {
                        Timber.e("Error (onFailure): Failed to post ALARM.OFF to the Base Station");
                        view.dismissConnectingToBSDialog();
                    }
                });
    }

    /**
     * Sends UNASSOCIATE for the lock's own serial; success only means the server accepted the
     * command.
     */
    void unsyncEntrySensor() {
        DoorLockCommandRequestBody requestBody = new DoorLockCommandRequestBody(DoorLockCommand.UNASSOCIATE);
        restClient.postDoorlockCommand(this.sid, this.smartLockSerialNumber, requestBody)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            view.unsyncedCommandPostedSuccessfully();
                        } else {
                            view.failedToUnsyncDevice();
                            Timber.e("Error (onResponse): Failed to send Smart Lock UNASSOCIATE command to the Base Station");
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        view.failedToUnsyncDevice();
                        Timber.e("Error (onFailure): Failed to send Smart Lock UNASSOCIATE command to the Base Station");
                    }
                });
    }

    /**
     * Builds a sensor post whose delete list holds exactly one PIN_PAD sensor with the given
     * serial and name.
     */
    void removePINPad(String pinPadSerialNumber, String pinPadName) {
        SS3SensorsPostBody ss3SensorsPostBody = new SS3SensorsPostBody();
        ss3SensorsPostBody.setDelete(Collections.singletonList(new SS3Sensor(SensorType.PIN_PAD, pinPadSerialNumber, pinPadName)));

        restClient.postSS3Sensors(this.sid, ss3SensorsPostBody)
                .enqueue(new Callback<SS3SensorsPostResponse>() {
                    @Override
                    public void onResponse(Call<SS3SensorsPostResponse> call, Response<SS3SensorsPostResponse> response) {
                        // Success needs all three: a 2xx status, a body, and an empty failures
                        // list; for example, a 200 reply whose failures list names this PIN pad
                        // still ends in failedToUnsyncDevice.
                        if (response.isSuccessful()
                                && response.body() != null && response.body().getFailures().isEmpty()) {
                            view.unsyncedCommandPostedSuccessfully();
                        } else {
                            view.failedToUnsyncDevice();
                            Timber.e("Error (onResponse): Failed to remove the PIN Pad");
                        }
                    }

                    @Override
                    public void onFailure(Call<SS3SensorsPostResponse> call, Throwable t) {
                        view.failedToUnsyncDevice();
                        Timber.e("Error (onFailure): Failed to remove the PIN Pad");
                    }
                });
    }

    /**
     * Fetches the location's sensor list, passing true as the second argument, to see whether the
     * sensor with this serial is still grouped with a lock.
     */
    void getSensorsRefreshedData(String sensorSN) {
        restClient.getSS3Sensors(this.sid, true).enqueue(new Callback<SS3SensorsResponse>() {
            @Override
            public void onResponse(Call<SS3SensorsResponse> call, Response<SS3SensorsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The list and serial are passed on; the listener is called from
                    // handleBSRefreshedData, not here.
                    handleBSRefreshedData(response.body().getSensors(), sensorSN);
                } else {
                    view.failedToUnsyncDevice();
                    Timber.e("Error (onResponse): Getting SS3 sensor failed");
                }
            }

            @Override
            public void onFailure(Call<SS3SensorsResponse> call, Throwable t) {
                Timber.e("Error (onFailure): Getting SS3 sensor failed");
                view.failedToUnsyncDevice();
            }
        });
    }

    /**
     * Only the first sensor whose serial matches is acted on. If no serial matches, the sensor is
     * reported as already removed. A device group ID of 0
     * is treated as already removed, and any other value triggers the UNASSOCIATE command.
     */
    private void handleBSRefreshedData(List<SS3Sensor> sensors, String sensorSN) {
        for (SS3Sensor sensor : sensors) {
            if (sensor.getSerial().equals(sensorSN)) {
                // Example: a matching sensor with group ID 5 triggers unsyncEntrySensor, which
                // sends UNASSOCIATE for the lock serial, not for sensorSN.
                if (sensor.getDeviceGroupID() == 0) {
                    view.sensorAlreadyRemoved();
                } else {
                    unsyncEntrySensor();
                }
                // Returning here stops the scan at the first match and skips the fallback report
                // below.
                return;
            }
        }
        view.sensorAlreadyRemoved();
    }


    /**
     * Implemented by the screen that owns this presenter; every callback is a reaction to one of
     * the requests above.
     */
    interface LockSyncDeviceListener {
        void dismissConnectingToBSDialog();
        void connectedToBaseStation();
        /**
         * Holds the failed server response, or null when the request never got one.
         */
        void failedToConnectToBaseStation(Response<Void> bodyResponse);
        void failedToUnsyncDevice();
        void unsyncedCommandPostedSuccessfully();
        void sensorAlreadyRemoved();
    }
}
