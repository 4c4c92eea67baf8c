/*
 * Holds the settings and results of the master PIN screens and sends the unlock request. A caller
 * first gives the sid, manager and operation type to setData. validateMasterPinEntry then opens a
 * span and calls the manager. Each listener callback maps its outcome to a
 * MasterPinValidationResult, which closes the span and posts the result. The incorrect and
 * locked-out callbacks also store the attempts left and the cooldown, which getErrorText and
 * getCooldownWindowMinutes read after the result arrives. The remaining fields are screen settings
 * that the screens set and read back.
 */
package com.normetra.mobile.features.master_pin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.data.network.manager.pin_unlock.PinUnlockManager;
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason;
import com.normetra.mobile.views.master_pin.MasterPinValidationResult;

import kotlin.Pair;

/**
 * Shared by the master PIN screens of a flow. Each validation result is published once as a
 * LiveEvent, and each attempt is traced as one span named after the operation.
 */
public class MasterPinViewModel extends AndroidViewModel {

    private static final String SPAN_PREFIX = "master_pin_";

    private final SsOtelRepository otelRepository;
    private final MutableLiveData<LiveEvent<MasterPinValidationResult>> masterPinValidatedLiveData = new MutableLiveData<>();

    /**
     * Null until setData runs; validateMasterPinEntry calls it without a check.
     */
    private PinUnlockManager pinUnlockManager;
    /**
     * Defaults to UNLOCK, so a span name exists even before setData.
     */
    private OperationType operationType = OperationType.UNLOCK;
    private String sid;
    /**
     * Null means no count. It is written only on incorrect results and kept across other outcomes.
     */
    private Integer remainingAttempts;
    /**
     * Set only when a lockout gives a retry time. A lockout without one keeps the previous value,
     * which starts as null.
     */
    private Integer cooldownWindowMinutes;
    /**
     * Stays 0 until setEnterPinBodyText runs; getEnterPinBodyText turns 0 into the default text.
     */
    private int enterPinBodyText;
    private boolean allowBackPressOnEntryFragment = true;
    private boolean shouldDisplayDontHaveMasterPINButton = true;

    private AnalyticsEvent lockedOutPrimaryActionEvent;
    private AnalyticsEvent lockedOutSecondaryActionEvent;
    private AnalyticsEvent lockedOutViewedEvent;

    public MasterPinViewModel(@NonNull Application application, @NonNull SsOtelRepository otelRepository) {
        super(application);
        this.otelRepository = otelRepository;
    }

    @NonNull
    public LiveData<LiveEvent<MasterPinValidationResult>> getMasterPinValidatedLiveData() {
        return masterPinValidatedLiveData;
    }

    /**
     * Must be called before validateMasterPinEntry, which uses the manager and the sid.
     */
    public void setData(@NonNull String sid, @NonNull PinUnlockManager pinUnlockManager, @NonNull OperationType operationType) {
        this.sid = sid;
        this.pinUnlockManager = pinUnlockManager;
        this.operationType = operationType;
    }

