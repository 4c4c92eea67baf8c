/*
 * Holds the state of one master PIN unlock and turns the four PinUnlockManager listener callbacks
 * into a single LiveData result. Callers must set the manager and sid before calling
 * validateMasterPinEntry, which records the entry and starts the attempt. The analytics events and
 * label text are only stored here so the screens can read them back later. The fragment gets this
 * model from its activity's ViewModelProvider, so every fragment in that activity shares one
 * instance.
 */
package com.normetra.mobile.views.ble_unlock;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.network.manager.pin_unlock.PinUnlockManager;
import com.normetra.mobile.network.manager.pin_unlock.PinUnlockReason;

public class BLEUnlockViewModel extends ViewModel {
    /**
     * The only output of a validation attempt; observers get the latest outcome rather than a
     * callback per attempt.
     */
    private final MutableLiveData<BLEUnlockValidationResult> bleUnlockResultLiveData = new MutableLiveData<>();
    private PinUnlockManager pinUnlockManager;

    /**
     * Identifier passed unchanged to attemptPinUnlock; it must be set before
     * validateMasterPinEntry or null is sent.
     */
    private String sid;
    /**
     * The last PIN submitted, kept even when that attempt fails.
     */
    private String pinEntry;

    private AnalyticsEvent enterPinCallUsEvent;
    private AnalyticsEvent lockedOutReturnToDashboardEvent;
    private AnalyticsEvent lockedOutCallUsEvent;
    private AnalyticsEvent lockedOutViewedEvent;
    private CharSequence labelText;

    public LiveData<BLEUnlockValidationResult> getBLEUnlockResult() {
        return bleUnlockResultLiveData;
    }

    public void setSid(String sid){
        this.sid = sid;
    }

    public String getPinEntry() {
        return pinEntry;
    }

    public void setPinUnlockManager(PinUnlockManager pinUnlockManager){
        this.pinUnlockManager = pinUnlockManager;
    }

    /**
     * Any of these may be null; readers check before logging, and LockedOutActivity.create skips
     * null events.
     */
    public void setAnalyticsEvents(
            AnalyticsEvent enterPinCallUsEvent,
            AnalyticsEvent lockedOutReturnToDashboardEvent,
            AnalyticsEvent lockedOutCallUsEvent,
            AnalyticsEvent lockedOutViewedEvent){
        this.enterPinCallUsEvent = enterPinCallUsEvent;
        this.lockedOutReturnToDashboardEvent = lockedOutReturnToDashboardEvent;
        this.lockedOutCallUsEvent = lockedOutCallUsEvent;
        this.lockedOutViewedEvent = lockedOutViewedEvent;
    }

    public AnalyticsEvent getEnterPinCallUsEvent() {
        return enterPinCallUsEvent;
    }

    public AnalyticsEvent getLockedOutReturnToDashboardEvent() {
        return lockedOutReturnToDashboardEvent;
    }

    public AnalyticsEvent getLockedOutCallUsEvent() {
        return lockedOutCallUsEvent;
    }

    public AnalyticsEvent getLockedOutViewedEvent() {
        return lockedOutViewedEvent;
    }

    public CharSequence getLabelText() {
        return labelText;
    }

    public void setLabelText(CharSequence labelText) {
        this.labelText = labelText;
    }

    /**
     * pinUnlockManager must have been set first, or this throws a NullPointerException; the third
     * argument is always passed as null.
     */
    public void  validateMasterPinEntry(String masterPinEntry){
        this.pinEntry = masterPinEntry;
        pinUnlockManager.attemptPinUnlock(
                sid, masterPinEntry, null,
                new PinUnlockManager.Listener() {
                    @Override
                    public void onPinUnlockSuccessful() {
                        // LiveData.setValue throws off the main thread, so the manager must call
                        // this listener on the main thread.
                        bleUnlockResultLiveData.setValue(BLEUnlockValidationResult.SUCCESS);
                    }

                    @Override
                    public void onPinUnlockIncorrect(@Nullable Integer attemptsRemaining) {
                        // The remaining-attempt count is dropped; only the INCORRECT outcome
                        // reaches the screen.
                        bleUnlockResultLiveData.setValue(BLEUnlockValidationResult.INCORRECT);
                    }

                    @Override
                    public void onLockedOut(@Nullable Integer lockoutPeriod) {
                        // The lockout period is dropped as well; the locked-out screen shows fixed
                        // text.
                        bleUnlockResultLiveData.setValue(BLEUnlockValidationResult.LOCKED_OUT);
                    }

                    @Override
                    public void onPinUnlockError(@Nullable PinUnlockReason reason) {
                        // Any reason, including null, maps to the same ERROR outcome.
                        bleUnlockResultLiveData.setValue(BLEUnlockValidationResult.ERROR);
                    }
                }
        );
    }

}
