/*
 * Runs a PIN unlock over the base-station Bluetooth link by sending an unlock protobuf message and
 * waiting for a lock-state callback. attemptPinUnlock parses the PIN, stores the listener,
 * registers the parse listener, sends the message and schedules a timeout on the main looper.
 * Whichever arrives first, an onBLECommsLocked or onBLELockout callback or the timeout, reports to
 * the stored listener, and cleanup then drops pending timeouts, clears the listener and
 * unregisters. systemId and masterPin are not used here.
 */
package com.normetra.mobile.data.network.manager.pin_unlock;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.bluetooth.basestation.ProtobufFactory;
import com.normetra.mobile.bluetooth.basestation.SimpleBSCommunicationListener;
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason;

import java.util.concurrent.TimeUnit;

public class BLEPinUnlockManager implements PinUnlockManager {
    /**
     * Ten seconds, which is 10000 ms, before an unanswered unlock is reported as an UNKNOWN error.
     */
    private static final long TIMEOUT_INTERVAL = TimeUnit.SECONDS.toMillis(10);

    @Nullable
    private PinUnlockManager.Listener mPinUnlockListener;
    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;

    /**
     * Bound to the main looper, so onTimeout and its listener call run on the main thread.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onTimeout;

    private final SimpleBSCommunicationListener mCommunicationListener = new SimpleBSCommunicationListener() {
        @Override
        public void onBLECommsLocked(boolean didFailToUnlock) {
            if (mPinUnlockListener != null) {
                // This path has no attempt count to pass, so the incorrect callback always gets
                // null.
                if (didFailToUnlock) {
                    mPinUnlockListener.onPinUnlockIncorrect(null);
                } else {
                    mPinUnlockListener.onPinUnlockSuccessful();
                }
            }
            cleanup();
        }

        @Override
        public void onBLELockout() {
            if (mPinUnlockListener != null) {
                // No offense count is available here, so lockout is reported with null.
                mPinUnlockListener.onLockedOut(null);
            }
            cleanup();
        }
    };

    public BLEPinUnlockManager(BaseStationCommunicationUtility baseStationCommunicationUtility) {
        mBaseStationCommunicationUtility = baseStationCommunicationUtility;
    }

    @Override
    public void cancel() {
        //No Action to Execute
    }

    @Override
    public void attemptPinUnlock(@NonNull String systemId, @Nullable String pin, @Nullable String masterPin, @NonNull PinUnlockManager.Listener pinUnlockListener) {
        // Integer.valueOf throws NumberFormatException when pin is null or not numeric, so the
        // pin is parsed before the listener is stored and registered.
        final Integer pinValue;
        try {
            pinValue = Integer.valueOf(pin);
        } catch (NumberFormatException e) {
            pinUnlockListener.onPinUnlockError(PinUnlockReason.UNKNOWN);
            return;
        }
        mPinUnlockListener = pinUnlockListener;
        mBaseStationCommunicationUtility.addMessageParseListener(mCommunicationListener);
        mBaseStationCommunicationUtility.sendMessage(ProtobufFactory.unlockBLE(pinValue));
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_INTERVAL);
    }

    private void cleanup() {
        // Removing every pending post, including the timeout, keeps a late timeout from reporting
        // a second result after a callback has already answered.
        timeoutHandler.removeCallbacksAndMessages(null);

        mPinUnlockListener = null;
        mBaseStationCommunicationUtility.removeMessageParseListener(mCommunicationListener);
    }

    /**
     * Reports only if no callback answered first; cleanup has nulled the listener by then
     * otherwise.
     */
    private void onTimeout() {
        if (mPinUnlockListener != null) {
            mPinUnlockListener.onPinUnlockError(PinUnlockReason.UNKNOWN);
        }
        cleanup();
    }
}