    public void setSid(@NonNull String sid) {
        this.sid = sid;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setEnterPinBodyText(@StringRes int bodyText) {
        enterPinBodyText = bodyText;
    }

    /**
     * Zero means no resource was set, so the default master PIN body text is used.
     */
    public int getEnterPinBodyText() {
        return enterPinBodyText == 0 ? R.string.enter_master_pin_body : enterPinBodyText;
    }

    public void allowBackPressOnEntryFragment(boolean allowBackPress) {
        allowBackPressOnEntryFragment = allowBackPress;
    }

    public boolean getAllowBackPressOnEntryFragment() {
        return allowBackPressOnEntryFragment;
    }

    public Integer getCooldownWindowMinutes() {
        return cooldownWindowMinutes;
    }

    /**
     * The remaining attempts of the last incorrect entry, e.g. "2 attempts remaining"; empty when
     * the server gave no count.
     */
    @NonNull
    public String getErrorText() {
        // For example, 2 picks the plural form for a quantity of 2 and formats it with 2.
        if (remainingAttempts == null) return "";
        return getApplication().getResources().getQuantityString(
                R.plurals.attempts_remaining, remainingAttempts, remainingAttempts);
    }

    public void setShouldDisplayDontHaveMasterPINButton(boolean shouldDisplayDontHaveMasterPINButton) {
        this.shouldDisplayDontHaveMasterPINButton = shouldDisplayDontHaveMasterPINButton;
    }

    public boolean shouldDisplayDontHaveMasterPINButton() {
        return shouldDisplayDontHaveMasterPINButton;
    }

    public void validateMasterPinEntry(@NonNull String enteredMasterPin) {
        // The span name joins the prefix and the lower-cased operation; UNLOCK gives
        // "master_pin_unlock". The same name later closes the span.
        String spanName = SPAN_PREFIX + operationType.name().toLowerCase();
        otelRepository.addSpan(spanName);
        pinUnlockManager.attemptPinUnlock(sid, enteredMasterPin, null, new PinUnlockManager.Listener() {

            @Override
            public void onPinUnlockSuccessful() {
                publish(spanName, MasterPinValidationResult.SUCCESS);
            }

            @Override
            public void onPinUnlockIncorrect(@Nullable Integer attemptsLeft) {
                // Stored before publish, so an observer that calls getErrorText on this result
                // already sees the new count.
                remainingAttempts = attemptsLeft;
                publish(spanName, MasterPinValidationResult.INCORRECT);
            }

            @Override
            public void onLockedOut(@Nullable Integer retryAfterTimeInSeconds) {
                if (retryAfterTimeInSeconds != null) {
                    // Rounded up to whole minutes, so 61 seconds gives 2.
                    cooldownWindowMinutes = (int) Math.ceil(retryAfterTimeInSeconds / 60.0);
                }
                // Published even when no retry time came, so the cooldown may still hold an older
                // value or null.
                publish(spanName, MasterPinValidationResult.LOCKED_OUT);
            }

            @Override
            public void onPinUnlockError(@NonNull PinUnlockReason pinUnlockReason) {
                switch (pinUnlockReason) {
                    case INCORRECT_MASTER_PIN:
                        // Cleared so this incorrect result shows an empty error text instead of an
                        // old count.
                        remainingAttempts = null;
                        publish(spanName, MasterPinValidationResult.INCORRECT);
                        break;
                    case BASE_STATION_NOT_CONNECTED:
                        publish(spanName, MasterPinValidationResult.BASE_STATION_NOT_CONNECTED);
                        break;
                    case CANNOT_USE_DEFAULT_PIN:
                        publish(spanName, MasterPinValidationResult.DEFAULT_PIN_ERROR);
                        break;
                    case UNKNOWN:
                    // Both reasons fall through to the same generic ERROR result.
                    case REQUEST_ALREADY_IN_PROGRESS:
                        publish(spanName, MasterPinValidationResult.ERROR);
                        break;
                    default:
                        // Other reasons publish no result, as before; only the span is closed.
                        otelRepository.endSpanWithEvent(spanName, pinUnlockReason.name(), new Pair[0]);
                        break;
                }
            }
        });
    }

    /**
     * Suppresses the unchecked warning for the raw Pair array passed as the event's data.
     */
    @SuppressWarnings("unchecked")
    private void publish(String spanName, MasterPinValidationResult result) {
        // The span is ended with the result's name before observers receive it.
        otelRepository.endSpanWithEvent(spanName, result.name(), new Pair[0]);
        // LiveData.setValue must run on the main thread, so publish depends on where the manager's
        // listener is called.
        masterPinValidatedLiveData.setValue(new LiveEvent<>(result));
    }

    /**
     * The three events are stored as given, null included, and the getters return them unchanged.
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
