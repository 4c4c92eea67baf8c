/*
 * Runs the connect-to-base-station workflow as a queue of operations that share one
 * SystemSetupProperties object. connectToBaseStation records the caller's inputs, picks an
 * operation list from the base station generation and whether a location must still be created,
 * and starts the first step. Each operation reports through a listener: completion starts the next
 * step, failure ends the run with that failure result, and an empty queue ends it with a Success
 * or SS2 result. A run id counter lets stopOperations and each new run discard callbacks from
 * operations of an earlier run.
 */
package com.normetra.mobile.features.base_station_setup.operator;

import android.text.TextUtils;

import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.data.network.manager.create_location.CreateLocationManager;
import com.normetra.mobile.data.network.manager.pin_unlock.PinUnlockManager;
import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsInterface;
import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.data.repositories.sid.SidRepository;
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase;
import com.normetra.mobile.features.base_station_setup.analytics.BaseStationSetupAnalytics;
import com.normetra.mobile.features.base_station_setup.operator.operation.CheckBleLockStateOperation;
import com.normetra.mobile.features.base_station_setup.operator.operation.CheckMasterPinSetOperation;
import com.normetra.mobile.features.base_station_setup.operator.operation.CheckPinUnlockedOperation;
import com.normetra.mobile.features.base_station_setup.operator.operation.CheckPreActivationOperation;
import com.normetra.mobile.features.base_station_setup.operator.operation.CheckWiFiOperation;
import com.normetra.mobile.features.base_station_setup.operator.operation.ConnectViaBleOperation;
import com.normetra.mobile.features.base_station_setup.operator.operation.CreateOrUpdateLocationOperation;
import com.normetra.mobile.features.base_station_setup.operator.operation.Operation;
import com.normetra.mobile.features.base_station_setup.operator.operation.PinUnlockWithExtSerialOperation;
import com.normetra.mobile.features.base_station_setup.utils.SetupUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ConnectToBaseStationOperatorImpl implements ConnectToBaseStationOperator {

    private final String mUid;
    /**
     * The three lists are built once in the constructor and reused for every run; list order is
     * execution order.
     */
    private final List<Operation> SS3_CreateLocation_Operations;
    private final List<Operation> SS3_NoCreateLocation_Operations;
    private final List<Operation> SS2_Operations;

    private final SystemWifiCheckManager mLongPollWifiCheckManager;
    private final SystemWifiCheckManager mShortPollWifiCheckManager;

    private final SetupUtility mSetupUtility;

    /**
     * Holds the remaining steps of the current run; a step is polled off just before it starts.
     */
    private final Queue<Operation> mOperationQueue = new LinkedList<>();
    /**
     * Generation counter, incremented by stopOperations, which also runs at the start of each run
     * and before each result is delivered; callbacks compare it with the value captured when their
     * step started.
     */
    private int mRunId;

    /**
     * Replaced with a fresh object on every connectToBaseStation call, so flags gathered in a
     * previous run are not carried into the next.
     */
    private SystemSetupProperties mSetupProperties;
    private ConnectToBaseStationOperator.Listener mOperationCompleteListener;

    public ConnectToBaseStationOperatorImpl(String uid, UserAccountRepository userAccountRepository,
                                            LocationDetailsRepository locationDetailsRepository,
                                            SidRepository sidRepository,
                                            RefreshUserDataUseCase refreshUserDataUseCase,
                                            CreateLocationManager createLocationManager,
                                            SystemWifiCheckManager longPollWifiCheckManager,
                                            SystemWifiCheckManager shortPollWifiCheckManager,
                                            PinUnlockManager pinUnlockManager,
                                            BaseStationCommunicationUtility baseStationCommunicationUtility,
                                            SS3SettingsInterface ss3SettingsInterface,
                                            SsOtelRepository ssOtelRepository,
                                            CheckPreActivationOperation checkPreActivationOperation,
                                            BaseStationSetupAnalytics baseStationSetupAnalytics) {
        mUid = uid;

        mLongPollWifiCheckManager = longPollWifiCheckManager;
        mShortPollWifiCheckManager = shortPollWifiCheckManager;

        mSetupUtility = new SetupUtility(userAccountRepository, locationDetailsRepository);

        // Each operation object is created once here; the same instance can appear in several
        // lists, or twice in one list.
        CheckBleLockStateOperation checkBleLockStateOperation = new CheckBleLockStateOperation(baseStationCommunicationUtility);
        CheckMasterPinSetOperation checkMasterPinSetOperation = new CheckMasterPinSetOperation(ss3SettingsInterface);
        CheckPinUnlockedOperation checkPinUnlockedOperation = new CheckPinUnlockedOperation(locationDetailsRepository);
        CheckWiFiOperation checkWifiOperation = new CheckWiFiOperation(longPollWifiCheckManager, shortPollWifiCheckManager);
        ConnectViaBleOperation connectViaBleOperation = new ConnectViaBleOperation(baseStationCommunicationUtility, ssOtelRepository);
        CreateOrUpdateLocationOperation createOrActivateLocationOperation =
                new CreateOrUpdateLocationOperation(createLocationManager, sidRepository, refreshUserDataUseCase,
                        baseStationSetupAnalytics);
        PinUnlockWithExtSerialOperation pinUnlockWithExtSerialOperation =
                new PinUnlockWithExtSerialOperation(baseStationCommunicationUtility,
                        pinUnlockManager,
                        refreshUserDataUseCase,
                        mSetupUtility,
                        ssOtelRepository);

        // Nine steps; the WiFi check instance runs twice, once before the BLE connection and again
        // after the location is created or updated and pre-activation is checked.
        SS3_CreateLocation_Operations = new ArrayList<>(Arrays.asList(checkWifiOperation,
                connectViaBleOperation,
                checkBleLockStateOperation,
                createOrActivateLocationOperation,
                checkPreActivationOperation,
                checkWifiOperation,
                checkPinUnlockedOperation,
                checkMasterPinSetOperation,
                pinUnlockWithExtSerialOperation));

        // Seven steps for a location that already exists: pre-activation, WiFi and PIN-unlock
        // checks come before the BLE connection, and there is no create/update location step.
        SS3_NoCreateLocation_Operations = new ArrayList<>(Arrays.asList(checkPreActivationOperation,
                checkWifiOperation,
                checkPinUnlockedOperation,
                connectViaBleOperation,
                checkBleLockStateOperation,
                checkMasterPinSetOperation,
                pinUnlockWithExtSerialOperation));

        // SS2 setups run only the create/update location step; the singleton list is immutable,
        // but it is only read when copied into the queue.
        SS2_Operations = Collections.singletonList(createOrActivateLocationOperation);
    }

    @Override
    public void connectToBaseStation(String sid, String selectedSerial, String locationName, Integer locationType,
                                     boolean shouldLongPollWiFiConnection, boolean bluetoothSetupAvailable,
                                     ConnectToBaseStationOperator.Listener operatorListener) {
        // All inputs are written before the queue is chosen, because initOperationQueue and isSS3
        // read the sid and serial from these properties.
        mSetupProperties = new SystemSetupProperties();
        mOperationCompleteListener = operatorListener;

        mSetupProperties.setUid(mUid);
        mSetupProperties.setSid(sid);
        mSetupProperties.setLocationName(locationName);
        mSetupProperties.setLocationType(locationType);
        mSetupProperties.setSelectedSerial(selectedSerial);
        mSetupProperties.setShouldLongPollWiFiConnection(shouldLongPollWiFiConnection);
        mSetupProperties.setBluetoothSetupAvailable(bluetoothSetupAvailable);

        initOperationQueue();
        executeNextStepOfQueue();
    }

    @Override
    public void stopOperations() {
        mLongPollWifiCheckManager.stopCheck();
        mShortPollWifiCheckManager.stopCheck();

        // Clearing the queue and advancing the run id means a callback still pending from a
        // running operation is ignored.
        mOperationQueue.clear();
        mRunId++;
    }

    private void initOperationQueue() {
        // TextUtils.isEmpty treats null and "" alike, so at least one of sid or serial must be
        // non-empty or an IllegalStateException is thrown.
        if (TextUtils.isEmpty(mSetupProperties.getSid()) &&
                TextUtils.isEmpty(mSetupProperties.getSelectedSerial())) {
            throw new IllegalStateException("Missing both Sid and Serial, we need at least one of these values to continue.");
        }

        // Clears any earlier queue and bumps the run id before queuing new steps, so a
        // still-running operation from an earlier run cannot advance or end this one.
        stopOperations();

        List<Operation> list;
        // Example: a serial that isSelectedSerialSS3 accepts, plus a sid for which
        // isCreateLocationNeeded is false, queues the seven-step list.
        if (!isSS3()) {
            list = SS2_Operations;
        } else  {
            if (mSetupUtility.isCreateLocationNeeded(mSetupProperties.getSid())) {
                // Location still has to be created, so include the create/update location step
                list = SS3_CreateLocation_Operations;
            } else {
                // Location already exists, so skip the create/update location step
                list = SS3_NoCreateLocation_Operations;
            }
        }

        mOperationQueue.addAll(list);
    }

    private boolean isSS3() {
        String sid = mSetupProperties.getSid();
        String selectedSerial = mSetupProperties.getSelectedSerial();

        // A non-empty serial decides the generation on its own; the sid is consulted only when the
        // serial is null or empty.
        return TextUtils.isEmpty(selectedSerial) ?
                mSetupUtility.isSidSS3(sid) : mSetupUtility.isSelectedSerialSS3(selectedSerial);
    }

    private void executeNextStepOfQueue() {
        // This point is reached with an empty queue when all steps of the current run are done.
        if (mOperationQueue.isEmpty()) {
            // We have no more operations to execute.

            // Passing either a Success or SS2 result will indicate to the UI the operation is complete
            if (isSS3()) {
                // Success carries a state snapshot plus the selected serial and the
                // non-connectable duration held in the properties at the end of the run; isSS3 is
                // evaluated again on the current properties to pick the result type.
                deliverConnectionOperationResult(new ConnectToBaseStationOperationResult.Success(mSetupProperties.getState(),
                        mSetupProperties.getSelectedSerial(),
                        mSetupProperties.getSecondsSinceFirstNonConnectableState()));
            } else {
                deliverConnectionOperationResult(new ConnectToBaseStationOperationResult.SS2(mSetupProperties.getState()));
            }
        } else {
            // Pull the next operation from the queue and execute it.
            Operation operation = mOperationQueue.poll();
            // Captured per step. Example: a step starts with run id 3, then stopOperations raises
            // mRunId to 4; when that step later reports, 3 != 4, so its callback returns without
            // touching the queue or the listener.
            final int runId = mRunId;
            operation.execute(mSetupProperties, new Operation.Listener() {
                @Override
                public void onOperationCompleted() {
                    if (runId != mRunId) {
                        return;
                    }
                    // If an operation calls back from inside execute, the next step starts within
                    // the same call stack.
                    executeNextStepOfQueue();
                }

                @Override
                public void onOperationFailure(ConnectToBaseStationOperationResult failureResult) {
                    if (runId != mRunId) {
                        return;
                    }
                    // A failure ends the run at once; the steps still queued are discarded by
                    // deliverConnectionOperationResult.
                    deliverConnectionOperationResult(failureResult);
                }
            });
        }
    }

    private void deliverConnectionOperationResult(ConnectToBaseStationOperationResult result) {
        // Stopping first clears the queue, halts both WiFi polls and bumps the run id, so at most
        // one result reaches the listener per run even if an operation reports again afterwards.
        stopOperations();
        mOperationCompleteListener.onConnectOperationCompleted(result);
    }
}
