/*
 * Holds state shared by the BLE unlock screens: the latest PIN check result, the last entered PIN,
 * a label text and the analytics events the screens log. The host sets the PinUnlockManager and
 * the events before the PIN page uses them. validateMasterPinEntry then resolves the sid and asks
 * the manager to unlock with the typed PIN. It turns each callback into one
 * BLEUnlockValidationResult, posted to the LiveData that the fragment observes.
 */
package com.normetra.mobile.features.ble_unlock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.network.manager.pin_unlock.PinUnlockManager;
import com.normetra.mobile.data.repositories.sid.SidRepository;
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason;

public class BLEUnlockViewModel extends ViewModel {
    /**
     * Results are stored with setValue, so the last one is kept and handed to each new observer.
     */
    private final MutableLiveData<BLEUnlockValidationResult> bleUnlockResultLiveData;
    private final SidRepository mSidRepository;

    private AnalyticsEvent enterPinCallUsEvent;
    private AnalyticsEvent enterPinViewedEvent;

    private AnalyticsEvent lockedOutReturnToDashboardEvent;
    private AnalyticsEvent lockedOutCallUsEvent;
    private AnalyticsEvent lockedOutViewedEvent;

    /**
     * Set before the check runs, so it holds the latest attempt even before its result arrives.
     */
    private String pinEntry;
    private CharSequence labelText;
    /**
     * Not set by the constructor. setPinUnlockManager must run before validateMasterPinEntry,
     * which dereferences this field inside the sid callback.
     */
    private PinUnlockManager pinUnlockManager;

    public BLEUnlockViewModel(SidRepository sidRepository) {
        bleUnlockResultLiveData = new MutableLiveData<>();
        mSidRepository = sidRepository;
    }

    public LiveData<BLEUnlockValidationResult> getBLEUnlockResult() {
        return bleUnlockResultLiveData;
    }

    public String getPinEntry() {
        return pinEntry;
    }

    public void setPinUnlockManager(PinUnlockManager pinUnlockManager) {
        this.pinUnlockManager = pinUnlockManager;
    }

    /**
     * Any of these may be null; the pages that read the getters skip logging for a null event.
     */
    public void setAnalyticsEvents(
            AnalyticsEvent enterPinCallUsEvent,
            AnalyticsEvent enterPinViewedEvent,

            AnalyticsEvent lockedOutReturnToDashboardEvent,
            AnalyticsEvent lockedOutCallUsEvent,
            AnalyticsEvent lockedOutViewedEvent
    ) {
        this.enterPinCallUsEvent = enterPinCallUsEvent;
        this.enterPinViewedEvent = enterPinViewedEvent;

        this.lockedOutReturnToDashboardEvent = lockedOutReturnToDashboardEvent;
        this.lockedOutCallUsEvent = lockedOutCallUsEvent;
        this.lockedOutViewedEvent = lockedOutViewedEvent;
    }

    public AnalyticsEvent getEnterPinCallUsEvent() {
        return enterPinCallUsEvent;
    }

    public AnalyticsEvent getEnterPinViewedEvent() {
        return enterPinViewedEvent;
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

    public void validateMasterPinEntry(String masterPinEntry) {
        pinEntry = masterPinEntry;

        // The unlock request is made only once the sid future completes. null is passed for the
        // extended serial because this path unlocks with the typed PIN.
        mSidRepository.getSidFuture().whenComplete((sid, throwable) -> pinUnlockManager.attemptPinUnlock(sid, masterPinEntry, null, new PinUnlockManager.Listener() {
            @Override
            public void onPinUnlockSuccessful() {
                bleUnlockResultLiveData.setValue(BLEUnlockValidationResult.SUCCESS);
            }

            @Override
            public void onPinUnlockIncorrect(Integer remainingTries) {
                bleUnlockResultLiveData.setValue(BLEUnlockValidationResult.INCORRECT);
            }

            @Override
            public void onLockedOut(Integer timeoutMillis) {
                bleUnlockResultLiveData.setValue(BLEUnlockValidationResult.LOCKED_OUT);
            }

            @Override
            public void onPinUnlockError(PinUnlockReason reason) {
                bleUnlockResultLiveData.setValue(BLEUnlockValidationResult.ERROR);
            }
        }));
    }
}
