/*
 * Carries out a door lock or unlock request from the dashboard and then checks whether the lock
 * actually changed, reporting each outcome to the listener. After the POST succeeds, a
 * cellular-only base station gets a stepped timer that pushes interim status text before it
 * fetches the lock list. Other base stations wait a single 15 seconds before that fetch. Both
 * timers end in getLocksList, which compares the lock's lastUpdated value with the snapshot held
 * since construction. One Handler owns every pending timer step, and cancelTimer clears them all.
 * Separate calls fetch force-refreshed sensor data and compare firmware and boot versions with the
 * latest published ones.
 */
package com.normetra.mobile.views.doorlock;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.normetra.mobile.R;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.DoorLockFirmware;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.ConnType;
import com.normetra.mobile.models.enums.DoorLockAction;
import com.normetra.mobile.models.network.requests.DoorLockStateRequestBody;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SsDoorLockResponse;
import com.normetra.mobile.utils.SharedPrefUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SsDashboardLockPresenter {

    private final int FIVE_SECONDS_TIMEOUT = 5 * 1000;
    private final int TEN_SECONDS_TIMEOUT = 10 * 1000;
    private final int FIFTEEN_SECONDS_TIMEOUT = 15 * 1000;

    /**
     * Each entry is the wait before the next step of the cellular timer, not an absolute time, so
     * the steps fire about 5, 15 and 30 seconds after the POST succeeds.
     */
    private final int[] timeoutDelays = new int[]{FIVE_SECONDS_TIMEOUT, TEN_SECONDS_TIMEOUT, FIFTEEN_SECONDS_TIMEOUT};
    /**
     * Position in timeoutDelays for the cellular timer. It equals the last index (2) only once
     * that timer has run to its final lock-list fetch, and showLockSlowResponseDialog tests for
     * that. On the non-cellular path it stays at its default of 0.
     */
    private int timeoutDelayIndex;


    private String sid;
    private final String TAG = this.getClass().getSimpleName();

    private SsDashboardLockListener view;
    private Context mContext;
    private NormeTraRestService restClient;

    private ConnType bsConnectivityType;
    private SsDoorLockResponse doorLock;
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the presenter, so
     * timer steps and their view callbacks run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * doorLock is the state snapshot from before the action, and its lastUpdated value is the
     * baseline for handleLockListResponse. The sid is read once here and reused by every request.
     */
    SsDashboardLockPresenter(Context context, SsDashboardLockListener view, SsDoorLockResponse smartLockObj,
                             ConnType bsConnectivityType) {
        this.mContext = context;
        this.view = view;
        this.restClient = NormeTraRestClient.getService();
        this.sid = SharedPrefUtils.getCurrentLocationSid(mContext);
        this.doorLock = smartLockObj;

        this.bsConnectivityType = bsConnectivityType;
    }

    /**
     * POST lock state call and based on BS connectivity type calls the lock state change timer or error handler.
     *
     * @param doorLockAction - the request action
     */
    void postDoorLockState(final DoorLockAction doorLockAction) {
        DoorLockStateRequestBody stateRequest = new DoorLockStateRequestBody(doorLockAction);
        restClient.postDoorLockState(sid, doorLock.getSerial(), stateRequest).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only status 200 counts as accepted, so any other 2xx response goes to
                // failedToCommunicateWithBS along with the response.
                if (response.isSuccessful() && response.code() == 200) {
                    handlePostLockStateResponse(doorLockAction);
                } else {
                    view.failedToCommunicateWithBS(response);
                    Log.e(TAG, "Error: Post Door lock state failed");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                // A transport failure carries no Response, so the overload without arguments is
                // used.
                view.failedToCommunicateWithBS();
            }
        });
    }


    private void handlePostLockStateResponse(DoorLockAction doorLockAction) {
        // Cell-only base stations use the stepped timer
        if (bsConnectivityType == ConnType.CELL) {
            startBSCellOnlyTimer(doorLockAction);
        } else {
            startTimer();
        }
    }

    /**
     * Call API for getting the new lock status after its state change.
     */
    void getSensorsRefreshedData() {
        restClient.getSS3Sensors(sid, true).enqueue(new Callback<SS3SensorsResponse>() {
            @Override
            public void onResponse(Call<SS3SensorsResponse> call, Response<SS3SensorsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    handleBSRefreshedData(response.body().getSensors());
                } else {
                    Log.e(TAG, "Error (onResponse): Getting SS3 sensor failed");
                    view.failedToCommunicateWithBS(response);
                }
            }

            @Override
            public void onFailure(Call<SS3SensorsResponse> call, Throwable throwable) {
                view.failedToCommunicateWithBS();
                Log.e(TAG, "Error (onFailure): Getting SS3 sensor failed");
            }
        });
    }

    /**
     * The lock state change health-check based on device periodic updates.
     */
    private void startTimer() {
        // The lock list is fetched once after 15 seconds, with no interim status text.
        handler.postDelayed(this::getLocksList, FIFTEEN_SECONDS_TIMEOUT);
    }

    /**
     * The lock state change health-check for BS with only Cell connectivity.
     */
    private void startBSCellOnlyTimer(final DoorLockAction doorLockAction) {
        // Resetting to 0 makes each new cellular timer start with the 5-second step.
        timeoutDelayIndex = 0; // From the beginning
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Trace: the first run has index 0, so the view gets the 5-second text and the
                // next step is posted 10 s later with index 1. The second run sends the index-1
                // text and posts 15 s later with index 2. The third run matches the last index and
                // fetches the lock list.
                if (timeoutDelayIndex == timeoutDelays.length - 1) {
                    // If reach to MAX delay.
                    getLocksList();
                } else {
                    view.onLockStateInfoUpdated(getLockStatusInfo(timeoutDelayIndex, doorLockAction));
                    // The pre-increment moves the index before reading the delay, so after step 0
                    // the next wait is timeoutDelays[1], which is 10 s.
                    handler.postDelayed(this, timeoutDelays[++timeoutDelayIndex]);
                }
            }
        }, timeoutDelays[timeoutDelayIndex]);
    }

    /**
     * Call API for getting the new lock status after its state change.
     */
    private void getLocksList() {
        restClient.getLocks(sid).enqueue(new Callback<List<SsDoorLockResponse>>() {
            @Override
            public void onResponse(Call<List<SsDoorLockResponse>> call, Response<List<SsDoorLockResponse>> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    handleLockListResponse(response.body());

                } else {
                    view.failedToCommunicateWithBS(response);
                    Log.e(TAG, "Error: Getting lock list failed");
                }
            }

            @Override
            public void onFailure(Call<List<SsDoorLockResponse>> call, Throwable throwable) {
                view.failedToCommunicateWithBS();
                Log.e(TAG, "Error: Getting lock list failed");
            }
        });
    }

    /**
     * The lock state change health-check based on 'get device data' call after ONLY force update.
     */
    private void handleBSRefreshedData(List<SS3Sensor> ss3Sensor) {
        // A null or empty sensor list counts as a lock communication failure.
        if (ss3Sensor == null || ss3Sensor.isEmpty()) { // NOTE: it can be null/empty list !!
            view.failedToCommunicateWithLock();
            Log.e(TAG, "Error: getSS3Sensor(forceUpdate) call returns null or empty list ");

        } else {
            for (SS3Sensor deviceObj : ss3Sensor) {
                // Only the sensor whose serial matches the lock is checked. If none matches, the
                // loop ends without any view callback.
                if (deviceObj.getSerial().equals(doorLock.getSerial())) {
                    if (!deviceObj.getFlags().getOffline()) {
                        view.onDoorLockStateSuccessfullyChanged(new SsDoorLockResponse(deviceObj));
                    } else {
                        view.failedToCommunicateWithLock();
                        Log.e(TAG, "The lock is still offline after getSS3Sensor(forceUpdate) call");
                    }
                }
            }
        }
    }

    /**
     * The lock state change health-check based on the device last update property.
     */
    private void handleLockListResponse(List<SsDoorLockResponse> list) {
        // A null body is a failure. An empty list, or one with no matching serial, makes no view
        // callback at all.
        if (list == null) { // NOTE: it can be null list !!
            view.failedToCommunicateWithLock();
            Log.e(TAG, "Error: Timer ends without changing the lock requested new state");

        } else {
            for (SsDoorLockResponse ssDoorLockResponse : list) {
                if (ssDoorLockResponse.getSerial().equals(doorLock.getSerial())) {

                    // Check for the new state.
                    if (!ssDoorLockResponse.getLockStatus().getLastUpdated()
                            .equals(doorLock.getLockStatus().getLastUpdated())) {
                        // The state change successfully.
                        view.onDoorLockStateSuccessfullyChanged(ssDoorLockResponse);
                        // After a success, the slow-response prompt is offered as well. It only
                        // fires on the cellular path once the timer has reached its last step.
                        showLockSlowResponseDialog();

                    } else {
                        view.failedToCommunicateWithLock(); // Fail to change the state !!
                        Log.e(TAG, "Error: Timer ends without changing the lock requested new state");
                    }
                }
            }
        }
    }

    void cancelTimer() {
        // Passing null removes every pending runnable and message on this handler, which stops
        // whichever timer is running.
        handler.removeCallbacksAndMessages(null);
        showLockSlowResponseDialog();
    }

    private void showLockSlowResponseDialog() {
        if (mContext == null) {
            return;
        }
        // All three checks must hold: the prompt has not been recorded as shown, the base station
        // is cellular-only, and the stepped timer has reached index 2. Cancelling during the 5- or
        // 10-second steps leaves the index below 2, so no prompt appears.
        if (!SharedPrefUtils.isLockSlowResponseDialogShown(mContext) && bsConnectivityType == ConnType.CELL
                && timeoutDelayIndex == timeoutDelays.length - 1) {
            view.onLockSlowResponse();
        }
    }

    void checkIfUpdateAvailable(String serial) {
        restClient.getLatestDoorlockFirmware(serial).enqueue(new Callback<DoorLockFirmware>() {
            @Override
            public void onResponse(Call<DoorLockFirmware> call, Response<DoorLockFirmware> response) {
                if (response.isSuccessful()) {
                    DoorLockFirmware lockInfo = response.body();
                    if (lockInfo != null) {
                        initUpdateInfo(lockInfo);
                    }
                }
            }

            @Override
            public void onFailure(Call<DoorLockFirmware> call, Throwable t) {
                Log.e(TAG, "onFailure: Lock Version Check failed" + "throwable: " + t);
            }
        });
    }

    private void initUpdateInfo(DoorLockFirmware lockInfo) {
        // A compareTo result above zero means the published version orders after the lock's
        // current one. Either the firmware or the boot version being newer is enough to report an
        // update.
        boolean isFirmwareNeedsUpdate = lockInfo.getFirmwareVersion().compareTo(doorLock.getFirmwareVersion()) > 0;
        boolean isBootNeedsUpdate = lockInfo.getBootVersion().compareTo(doorLock.getBootVersion()) > 0;

        if (isFirmwareNeedsUpdate || isBootNeedsUpdate) {
            view.updateIsAvailable(lockInfo);
        }
    }

    public static boolean isSmartLockEvent(final EventType event) {
        // Returns true only for these five lock event types. The set is rebuilt on every call.
        Set<EventType> EventTypeSet = new HashSet<>(Arrays.asList(
                EventType.LOCK_LOCKED,
                EventType.LOCK_UNLOCKED,
                EventType.LOCK_JAMMED_LOCKING,
                EventType.LOCK_JAMMED_UNLOCKING,
                EventType.LOCK_DISABLED));
        return EventTypeSet.contains(event);
    }

    /**
     * @return the lock status while it's stuck (e.g "Locking... Front Door")
     */
    private String getLockStatusInfo(int timeoutDelayIndex, DoorLockAction doorLockAction) {
        // An action other than LOCK or UNLOCK leaves the verb empty.
        String lockAction = "";
        if (doorLockAction.equals(DoorLockAction.LOCK)) {
            lockAction = mContext.getString(R.string.smart_lock_locking);
        } else if (doorLockAction.equals(DoorLockAction.UNLOCK)) {
            lockAction = mContext.getString(R.string.smart_lock_unlocking);
        }
        String result = "";
        // The text is chosen by the delay value at the given index. Index 0 (5 s) gives the
        // formatted lock_state_info string with the verb and the lock's display name. Index 1 (10
        // s) gives the confirming string. Any other index gives the bare verb.
        if (timeoutDelays[timeoutDelayIndex] == FIVE_SECONDS_TIMEOUT) { // More than 5 seconds
            result = mContext.getString(R.string.lock_state_info, lockAction, doorLock.getDisplayName());

        } else if (timeoutDelays[timeoutDelayIndex] == TEN_SECONDS_TIMEOUT) { // More than 10 seconds
            result = mContext.getString(R.string.confirming);

        } else { // More than 15 seconds
            result = lockAction;
        }
        return result;
    }
}
