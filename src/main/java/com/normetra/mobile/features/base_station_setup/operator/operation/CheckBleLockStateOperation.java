/*
 * Reads the base station's BLE communication lock state and records it in the shared setup
 * properties, but only when the phone is connected via BLE; otherwise it completes at once. The
 * listener is registered in the constructor, so replies arrive through callbacks that read the
 * mSetupProperties and mListener fields stored by execute. execute must therefore run before any
 * lock status reply arrives. Every path ends with onOperationCompleted; this operation never
 * reports failure.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation;

import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.bluetooth.basestation.SimpleBSCommunicationListener;
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties;

import ss.proto.common.Common;

import timber.log.Timber;

public class CheckBleLockStateOperation implements Operation {

    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;

    private SystemSetupProperties mSetupProperties;
    private Listener mListener;

    public CheckBleLockStateOperation(BaseStationCommunicationUtility baseStationCommunicationUtility) {
        this.mBaseStationCommunicationUtility = baseStationCommunicationUtility;

        // Registered once per instance. The same callbacks then serve every later execute call,
        // always using the most recently stored properties and listener.
        setBaseStationCommunicationListener();
    }

    @Override
    public void execute(SystemSetupProperties setupProperties, Listener operationListener) {
        this.mSetupProperties = setupProperties;
        this.mListener = operationListener;

        if (mSetupProperties.isConnectedViaBLE()) {
            Timber.d("Checking BLE Lock State");
            mBaseStationCommunicationUtility.checkBLECommUnlockStatus();
        } else {
            Timber.d("Skipping BLE Lock State Check, not connected via BLE");
            mListener.onOperationCompleted();
        }
    }

    private void setBaseStationCommunicationListener() {
        SimpleBSCommunicationListener simpleBSCommunicationListener = new SimpleBSCommunicationListener() {
            @Override
            public void onGetBLELockStatus(boolean isLocked) {
                // A locked reply is stored as STATUS_ERROR and an unlocked one as STATUS_OK.
                // CheckMasterPinSetOperation later treats anything other than STATUS_OK as a
                // master PIN being set.
                mSetupProperties.setCurrentBLELockStatus(isLocked ? Common.StatusReply.Status.STATUS_ERROR : Common.StatusReply.Status.STATUS_OK);
                Timber.d("BLE Lock Status: %s", isLocked ? "locked" : "not locked");
                mListener.onOperationCompleted();
            }

            @Override
            public void onBLELockout() {
                // Lockout gets its own status. Because it also differs from STATUS_OK, it likewise
                // counts as a set master PIN downstream.
                mSetupProperties.setCurrentBLELockStatus(Common.StatusReply.Status.STATUS_LOCKOUT);
                Timber.e("BLE Lock Status: Locked Out");
                mListener.onOperationCompleted();
            }
        };

        mBaseStationCommunicationUtility.addMessageParseListener(simpleBSCommunicationListener);
    }
}
