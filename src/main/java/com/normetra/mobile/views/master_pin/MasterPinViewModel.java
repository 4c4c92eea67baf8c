/*
 * Backs a master PIN entry screen. The caller supplies a session id and a PinUnlockManager through
 * setData, then validateMasterPinEntry forwards the typed PIN and turns each listener callback
 * into a MasterPinValidationResult posted on a LiveData. Remaining attempts and the lockout
 * cooldown are stored in fields before the result is posted, so an observer reacting to INCORRECT
 * or LOCKED_OUT can read them through the getters. The other fields are screen options and
 * analytics events that callers set and later read back unchanged.
 */
package com.normetra.mobile.views.master_pin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.network.manager.pin_unlock.PinUnlockManager;
import com.normetra.mobile.network.manager.pin_unlock.PinUnlockReason;

public class MasterPinViewModel extends ViewModel {

    /**
     * One result stream serves every validation attempt. Because setValue is used, the manager's
     * callbacks must arrive on the main thread.
     */
    private final MutableLiveData<MasterPinValidationResult> masterPinValidatedLiveData = new MutableLiveData<>();

    private PinUnlockManager pinUnlockManager;
    private String sid;
    private Integer remainingAttempts;
    private Integer cooldownWindowMinutes;
    private int enterPinBodyText;
    private boolean allowBackPressOnEntryFragment = true;
    private boolean shouldDisplayDontHaveMasterPINButton = true;

    private AnalyticsEvent lockedOutPrimaryActionEvent;
    private AnalyticsEvent lockedOutSecondaryActionEvent;
    private AnalyticsEvent lockedOutViewedEvent;

    @NonNull
    public LiveData<MasterPinValidationResult> getMasterPinValidatedLiveData() {
        return masterPinValidatedLiveData;
    }

    public void setData(@NonNull final String sid,
                        @NonNull final PinUnlockManager pinUnlockManager) {
        this.sid = sid;
        this.pinUnlockManager = pinUnlockManager;
    }

    public void setEnterPinBodyText(@StringRes int bodyText) {
        enterPinBodyText = bodyText;
    }

    public int getEnterPinBodyText() {
        // Zero is the int default when setEnterPinBodyText was never called, and it falls back to
        // the standard body string.
        return enterPinBodyText == 0 ? R.string.enter_master_pin_body : enterPinBodyText;
    }

    public void allowBackPressOnEntryFragment(boolean allowBackPress) {
        allowBackPressOnEntryFragment = allowBackPress;
    }

    public boolean getAllowBackPressOnEntryFragment() {
        return allowBackPressOnEntryFragment;
    }

    public Integer getRemainingAttempts() {
        return remainingAttempts;
    }

    public Integer getCooldownWindowMinutes() {
        return cooldownWindowMinutes;
    }

    public void setShouldDisplayDontHaveMasterPINButton(boolean shouldDisplayDontHaveMasterPINButton) {
        this.shouldDisplayDontHaveMasterPINButton = shouldDisplayDontHaveMasterPINButton;
    }

    public boolean shouldDisplayDontHaveMasterPINButton() {
        return shouldDisplayDontHaveMasterPINButton;
    }

    /**
     * setData must have run first, since the manager and sid it stored are used here. The outcome
     * arrives asynchronously through the listener, not as a return value.
     */
    public void validateMasterPinEntry(@NonNull final String enteredMasterPin) {
        pinUnlockManager.attemptPinUnlock(sid, enteredMasterPin, null, new PinUnlockManager.Listener() {

            @Override
            public void onPinUnlockSuccessful() {
                MasterPinViewModel.this.masterPinValidatedLiveData.setValue(MasterPinValidationResult.SUCCESS);
            }

            @Override
            public void onPinUnlockIncorrect(@Nullable Integer remainingAttempts) {
                // The count is stored before posting so observers see the new value. The parameter
                // is nullable, so the manager may give no count.
                MasterPinViewModel.this.remainingAttempts = remainingAttempts;
                MasterPinViewModel.this.masterPinValidatedLiveData.setValue(MasterPinValidationResult.INCORRECT);
            }

            @Override
            public void onLockedOut(@Nullable Integer retryAfterTimeInSeconds) {
                if(retryAfterTimeInSeconds != null) {
                    // Seconds are rounded up to whole minutes, so 61 seconds becomes 2 and 60
                    // becomes 1. A null value leaves the previous cooldown in place.
                    MasterPinViewModel.this.cooldownWindowMinutes = (int) Math.ceil(retryAfterTimeInSeconds / 60.0);
                }

                MasterPinViewModel.this.masterPinValidatedLiveData.setValue(MasterPinValidationResult.LOCKED_OUT);
            }

            @Override
            public void onPinUnlockError(@NonNull PinUnlockReason pinUnlockReason) {
                switch (pinUnlockReason) {
                    case INCORRECT_MASTER_PIN:
                        // This path carries no count, so the old one is cleared rather than shown
                        // stale.
                        MasterPinViewModel.this.remainingAttempts = null;
                        MasterPinViewModel.this.masterPinValidatedLiveData.setValue(MasterPinValidationResult.INCORRECT);
                        break;

                    case BASE_STATION_NOT_CONNECTED:
                        MasterPinViewModel.this.masterPinValidatedLiveData.setValue(MasterPinValidationResult.BASE_STATION_NOT_CONNECTED);
                        break;

                    case CANNOT_USE_DEFAULT_PIN:
                        MasterPinViewModel.this.masterPinValidatedLiveData.setValue(MasterPinValidationResult.DEFAULT_PIN_ERROR);
                        break;

                    // Any reason not listed in this switch posts nothing, and observers get no
                    // result for that attempt.
                    case UNKNOWN:
                    case REQUEST_ALREADY_IN_PROGRESS:
                        MasterPinViewModel.this.masterPinValidatedLiveData.setValue(MasterPinValidationResult.ERROR);
                        break;
                }
            }
        });
    }

    /**
     * These are stored only so the lockout screen can fetch them later; nothing here sends them.
     */
    public void setLockedOutEvents(AnalyticsEvent primaryAction, AnalyticsEvent secondaryAction, AnalyticsEvent viewEvent) {
        lockedOutPrimaryActionEvent = primaryAction;
        lockedOutSecondaryActionEvent = secondaryAction;
        lockedOutViewedEvent = viewEvent;
    }

    public AnalyticsEvent getLockedOutPrimaryActionEvent() {
        return lockedOutPrimaryActionEvent;
    }

    public AnalyticsEvent getLockedOutSecondaryActionEvent() {
        return lockedOutSecondaryActionEvent;
    }

    public AnalyticsEvent getLockedOutViewedEvent() {
        return lockedOutViewedEvent;
    }
}
