/*
 * Decides whether the system's master PIN is set and stores the answer in the setup properties.
 * The source is chosen by how the phone reaches the system: the BLE lock status recorded earlier
 * when connected via BLE, or the PINS settings fetched by sid when on WiFi and PIN unlocked. In
 * any other case a fixed value is assumed. It relies on earlier operations having filled the BLE
 * lock status, WiFi and PIN unlock flags. Every branch, including an API failure, ends with
 * onOperationCompleted, so this check never stops the sequence.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation;

import android.text.TextUtils;

import com.normetra.mobile.data.models.local.enums.InvalidPinError;
import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsInterface;
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties;
import com.normetra.mobile.network.yodaservice.enums.SettingsType;
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponse;

import ss.proto.common.Common;

import timber.log.Timber;

public class CheckMasterPinSetOperation implements Operation {

    private final SS3SettingsInterface mSS3SettingsInterface;

    public CheckMasterPinSetOperation(SS3SettingsInterface mSS3SettingsInterface) {
        this.mSS3SettingsInterface = mSS3SettingsInterface;
    }

    @Override
    public void execute(SystemSetupProperties setupProperties, Listener operationListener) {
        if (setupProperties.isBluetoothSetupAvailable()) {
            if (setupProperties.isConnectedViaBLE()) {
                Timber.d("Checking Master PIN Set via BLE Lock State");
                // Only STATUS_OK means not set. Both STATUS_ERROR (locked) and STATUS_LOCKOUT
                // yield true here.
                setupProperties.setMasterPinSet(setupProperties.getCurrentBLELockStatus() != Common.StatusReply.Status.STATUS_OK);
                Timber.d("System Master PIN %s set", setupProperties.isMasterPinSet() ? "is" : "is not");
                operationListener.onOperationCompleted();
            } else if (setupProperties.isConnectedToWiFi() && setupProperties.isPinUnlocked()) {
                Timber.d("Checking Master PIN Set via API");
                // Reached only when BLE is not connected. The answer comes back asynchronously,
                // and completion is reported from inside the callbacks.
                mSS3SettingsInterface.getSS3Settings(setupProperties.getSid(), SettingsType.PINS, true, new SS3SettingsInterface.GetSS3SettingsListener() {
                    @Override
                    public void onGetSS3SettingsSuccess(SS3SettingsResponse response) {
                        // If the pin is empty or on the list of forbidden pins, assume it is not set.
                        if (response.getSettings() != null && response.getSettings().getPins() != null && response.getSettings().getPins().getMaster() != null) {
                            String pin = response.getSettings().getPins().getMaster().getPin();
                            setupProperties.setMasterPinSet(isPinSet(pin));
                        } else {
                            setupProperties.setMasterPinSet(false);
                        }

                        Timber.d("System Master PIN %s set", setupProperties.isMasterPinSet() ? "is" : "is not");
                        operationListener.onOperationCompleted();
                    }

                    private boolean isPinSet(String pin) {
                        // TextUtils.isEmpty is true for both null and "". For example, a null pin,
                        // an empty pin, or a pin found in FORBIDDEN_PINS all give false.
                        return !TextUtils.isEmpty(pin) && !InvalidPinError.FORBIDDEN_PINS.contains(pin);
                    }

                    @Override
                    public void onGetSS3SettingsFailure() {
                        Timber.e("Master PIN API Check failed, assuming not set");
                        // A failed request is treated like an unset PIN, not as a failure of the
                        // operation.
                        setupProperties.setMasterPinSet(false);
                        operationListener.onOperationCompleted();
                    }
                });
            } else {
                // Bluetooth setup is available, but there is neither a BLE link nor WiFi with PIN
                // unlock, so no source can be asked.
                Timber.d("Cannot check Master PIN, assuming not set");
                setupProperties.setMasterPinSet(false);
                operationListener.onOperationCompleted();
            }
        } else {
            Timber.d("BLE not supported, assuming Master PIN is set via Keypad");
            // Without Bluetooth setup the opposite default applies: the PIN is assumed set.
            setupProperties.setMasterPinSet(true);
            operationListener.onOperationCompleted();
        }
    }
}
