/*
 * Runs one step of base station setup that tries to PIN-unlock the system with the base station's
 * extended serial instead of a typed master PIN. execute first asks SetupUtility whether the flags
 * in SystemSetupProperties allow it and checks that the BLE utility has an extended serial; if
 * either check fails, it reports completion at once. Otherwise it opens a telemetry span and calls
 * PinUnlockManager. On success it marks the properties unlocked and refreshes user data before
 * reporting. Incorrect, locked-out and error outcomes still report completion, so setup continues;
 * only a failed refresh reports a failure.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation;

import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.data.network.manager.pin_unlock.PinUnlockManager;
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase;
import com.normetra.mobile.features.base_station_setup.operator.ConnectToBaseStationOperationResult;
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties;
import com.normetra.mobile.features.base_station_setup.utils.SetupUtility;
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason;

import kotlin.Pair;

import timber.log.Timber;

public class PinUnlockWithExtSerialOperation implements Operation {
    final SetupUtility mSetupUtility;
    final SsOtelRepository mSsOtelRepository;
    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;
    private final PinUnlockManager mPinUnlockManager;
    private final RefreshUserDataUseCase mRefreshUserDataUseCase;

    public PinUnlockWithExtSerialOperation(BaseStationCommunicationUtility baseStationCommunicationUtility,
                                           PinUnlockManager pinUnlockManager,
                                           RefreshUserDataUseCase refreshUserDataUseCase,
                                           SetupUtility setupUtility,
                                           SsOtelRepository ssOtelRepository) {
        mBaseStationCommunicationUtility = baseStationCommunicationUtility;
        mPinUnlockManager = pinUnlockManager;
        mRefreshUserDataUseCase = refreshUserDataUseCase;
        mSetupUtility = setupUtility;
        mSsOtelRepository = ssOtelRepository;
    }

    @Override
    public void execute(SystemSetupProperties systemSetupProperties, Listener listener) {
        // Both checks must pass. The flags allow this only when no master PIN is set, Wi-Fi is
        // connected and the system is not yet unlocked, and the serial must be non-null because it
        // is read again for the request below.
        if (mSetupUtility.canPinUnlockWithExtSerial(
                systemSetupProperties.isMasterPinSet(),
                systemSetupProperties.isConnectedToWiFi(),
                systemSetupProperties.isPinUnlocked()
        ) && mBaseStationCommunicationUtility.getDeviceExtendedSerial() != null
        ) {
            Timber.d("Attempting PIN Unlock after BLE Connection");

            // The span opened here is closed by endSpanWithEvent on success or by endSpan on
            // the other outcomes, so each path ends it at most once.
            mSsOtelRepository.addSpan("bs_setup_pin_unlock");

            // null is passed for the PIN and the extended serial is passed as the third argument;
            // each callback below ends the span and calls the listener once.
            mPinUnlockManager.attemptPinUnlock(systemSetupProperties.getSid(), null, mBaseStationCommunicationUtility.getDeviceExtendedSerial(), new PinUnlockManager.Listener() {
                @Override
                public void onPinUnlockSuccessful() {
                    Timber.d("Successfully PIN Unlocked after BLE Connection");
                    // The flag is set before the refresh starts, so it stays true even when the
                    // refresh later fails.
                    systemSetupProperties.setPinUnlocked(true);
                    // The refresh result decides the outcome. A non-null result completes the
                    // step, and a null one fails it with UnknownError for the current state.
                    // whenComplete also gives a null result when the future completes
                    // exceptionally.
                    mRefreshUserDataUseCase.invokeFuture().whenComplete((refreshedUserData, throwable) -> {
                        if (refreshedUserData != null) {
                            listener.onOperationCompleted();
                            mSsOtelRepository.endSpanWithEvent("bs_setup_pin_unlock", "bs_setup_pin_unlock_success");

                        } else {
                            mSsOtelRepository.endSpan("bs_setup_pin_unlock");
                            listener.onOperationFailure(new ConnectToBaseStationOperationResult.UnknownError(systemSetupProperties.getState()));
                        }
                    });
                }

                @Override
                public void onPinUnlockIncorrect(Integer remainingTries) {
                    logFailure();
                    // A rejected unlock is not fatal here: the step completes and setup moves on
                    // with the system still locked.
                    listener.onOperationCompleted();
                }

                @Override
                public void onLockedOut(Integer timeoutMillis) {
                    logFailure();
                    listener.onOperationCompleted();
                }

                @Override
                public void onPinUnlockError(PinUnlockReason reason){
                    // The reason is attached while the span is still open, which is why this comes
                    // before logFailure ends it.
                    mSsOtelRepository.addEventToCurrentSpan(
                            "bs_setup_pin_unlock_failed",
                            new Pair<>("reason", reason.toString())
                    );
                    logFailure();
                    listener.onOperationCompleted();
                }

                // Shared by the three non-success callbacks, so each logs the same error and
                // closes the span in the same way.
                private void logFailure() {
                    Timber.e("PIN Unlock after BLE Connection FAILED");
                    mSsOtelRepository.endSpan("bs_setup_pin_unlock");
                }
            });
        } else {
            Timber.d("Skipping PIN Unlock after BLE Connection");
            listener.onOperationCompleted();
        }
    }
}
