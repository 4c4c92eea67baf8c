/*
 * Sends a PIN unlock to a REST backend through Retrofit and maps the reply to listener callbacks.
 * attemptPinUnlock builds the request body, adds telemetry headers from SsOtelRepository and
 * enqueues the call asynchronously. Status 200 reports success; any other status parses the error
 * body as JSON twice, as BackendErrorSS2 and as PINUnlockResponse, tries the error-type mapping
 * first and the reason mapping second, and falls back to an UNKNOWN error with a Crashlytics
 * breadcrumb. Transport failures other than cancellation also report UNKNOWN.
 */
package com.normetra.mobile.data.network.manager.pin_unlock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.requests.PinUnlockRequestBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.PINUnlockResponse;
import com.normetra.mobile.network.yodaservice.responses.PinUnlockReason;
import com.normetra.mobile.utils.KoinScopeUtilsKt;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class YodaPinUnlockManager implements PinUnlockManager {
    /**
     * Five minutes, used as the lockout value when a TOO_MANY_REQUESTS reply carries no cooldown.
     */
    private static final int DEFAULT_COOLDOWN_WINDOW_SECONDS = 300;

    private final NormeTraRestService mRestClient;
    private final SsOtelRepository mSsOtelRepository;

    /**
     * Resolves the REST service and the telemetry repository from Koin.
     */
    public YodaPinUnlockManager() {
        this(KoinScopeUtilsKt.getYodaRestService(), KoinJavaComponent.get(SsOtelRepository.class));
    }

    public YodaPinUnlockManager(NormeTraRestService restClient, SsOtelRepository ssOtelRepository) {
        mRestClient = restClient;
        mSsOtelRepository = ssOtelRepository;
    }

    @Override
    public void cancel() {
        //No Action to Execute
    }

    @Override
    public void attemptPinUnlock(@NonNull String systemId,
                                 @Nullable String pin,
                                 @Nullable String masterPin,
                                 @NonNull PinUnlockManager.Listener pinUnlockListener) {
        Call<PINUnlockResponse> callPinUnlock =
                mRestClient.postPINUnlock(systemId,
                        generatePinUnlockRequestBody(pin, masterPin),
                        mSsOtelRepository.getHeaderMap());
        callPinUnlock.enqueue(new Callback<PINUnlockResponse>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<PINUnlockResponse> call, Response<PINUnlockResponse> response) {

                // Only exactly 200 counts as success; every other status goes through error-body
                // parsing.
                if (response.code() == 200) {
                    pinUnlockListener.onPinUnlockSuccessful();
                } else {
                    String errorMessage = "";
                    try {
                        // string() reads the body stream; a read failure lands in the IOException
                        // branch below.
                        errorMessage = response.errorBody().string();
                        Gson gson = new Gson();
                        BackendErrorSS2 backendErrorSS2 = gson.fromJson(errorMessage, BackendErrorSS2.class);
                        PINUnlockResponse pinUnlockResponse = gson.fromJson(errorMessage, PINUnlockResponse.class);

                        // Short-circuit order matters: null parses go straight to the fallback, a
                        // DEFAULT_PIN error type wins over the reason field, and the fallback
                        // fires only when neither handler has already called the listener.
                        if (backendErrorSS2 == null || pinUnlockResponse == null ||
                                (!handleErrorTypeResponseCase(backendErrorSS2, pinUnlockListener) &&
                                !handlePINUnlockResponseCase(pinUnlockResponse, pinUnlockListener))) {
                            // An empty body parses to null and is reported as unknown.
                            String message = pinUnlockResponse != null && pinUnlockResponse.getMessage() != null ? pinUnlockResponse.getMessage() : "unknown";
                            logFirebaseCrashlytics(message);
                            pinUnlockListener.onPinUnlockError(PinUnlockReason.UNKNOWN);
                        }
                    } catch (IOException e) {
                        logFirebaseCrashlytics("IOException: " + e);
                        pinUnlockListener.onPinUnlockError(PinUnlockReason.UNKNOWN);
                    } catch (JsonParseException e) {
                        logFirebaseCrashlytics("JsonParseException: " + e);
                        pinUnlockListener.onPinUnlockError(PinUnlockReason.UNKNOWN);
                    }
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<PINUnlockResponse> call, Throwable t) {
                // A cancelled call reports nothing to the listener.
                if (!call.isCanceled()) {
                    logFirebaseCrashlytics("onFailure: " + t);
                    pinUnlockListener.onPinUnlockError(PinUnlockReason.UNKNOWN);
                }
            }
        });
    }

    /**
     * A non-null pin always wins: pin "1234" with master "9999" sends (1234, null), while pin null
     * with master "9999" sends (null, 9999).
     */
    private PinUnlockRequestBody generatePinUnlockRequestBody(@Nullable String pin, @Nullable String masterPin) {
        // If we have a non-null pin String, we will use the pin to try and unlock.
        // If pin is not set, we must use the masterPin to try and unlock.
        String requestMasterPin = pin != null ? null : masterPin;
        return new PinUnlockRequestBody(pin, requestMasterPin);
    }

    /**
     * Checks the Yoda PIN unlock response and determines the {@code Listener} callback and arguments to invoke.
     *
     * @param pinUnlockResponse The Yoda backend error response.
     * @param pinUnlockListener The {@code PinUnlockManager.Listener} callback
     * @return true when the Yoda BackendError is related to a PIN unlock and the callback has been performed.
     * Otherwise return false to address as a different type of BackendError
     */
    private boolean handlePINUnlockResponseCase(PINUnlockResponse pinUnlockResponse, PinUnlockManager.Listener pinUnlockListener) {

        PinUnlockReason reason = pinUnlockResponse.getReason();
        // A switch on a null enum throws NullPointerException, so a body with no reason is left to
        // the caller.
        if (reason == null) {
            return false;
        }
        switch (reason) {
            case INCORRECT_MASTER_PIN:
                // The value passed on is remainingAttempts plus one, so a reply with 2 remaining
                // gives onPinUnlockIncorrect(3).
                Integer remainingAttempts = pinUnlockResponse.getRemainingAttempts();
                if (remainingAttempts != null) {
                    pinUnlockListener.onPinUnlockIncorrect(remainingAttempts + 1);
                } else {
                    logFirebaseCrashlytics("remainingAttempts value null");
                    pinUnlockListener.onPinUnlockError(reason);
                }
                // Returns true even when the count was missing, because the error callback has
                // already been made.
                return true;
            case TOO_MANY_REQUESTS:
                Integer cooldownWindowSeconds = pinUnlockResponse.getCooldownWindowSeconds();
                if (cooldownWindowSeconds != null) {
                    // The cooldown seconds from the reply are passed as the lockout value.
                    pinUnlockListener.onLockedOut(cooldownWindowSeconds);
                } else {
                    logFirebaseCrashlytics("cooldownWindowSeconds value null");
                    pinUnlockListener.onLockedOut(DEFAULT_COOLDOWN_WINDOW_SECONDS);
                }
                return true;
            case REQUEST_ALREADY_IN_PROGRESS:
                logFirebaseCrashlytics("request already in progress");
                pinUnlockListener.onPinUnlockError(reason);
                return true;
            case CANNOT_USE_DEFAULT_PIN:
            case BASE_STATION_NOT_CONNECTED:
                pinUnlockListener.onPinUnlockError(reason);
                return true;
            // Unmapped reasons return false so the caller logs the message and reports UNKNOWN.
            default:
                return false;
        }
    }

    private boolean handleErrorTypeResponseCase(BackendErrorSS2 backendErrorPinUnlock,
                                                @NotNull Listener pinUnlockListener) {
        // Returns true only for the DEFAULT_PIN error type, after reporting
        // CANNOT_USE_DEFAULT_PIN.
        if (backendErrorPinUnlock.getErrorType() != null) {
            if (BackendErrorSS2.ErrorType.DEFAULT_PIN.equals(backendErrorPinUnlock.getErrorType())) {
                pinUnlockListener.onPinUnlockError(PinUnlockReason.CANNOT_USE_DEFAULT_PIN);
                return true;
            }
        }
        return false;
    }

    private void logFirebaseCrashlytics(String message) {
        // Adds a prefixed breadcrumb to the Crashlytics log rather than recording an exception.
        FirebaseCrashlytics.getInstance().log("Yoda PIN Unlock Failed: " + message);
    }

}
