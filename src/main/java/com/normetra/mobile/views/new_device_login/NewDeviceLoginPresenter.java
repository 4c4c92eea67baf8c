/*
 * Runs the approval step of a new-device login by polling a token endpoint with an out-of-band
 * code and an MFA token until the user approves, then confirming the new session with an auth
 * check and reporting to the view listener. A poll that returns an access token leads to
 * checkToken. A pending answer schedules mfaChallengeGetToken again on pollingHandler after
 * mfaInterval seconds, and a slow-down error first lengthens that interval by one second. Other
 * outcomes go through deviceVerificationFailed. postMFAChallenge resends the challenge and
 * restarts polling with the new code. The two handlers and the poll call in flight are shared
 * state that clearHandlers cancels.
 */
package com.normetra.mobile.views.new_device_login;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.normetra.mobile.R;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.network.requests.MFAAuthTokenRequestBody;
import com.normetra.mobile.models.network.requests.MFAChallengeBodyRequest;
import com.normetra.mobile.models.network.responses.MFAChallengeResponse;
import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class NewDeviceLoginPresenter {

    private final String TAG = NewDeviceLoginPresenter.class.getName();
    private Context context;
    private final String SLOW_DOWN_ERROR = "slow_down"; //String from the API when slowing down posting MFA challenge
    private final String INVALID_GRANT_ERROR = "invalid_grant"; //String from the API when invalid grant/ MFA timeout
    /**
     * The value keeps its double quotes because it is compared with JsonElement.toString(), which
     * writes a JSON string with its quotes; the error-body checks use getString and the unquoted
     * constants.
     */
    private final String AUTHORIZATION_PENDING = "\"authorization_pending\"";
    private final String ACCESS_TOKEN = "access_token";
    private final String USER_ID = "userId";
    public static final String USER_COUNTRY = "country";
    public static final String ERROR_KEY = "error";
    public static final String MFA_TOKEN_KEY = "mfa_token";
    private final String GRANT_TYPE = "http://vendor.example/oauth/grant-type/mfa-oob";
    public static final String MFA_REQUIRED_ERROR = "mfa_required";
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the presenter
     * must be built on a Looper thread; delayed polls and the stop task run there.
     */
    private final Handler pollingHandler = new Handler();
    private final Handler stopPollingHandler = new Handler();
    private final int SLOW_DOWN_BY = 1;
    /**
     * Both values are in seconds. Polling fails once mfaInterval reaches 10, so an interval of 10
     * or more fails on the first pending answer.
     */
    private final int MAX_INTERVAL_CALL = 10;
    /**
     * 5 * 60 * 1000 = 300000 milliseconds.
     */
    private final long FIVE_MINUTES = 5 * 60 * 1000;
    private NewDeviceLoginListener view;
    private NormeTraRestService restClient;
    private String oobCode;
    private String mfaToken;
    private int mfaInterval;
    private String defaultErrorMessage;
    /**
     * Only the latest poll call is kept, so clearHandlers can cancel it and onFailure can tell a
     * cancellation from a real failure.
     */
    private Call<JsonObject> mfaChallengeGetTokenCall;

    public final static String CHALLENGE_TYPE = "oob";

    /**
     * mfaInterval is taken in seconds. The context must resolve string resources, both here and
     * later for toasts.
     */
    NewDeviceLoginPresenter(NewDeviceLoginListener view,
                            Context context,
                            String oobCode,
                            String mfaToken,
                            int mfaInterval){
        this.context = context;
        this.view = view;
        this.oobCode = oobCode;
        this.mfaToken = mfaToken;
        this.mfaInterval = mfaInterval;

        restClient = NormeTraRestClient.getService();

        defaultErrorMessage = context.getString(R.string.login_error_default);
    }

    /**
     * Posts the MFA challenge to the server.
     * If successful, polling for the token begins.
     */
    void postMFAChallenge(){
        // Clearing first cancels a poll in flight, any scheduled poll and the five-minute stop
        // task, so the old code is not polled next to the new one; the stop task is not scheduled
        // again here.
        clearHandlers();
        String basicAuth = Utility.getCredentials(false);
        MFAChallengeBodyRequest MFAChallengeBodyRequest = new MFAChallengeBodyRequest(mfaToken, basicAuth, CHALLENGE_TYPE);

        restClient.postMFAChallenge(MFAChallengeBodyRequest).enqueue(new Callback<MFAChallengeResponse>() {
            @Override
            public void onResponse(Call<MFAChallengeResponse> call, Response<MFAChallengeResponse> response) {
                if (response.isSuccessful()){
                    // The resent challenge brings a new out-of-band code, which the polls send
                    // from now on.
                    oobCode = response.body().getOobCode();
                    Toast.makeText(context,context.getString(R.string.email_resent), Toast.LENGTH_SHORT).show();
                    // Polling restarts at once, without waiting mfaInterval, and mfaInterval keeps
                    // any earlier slow-down increments.
                    mfaChallengeGetToken();
                }
                else{
                    Log.e(TAG, "postMFAChallenge() onResponse: " + response.code());
                    deviceVerificationFailed(defaultErrorMessage, "Post_MFA_Challenge_Fail");
                }
            }

            @Override
            public void onFailure(Call<MFAChallengeResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t.getMessage());
                deviceVerificationFailed(defaultErrorMessage, "Post_MFA_Challenge_Fail");
            }
        });
    }

    /**
     * Polls until the MFA challenge is complete or the challenge times out.
     */
    void mfaChallengeGetToken() {
        String basicAuth = Utility.getCredentials(false);
        // Each poll sends the oobCode given at construction, or the one of the latest resent
        // challenge.
        MFAAuthTokenRequestBody mfaAuthTokenRequestBody = new MFAAuthTokenRequestBody(GRANT_TYPE, basicAuth, mfaToken, oobCode);

        // Stored in the field before enqueueing, so clearHandlers can cancel this exact call.
        mfaChallengeGetTokenCall = restClient.mfaChallengeGetToken(mfaAuthTokenRequestBody);
        mfaChallengeGetTokenCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A non-2xx reply reaches the error handler only when it has an error body;
                // without one, no branch runs, no poll is scheduled and the view gets no callback.
                if (response.isSuccessful()){

                    // Only HTTP 200 with a body is examined; any other 2xx code or a null body is
                    // a failure.
                    if (response.code() == 200 && response.body() != null){
                        if (response.body().has(ACCESS_TOKEN)){
                            // The raw token JSON goes to the view before the auth check. No
                            // further poll is scheduled, and the handlers are cleared only after
                            // the check succeeds or fails.
                            view.onDeviceSuccessfullyVerified(response.body().toString());
                            checkToken();
                            return;
                        } else if (response.body().has(ERROR_KEY) && response.body().get(ERROR_KEY).toString().equals(AUTHORIZATION_PENDING)){
                            // A pending answer keeps the current interval, so polls repeat every
                            // mfaInterval seconds.
                            mfaChallengeGetTokenWithDelay(false);
                        } else {
                            Log.e(TAG, "onResponse: mfaChallengeGetToken() failed to get error message 'authorization_pending'");
                            deviceVerificationFailed(defaultErrorMessage, "Get_Token_Authorization_Pending");
                        }
                    } else {
                        Log.e(TAG, "onResponse: mfaChallengeGetToken() "+response.code());
                        deviceVerificationFailed(defaultErrorMessage, "MFA_Challenge_Get_Token_Fail");
                    }

                } else if (response.errorBody() != null){
                    try {
                        // string() consumes the error body, so it is read once and handed over as
                        // text.
                        handleMfaChallengeTokenErrorResponse(response.errorBody().string(),response.code());
                    } catch (IOException e) {
                        Log.e(TAG, "mfaChallengeGetToken: ", e );
                        deviceVerificationFailed(defaultErrorMessage, "MFA_Challenge_Get_Token_Fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, "mfaChallengeGetToken: ", t );
                // Cancelling through clearHandlers also ends in onFailure, and this check keeps
                // such a stop from being reported as a failed verification.
                if (!mfaChallengeGetTokenCall.isCanceled()) {
                    deviceVerificationFailed(defaultErrorMessage, "MFA_Challenge_Get_Token_Fail");
                }
            }
        });

    }

    /**
     * Stops all polling after five minutes.
     */
    void scheduleStopPollingHandler() {

        // After 300000 ms any poll in flight is cancelled and scheduled polls are dropped, with no
        // view callback. Because clearHandlers also clears this handler, any earlier clear
        // (resend, failure, success) removes this timer, so it must be scheduled again afterwards.
        stopPollingHandler.postDelayed(
                this::clearHandlers,
                FIVE_MINUTES
        );
    }

    /**
     * Checks to see that the token is valid and needs to match the userId provided in the API authcheck
     */
    private void checkToken() {
        restClient.authCheck().enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {

                if (response.isSuccessful() && response.body() != null){
                    // If the map lacks the key, userId is null and is stored as it is.
                    String userId = response.body().get(USER_ID);
                    Utility.storeUserId(context, userId);
                    // Clearing here also removes the five-minute stop task, so it cannot fire
                    // after a finished login.
                    clearHandlers();
                    view.onAuthChecked();
                }
                else {
                    Log.e(TAG, "AuthCheck failed. Response is not successful");
                    deviceVerificationFailed(defaultErrorMessage, "Check_Token_Fail");
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                Log.e(TAG, "onFailure: AuthCheck failed"+"throwable: "+t);
                deviceVerificationFailed(defaultErrorMessage, "Check_Token_Fail");
            }
        });
    }

    /**
     * Handle the MFA challenge response errors:
     * <p>
     * For status: 429 error message "slow_down" slow down the requests by 1 second
     * For status: 403 error message "invalid_grant" means MFA timed out
     *
     * @param errorResponse response body of an error
     * @param statusCode    status code of the response
     */
    private void handleMfaChallengeTokenErrorResponse(String errorResponse, int statusCode) {
        JSONObject jObjError;
        try {
            // Text that is not a JSON object ends in the generic failure.
            jObjError = new JSONObject(errorResponse);
        } catch (JSONException e) {
            Log.e(TAG, "handleMfaChallengeTokenErrorResponse: ", e);
            deviceVerificationFailed(defaultErrorMessage, "MFA_Challenge_Get_Token_Fail");
            return;
        }

        // A parsed error body without an error key is reported to the view as a failure.
        if (jObjError.has(ERROR_KEY)) {
            String errorMessage;
            try {
                // The literal "error" is the same key as ERROR_KEY.
                errorMessage = jObjError.getString("error");
            } catch (JSONException e) {
                Log.e(TAG, "handleMfaChallengeTokenErrorResponse: ", e);
                deviceVerificationFailed(defaultErrorMessage, "MFA_Challenge_Get_Token_Fail");
                return;
            }

            // For example, a 429 with slow_down and an interval of 4 schedules the next poll after
            // 5 seconds. Any other pairing, such as a 429 with a different message, takes the
            // generic failure.
            if (statusCode == 429 && errorMessage.equals(SLOW_DOWN_ERROR)) {
                mfaChallengeGetTokenWithDelay(true);
            } else if (statusCode == 403 && errorMessage.equals(INVALID_GRANT_ERROR)) {
                deviceVerificationFailed(context.getString(R.string.mfa_challenge_timeout), "MFA_Challenge_Timeout");
            } else {
                Log.e(TAG, "handleMfaChallengeTokenErrorResponse: not valid Error Code or Error Message");
                deviceVerificationFailed(defaultErrorMessage, "MFA_Challenge_Get_Token_Fail");
            }
        } else {
            Log.e(TAG, "handleMfaChallengeTokenErrorResponse: error body has no error key");
            deviceVerificationFailed(defaultErrorMessage, "MFA_Challenge_Get_Token_Fail");
        }
    }

    /**
     * For time outs and slow downs by API we delay the requests
     * @param slowDown whether the API asked to slow down, which lengthens the polling interval
     */
    private void mfaChallengeGetTokenWithDelay(boolean slowDown) {
        if (slowDown) {
            // Increments persist for the presenter's lifetime, across resends too.
            mfaInterval = mfaInterval + SLOW_DOWN_BY;
        }
        // The limit is checked after the increment: at 9, a slow-down gives 10 and fails instead
        // of waiting.
        if (mfaInterval >= MAX_INTERVAL_CALL) {
            deviceVerificationFailed(context.getString(R.string.mfa_challenge_timeout), "Max_Interval_Timeout");
        } else {
            // The interval in seconds is converted to milliseconds, for example 5 to 5000.
            pollingHandler.postDelayed(this::mfaChallengeGetToken, mfaInterval * 1000);
        }
    }

    /**
     * Each failure path shows the user-facing message as a long toast, passes the short code such
     * as "Max_Interval_Timeout" to the view, then cancels all polling.
     */
    private void deviceVerificationFailed(String errorMessage, String errorCode){
        Toast.makeText(context,errorMessage,Toast.LENGTH_LONG).show();
        view.onDeviceVerificationFailed(errorCode);
        clearHandlers();
    }

    /**
     * Remove all handler callbacks.
     */
    void clearHandlers() {
        // The call is null until the first poll has been made.
        if (mfaChallengeGetTokenCall != null){
            mfaChallengeGetTokenCall.cancel();
        }
        // A null token removes every callback and message posted to the handler.
        pollingHandler.removeCallbacksAndMessages(null);
        stopPollingHandler.removeCallbacksAndMessages(null);
    }
}
