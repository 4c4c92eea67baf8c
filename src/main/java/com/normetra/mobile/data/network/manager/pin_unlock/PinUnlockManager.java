/*
 * Contract for PIN unlock attempts: the caller passes a system id, a PIN or master PIN and a
 * Listener, and the implementation reports the outcome through the Listener's success, lockout,
 * incorrect or error callbacks.
 */
package com.normetra.mobile.data.network.manager.pin_unlock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason;

public interface PinUnlockManager {
    interface Listener {
        void onPinUnlockSuccessful();

        void onLockedOut(@Nullable Integer remainingOffenses);

        void onPinUnlockIncorrect(@Nullable Integer totalAttempts);

        void onPinUnlockError(@NonNull PinUnlockReason reason);
    }

    void attemptPinUnlock(@NonNull String systemId, @Nullable String pin, @Nullable String masterPin, @NonNull PinUnlockManager.Listener pinUnlockListener);

    void cancel();
}
