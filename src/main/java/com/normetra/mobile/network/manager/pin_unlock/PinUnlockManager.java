/*
 * Declares a pin unlock attempt and four listener outcomes: success, incorrect with optional
 * attempts, lockout with optional cooldown, or an error reason.
 */
package com.normetra.mobile.network.manager.pin_unlock;

public interface PinUnlockManager {

    void attemptPinUnlock(String locationSid, String userPin, String defaultMasterPin, Listener listener);

    interface Listener {
        void onPinUnlockSuccessful();

        void onPinUnlockIncorrect(Integer remainingAttempts);

        void onLockedOut(Integer cooldownWindowSeconds);

        void onPinUnlockError(PinUnlockReason reason);
    }
}
