/*
 * Unlocks a location by posting the pin to the REST service and turning the reply into listener
 * calls. Only HTTP 200 is success. Any other status has its error body parsed twice with Gson,
 * once as a generic backend error and once as a pin unlock response, and the two handlers are
 * tried in that order. Unhandled cases and IO or JSON failures end as an UNKNOWN error. Failures
 * are logged to Crashlytics under a common prefix, and cancelled calls report nothing.
 */
package com.normetra.mobile.network.manager.pin_unlock;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.network.requests.PinUnlockRequestBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.PINUnlockResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class YodaPinUnlockManager implements PinUnlockManager {

    /**
     * Fallback lockout length of 300 seconds, used when a TOO_MANY_REQUESTS reply has no cooldown
     * value.
     */
    private static final int DEFAULT_COOLDOWN_WINDOW_SECONDS = 300;

    @Override
    public void attemptPinUnlock(String locationSid, String userPin, String defaultMasterPin, Listener listener) {
        Call<PINUnlockResponse> call = NormeTraRestClient.getService().postPINUnlock(locationSid, userPin, generatePinUnlockRequestBody(userPin, defaultMasterPin));
        call.enqueue(new Callback<PINUnlockResponse>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<PINUnlockResponse> call, Response<PINUnlockResponse> response) {
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // goes to error parsing.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    listener.onPinUnlockSuccessful();
                } else {
                    try {
                        // string() consumes the body, so it is read once and the same text feeds
                        // both Gson parses. It can throw IOException, caught below.
                        String errorBody = response.errorBody().string();
                        Gson gson = new Gson();

                        // Gson returns null for an empty body, which the null checks below send to
                        // UNKNOWN.
                        BackendErrorSS2 errorBodyObject = gson.fromJson(errorBody, BackendErrorSS2.class);
                        PINUnlockResponse PINUnlockResponse = gson.fromJson(errorBody, PINUnlockResponse.class);

                        // Handle the different response cases; the second is only tried if the first did not match
                        if (errorBodyObject == null || PINUnlockResponse == null
                                || (!handleErrorTypeResponseCase(errorBodyObject, listener)
                                && !handlePINUnlockResponseCase(PINUnlockResponse, listener))) {
                            // Reached when the body is empty or neither handler matched; the server
                            // message is logged when present.
                            String message = PINUnlockResponse != null && PINUnlockResponse.getMessage() != null ? PINUnlockResponse.getMessage() : "unknown";
                            // Only the server message is logged, or "unknown" when there is none.
                            logFirebaseCrashlytics(message);
                            listener.onPinUnlockError(PinUnlockReason.UNKNOWN);
                        }

                    } catch (IOException iOE) {
                        logFirebaseCrashlytics("IOException: " + iOE);
                        listener.onPinUnlockError(PinUnlockReason.UNKNOWN);
                    } catch (JsonParseException e) {
                        logFirebaseCrashlytics("JsonParseException: " + e);
                        listener.onPinUnlockError(PinUnlockReason.UNKNOWN);
                    }
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<PINUnlockResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    logFirebaseCrashlytics("onFailure: " + t);
                    listener.onPinUnlockError(PinUnlockReason.UNKNOWN);
                }
            }
        });
    }

    private PinUnlockRequestBody generatePinUnlockRequestBody(String userPin, String defaultMasterPin) {
        // The default master pin is sent only when no user pin is given. A non-null user pin gives
        // (userPin, null), and a null user pin gives (null, defaultMasterPin).
        String systemMasterPin = userPin != null ? null : defaultMasterPin;
        return new PinUnlockRequestBody(userPin, systemMasterPin);
    }

    private boolean handlePINUnlockResponseCase(PINUnlockResponse PINUnlockResponse, Listener listener) {
        PinUnlockReason reason = PINUnlockResponse.getReason();
        // An unrecognised reason string leaves reason null, and switching on null throws
        // NullPointerException, so that case is left to the caller.
        if (reason == null) {
            return false;
        }
        switch (reason) {
            case REQUEST_ALREADY_IN_PROGRESS:
                logFirebaseCrashlytics("request already in progress");
                listener.onPinUnlockError(reason);
                return true;
            case INCORRECT_MASTER_PIN:
                Integer remainingAttempts = PINUnlockResponse.getRemainingAttempts();
                if (remainingAttempts != null) {
                    // The server's remaining attempts is increased by one before it reaches the
                    // listener, so a reply of 2 is reported as 3.
                    listener.onPinUnlockIncorrect(remainingAttempts + 1);
                } else {
                    logFirebaseCrashlytics("remainingAttempts value null");
                    listener.onPinUnlockError(reason);
                }
                return true;
            case TOO_MANY_REQUESTS:
                Integer cooldownWindowSeconds = PINUnlockResponse.getCooldownWindowSeconds();
                if (cooldownWindowSeconds != null) {
                    listener.onLockedOut(cooldownWindowSeconds);
                } else {
                    logFirebaseCrashlytics("cooldownWindowSeconds value null");
                    // Without a cooldown in the reply, the lockout still happens, using the
                    // 300-second default.
                    listener.onLockedOut(DEFAULT_COOLDOWN_WINDOW_SECONDS);
                }
                return true;
            case CANNOT_USE_DEFAULT_PIN:
            case BASE_STATION_NOT_CONNECTED:
                listener.onPinUnlockError(reason);
                return true;
            // Only UNKNOWN reaches here, and false lets the caller report it as UNKNOWN.
            default:
                return false;
        }
    }

    private boolean handleErrorTypeResponseCase(BackendErrorSS2 errorObject, Listener listener) {
        if (errorObject.getErrorType() != null) {
            BackendErrorSS2.ErrorType errorType = errorObject.getErrorType();
            // Only the DEFAULT_PIN error type is handled here. Any other type, or none, returns
            // false so the pin unlock response is tried next.
            if (BackendErrorSS2.ErrorType.DEFAULT_PIN.equals(errorType)) {
                listener.onPinUnlockError(PinUnlockReason.CANNOT_USE_DEFAULT_PIN);
                return true;
            }
        }
        return false;
    }

    private void logFirebaseCrashlytics(String message) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log("Yoda PIN Unlock Failed: " + message);
    }
}
