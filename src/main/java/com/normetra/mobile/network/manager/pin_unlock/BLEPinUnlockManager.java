/*
 * Unlocks PIN-protected BLE communication with a base station. The pin is parsed, a listener is
 * registered on the communication utility, an unlock message is sent, and a ten-second timeout is
 * posted on the main looper. A locked or unlocked reply, a lockout or the timeout reports to the
 * stored listener and then calls cleanup. Cleanup cancels the timeout, clears the listener and
 * unregisters from the utility, so a later reply or timeout finds no listener to call.
 */
package com.normetra.mobile.network.manager.pin_unlock;

import android.os.Handler;
import android.os.Looper;

import com.normetra.mobile.utils.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.utils.basestation.ProtobufFactory;
import com.normetra.mobile.utils.basestation.SimpleBSCommunicationListener;

import java.util.concurrent.TimeUnit;

public class BLEPinUnlockManager implements PinUnlockManager {

    private static final long TIMEOUT_INTERVAL = TimeUnit.SECONDS.toMillis(10);
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;
    /**
     * Set for each attempt and cleared by cleanup, and the null checks let late callbacks do
     * nothing.
     */
    private Listener mPinUnlockListener;

    private final Runnable timeoutRunnable = () -> onTimeout();
    private final SimpleBSCommunicationListener mCommunicationListener = new SimpleBSCommunicationListener() {
        @Override
        public void onBLECommsLocked(boolean isLocked) {
            if(mPinUnlockListener != null) {
                if (isLocked) {
                    // A reply saying communication is still locked counts as an incorrect pin,
                    // passed with a null attempt count.
                    mPinUnlockListener.onPinUnlockIncorrect(null);
                } else {
                    mPinUnlockListener.onPinUnlockSuccessful();
                }
            }
            cleanup();
        }

        @Override
        public void onBLELockout() {
            if(mPinUnlockListener != null) {
                // A lockout is passed with a null cooldown.
                mPinUnlockListener.onLockedOut(null);
            }
            cleanup();
        }
    };

    public BLEPinUnlockManager(BaseStationCommunicationUtility baseStationCommunicationUtility) {
        mBaseStationCommunicationUtility = baseStationCommunicationUtility;
    }

    @Override
    public void attemptPinUnlock(String locationSid, String userPin, String defaultMasterPin, Listener listener) {
        // The pin must be numeric; parseInt throws otherwise, so the pin is parsed before the
        // listener is stored and registered.
        int pushedPin;
        try {
            pushedPin = Integer.parseInt(userPin);
        } catch (NumberFormatException e) {
            listener.onPinUnlockError(PinUnlockReason.UNKNOWN);
            return;
        }
        mPinUnlockListener = listener;
        // Registering before sending means a reply that arrives right after the message is still
        // seen.
        mBaseStationCommunicationUtility.addMessageParseListener(mCommunicationListener);

        mBaseStationCommunicationUtility.sendMessage(ProtobufFactory.unlockBLE(pushedPin));

        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_INTERVAL);
    }

    private void cleanup() {
        // Passing null removes every pending callback and message on this handler, including the
        // timeout runnable.
        timeoutHandler.removeCallbacksAndMessages(null);

        mPinUnlockListener = null;
        mBaseStationCommunicationUtility.removeMessageParseListener(mCommunicationListener);
    }

    private void onTimeout() {
        if(mPinUnlockListener != null) {
            mPinUnlockListener.onPinUnlockError(PinUnlockReason.UNKNOWN);
        }
        cleanup();
    }
}
