/*
 * Connects to the base station over Bluetooth using the selected serial. This happens only when
 * Bluetooth setup is available and the system is not already both on WiFi and PIN unlocked.
 * execute only starts the scan and returns; the outcome arrives through listeners registered in
 * the constructor. A completed handshake marks the BLE connection and stores the serial and
 * timing, then completes. Scan timeout, a forbidden certificate, an invalid extended serial and a
 * non-connectable station each end with their own failure result. The callbacks depend on
 * mSetupProperties, mListener and baseStationSerial having been set by execute first.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation;

import android.text.TextUtils;

import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.bluetooth.basestation.SimpleBSCommunicationListener;
import com.normetra.mobile.features.base_station_setup.operator.ConnectToBaseStationOperationResult;
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties;

import java.time.Duration;

import timber.log.Timber;

public class ConnectViaBleOperation implements Operation {

    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;
    private final SsOtelRepository mSsOtelRepository;

    private SystemSetupProperties mSetupProperties;
    private Listener mListener;

    /**
     * Serial of the current attempt, kept so the handshake and timeout callbacks can report it. It
     * stays null until the first connection attempt.
     */
    private String baseStationSerial = null;

    public ConnectViaBleOperation(
            BaseStationCommunicationUtility mBaseStationCommunicationUtility,
            SsOtelRepository ssOtelRepository
    ) {
        this.mBaseStationCommunicationUtility = mBaseStationCommunicationUtility;
        this.mSsOtelRepository = ssOtelRepository;

        setBaseStationCommunicationListener();
    }

    @Override
    public void execute(SystemSetupProperties setupProperties, Listener operationListener) {
        this.mSetupProperties = setupProperties;
        this.mListener = operationListener;

        if (setupProperties.isBluetoothSetupAvailable()) {
            // When both flags hold, CheckMasterPinSetOperation can use the API path, so no BLE
            // link is attempted.
            if (mSetupProperties.isConnectedToWiFi() && mSetupProperties.isPinUnlocked()) {
                Timber.d("Skipping BLE Connection, already connected to WiFi and PIN Unlocked");
                mListener.onOperationCompleted();
            } else if (!TextUtils.isEmpty(mSetupProperties.getSelectedSerial())) {
                connectViaBluetoothWithSerial(mSetupProperties.getSelectedSerial());
            } else {
                Timber.e("Serial Needed to connect to BLE");
                mListener.onOperationFailure(new ConnectToBaseStationOperationResult.SerialNeeded(mSetupProperties.getState()));
            }
        } else {
            Timber.d("Skipping BLE Connection, BLE setup not available");
            mListener.onOperationCompleted();
        }
    }

    private void connectViaBluetoothWithSerial(String serial) {
        Timber.d("Connecting via BLE with serial %s", serial);
        // Stored before the scan starts so every callback for this attempt sees the serial being
        // tried.
        baseStationSerial = serial;
        mSsOtelRepository.addSpan("bs_setup_ble_scan_and_connect");
        // Set before scanning begins, so the flag stays true even when the attempt later fails.
        mSetupProperties.setBleConnectionAttempted(true);
        mBaseStationCommunicationUtility.setBaseStationSerial(serial);
        mBaseStationCommunicationUtility.scanForAndConnectToBaseStation();
    }

    private void setBaseStationCommunicationListener() {
        SimpleBSCommunicationListener simpleBSCommunicationListener = new SimpleBSCommunicationListener() {
            @Override
            public void handshakeCompleted(Duration durationSinceFirstNonConnectableState) {
                mSetupProperties.setConnectedViaBLE(true);
                // Writes back the serial that was actually connected, taken from the field rather
                // than re-read from the properties.
                mSetupProperties.setSelectedSerial(baseStationSerial);
                // The handshake duration is handed over unchanged to the setup properties.
                mSetupProperties.setSecondsSinceFirstNonConnectableState(durationSinceFirstNonConnectableState);
                Timber.d("Successfully Connected to Serial %s via BLE", mSetupProperties.getSelectedSerial());
                mListener.onOperationCompleted();
            }

            @Override
            public void onScanTimeout() {
                Timber.e("Failed to connect via BLE");
                mListener.onOperationFailure(new ConnectToBaseStationOperationResult.BLEConnectFailure(mSetupProperties.getState(), baseStationSerial));
            }

            @Override
            public void onCertificateForbiddenError() {
                Timber.e("Failed to get certificate");
                mListener.onOperationFailure(new ConnectToBaseStationOperationResult.NoAccess(mSetupProperties.getState()));
            }

            @Override
            public void onInvalidExtendedSerial() {
                Timber.e("Invalid extended serial, cannot proceed with BLE Setup");
                mListener.onOperationFailure(new ConnectToBaseStationOperationResult.InvalidExtendedSerial(mSetupProperties.getState()));
            }

            @Override
            public void onBsNonConnectable() {
                Timber.e("Base Station non-connectable, cannot proceed with BLE Setup");
                mListener.onOperationFailure(new ConnectToBaseStationOperationResult.BaseStationNonConnectable(mSetupProperties.getState()));
            }
        };

        // One object is registered for both scan and handshake events. Scan timeouts and handshake
        // results are therefore handled by the same set of overrides.
        mBaseStationCommunicationUtility.addDeviceScanListener(simpleBSCommunicationListener);
        mBaseStationCommunicationUtility.addHandshakeStatusListener(simpleBSCommunicationListener);
    }
}
