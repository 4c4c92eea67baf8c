/*
 * Checks whether the base station is connected to WiFi and stores the result in the setup
 * properties. One of two check managers is chosen by shouldLongPollWiFiConnection, and the system
 * is looked up by sid when one exists, otherwise by the selected serial. Not being connected is an
 * ordinary completion. Only a FORBIDDEN_ACCESS reason ends the operation with a NoAccess failure.
 * The callbacks read the properties and listener fields stored at the start of execute.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation;

import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager;
import com.normetra.mobile.features.base_station_setup.operator.ConnectToBaseStationOperationResult;
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties;
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckFailReason;

import timber.log.Timber;

public class CheckWiFiOperation implements Operation {

    private final SystemWifiCheckManager mLongPollWifiCheckManager;
    private final SystemWifiCheckManager mShortPollWifiCheckManager;

    private SystemSetupProperties mSetupProperties;
    private Listener mListener;

    public CheckWiFiOperation(SystemWifiCheckManager mLongPollWifiCheckManager, SystemWifiCheckManager mShortPollWifiCheckManager) {
        this.mLongPollWifiCheckManager = mLongPollWifiCheckManager;
        this.mShortPollWifiCheckManager = mShortPollWifiCheckManager;
    }

    @Override
    public void execute(SystemSetupProperties setupProperties, Listener operationListener) {
        this.mSetupProperties = setupProperties;
        this.mListener = operationListener;

        // A new listener is built on each execute call. It reads the fields rather than the
        // parameters, so a later execute call replaces the properties and listener it uses.
        SystemWifiCheckManager.Listener wifiCheckListener = new SystemWifiCheckManager.Listener() {
            @Override
            public void onSystemConnectedToWifi() {
                Timber.d("System Connected to WiFi");
                mSetupProperties.setConnectedToWiFi(true);
                mListener.onOperationCompleted();
            }

            @Override
            public void onSystemFailedToConnect(SystemWifiCheckFailReason systemWifiCheckFailReason) {
                // The flag is cleared before branching, so both failure outcomes leave it false.
                mSetupProperties.setConnectedToWiFi(false);

                if (systemWifiCheckFailReason == SystemWifiCheckFailReason.FORBIDDEN_ACCESS) {
                    Timber.d("Forbidden Access, Base Station Already Claimed");
                    // Forbidden access is the only reason that stops the sequence; every other
                    // reason just continues with WiFi marked as not connected.
                    mListener.onOperationFailure(new ConnectToBaseStationOperationResult.NoAccess(mSetupProperties.getState()));
                } else {
                    Timber.d("System NOT Connected to WiFi");
                    mListener.onOperationCompleted();
                }
            }
        };

        SystemWifiCheckManager systemWifiCheckManager;

        if (mSetupProperties.shouldLongPollWiFiConnection()) {
            Timber.d("Checking WiFi via long poll");
            systemWifiCheckManager = mLongPollWifiCheckManager;
        } else {
            Timber.d("Checking WiFi via short poll");
            systemWifiCheckManager = mShortPollWifiCheckManager;
        }

        // A sid is present once a location exists; CreateOrUpdateLocationOperation stores one.
        // Until then the system can only be identified by serial.
        if (mSetupProperties.getSid() != null) {
            systemWifiCheckManager.checkSystemWifiBySid(mSetupProperties.getSid(), wifiCheckListener);
        } else {
            systemWifiCheckManager.checkSystemWifiBySerial(mSetupProperties.getSelectedSerial(), wifiCheckListener);
        }
    }
}
