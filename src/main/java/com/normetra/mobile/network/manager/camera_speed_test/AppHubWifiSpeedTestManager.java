/*
 * Runs a camera Wi-Fi speed test against the AppHub REST service in up to three asynchronous
 * requests and turns each outcome into a WifiSpeedTestListener callback, usually with an analytics
 * event. startSpeedTest posts the test, and a 202 carrying an operation id hands off to
 * getSpeedTestOperation. That method fetches the operation once and, if it is still pending,
 * fetches it once more with the ETag from the first reply before giving up with TIMEOUT. The two
 * Call fields hold the requests in flight so cancelSpeedTest can cancel them, and both onFailure
 * handlers stay silent for cancelled calls.
 */
package com.normetra.mobile.network.manager.camera_speed_test;

import android.os.Bundle;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.enums.CameraSpeedTestType;
import com.normetra.mobile.models.enums.SetupStatus;
import com.normetra.mobile.models.network.responses.AppHubWifiSpeedTestResponse;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class AppHubWifiSpeedTestManager implements WifiSpeedTestManager {

    /**
     * Most recent test-starting POST; it is kept only so cancelSpeedTest can cancel it, and each
     * startSpeedTest call replaces it.
     */
    private Call<AppHubWifiSpeedTestResponse> call;
    /**
     * Most recent operation-status request; each poll overwrites it, so cancelSpeedTest reaches
     * the request currently in flight.
     */
    private Call<OperationsResponse<AppHubWifiSpeedTestResponse>> operationCall;

    @Override
    public void startSpeedTest(String cameraUuid, WifiSpeedTestListener listener) {
        // Captured once and passed down through polling, so every reported duration covers the
        // whole test, not just the last request.
        final long testStartTime = System.currentTimeMillis();

        // Logged without a duration, because a null Long makes logAnalytics leave the parameter
        // out.
        logAnalytics(AnalyticsEvent.Camera_Speed_Test_Initiated, null);
        call = NormeTraRestClient.getAppHubRestService().postCameraWifiSpeedTest(
                cameraUuid,
                CameraSpeedTestType.ALL.name()
        );
        call.enqueue(new Callback<AppHubWifiSpeedTestResponse>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<AppHubWifiSpeedTestResponse> call, Response<AppHubWifiSpeedTestResponse> response) {
                // Whole seconds by integer division: a reply 4,999 ms after the start gives 4, and
                // anything under a second gives 0.
                long speedTestDuration = (System.currentTimeMillis() - testStartTime) / 1000;

                switch (response.code()) {
                    case 200: // success
                        // A result counts as success only when the status is COMPLETED and both
                        // rssi and uploadSpeed are present. Otherwise the server's reason is used,
                        // and a missing reason is reported as an unknown error.
                        if (response.body() != null
                                && response.body().getStatus() == SetupStatus.COMPLETED
                                && response.body().getResults() != null
                                && response.body().getResults().getRssi() != null
                                && response.body().getResults().getUploadSpeed() != null) {

                            listener.onSpeedTestCompleted(response.body().getResults());
                            logAnalytics(AnalyticsEvent.Camera_Speed_Test_Success, speedTestDuration);

                        } else if (response.body() != null) {
                            listener.onSpeedTestFailed(reasonOrUnknown(response.body().getReason()));
                            logAnalytics(response.body().getReason(), speedTestDuration);
                        } else {
                            listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                            logAnalytics(AnalyticsEvent.Camera_Speed_Test_Unknown_Error, speedTestDuration);
                        }
                        break;

                    // The test was accepted but may not have finished: a waking-up camera is
                    // reported at once, an operation id starts polling, and anything else is an
                    // unknown error.
                    case 202: // accepted
                        if (response.body() != null && response.body().getReason() == WifiSpeedTestResponseError.CAMERA_IS_WAKING_UP) {
                            listener.onSpeedTestFailed(response.body().getReason());
                            logAnalytics(response.body().getReason(), speedTestDuration);

                        } else if (response.body() != null && response.body().getOperationUuid() != null) {
                            // Starts polling with no ETag, which allows getSpeedTestOperation one
                            // follow-up request if the operation is still pending; the listener
                            // and start time carry over.
                            getSpeedTestOperation(response.body().getOperationUuid(), testStartTime, null, listener);

                        } else {
                            listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                            logAnalytics(AnalyticsEvent.Camera_Speed_Test_Unknown_Error, speedTestDuration);
                        }
                        break;

                    // Every 400 is reported as CAMERA_NOT_FOUND without reading the body.
                    case 400: // error
                        listener.onSpeedTestFailed(WifiSpeedTestResponseError.CAMERA_NOT_FOUND);
                        logAnalytics(AnalyticsEvent.Camera_Speed_Test_Camera_Not_Found, speedTestDuration);
                        break;

                    // All other codes become UNKNOWN_ERROR, including 2xx codes other than 200 and
                    // 202.
                    default:
                        listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                        logAnalytics(AnalyticsEvent.Camera_Speed_Test_Unknown_Error, speedTestDuration);
                        break;
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<AppHubWifiSpeedTestResponse> call, Throwable throwable) {
                // Cancellation reaches onFailure, and this check keeps cancelSpeedTest from
                // producing a failure callback or an analytics event.
                if (!call.isCanceled()) {
                    long speedTestDuration = (System.currentTimeMillis() - testStartTime) / 1000;
                    listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                    logAnalytics(AnalyticsEvent.Camera_Speed_Test_Unknown_Error, speedTestDuration);
                }
            }
        });
    }

    /**
     * Can be called before any test has started because both fields are null-checked; the
     * cancelled calls end in onFailure, where the isCanceled checks suppress callbacks.
     */
    @Override
    public void cancelSpeedTest() {
        if (call != null) {
            call.cancel();
        }
        if (operationCall != null) {
            operationCall.cancel();
        }
    }

    /**
     * eTagOverride is null on the first fetch and holds the previous reply's ETag on the second;
     * whether it is null is what limits polling to one retry.
     */
    private void getSpeedTestOperation(String operationUuid,
                                       final long testStartTime,
                                       String eTagOverride,
                                       final WifiSpeedTestListener listener) {
        // Stored before enqueueing so that a cancel issued from now on targets this request.
        operationCall = NormeTraRestClient.getAppHubRestService().getCameraWifiSpeedTestOperation(operationUuid, eTagOverride);
        operationCall.enqueue(new Callback<OperationsResponse<AppHubWifiSpeedTestResponse>>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<OperationsResponse<AppHubWifiSpeedTestResponse>> call, Response<OperationsResponse<AppHubWifiSpeedTestResponse>> response) {
                long speedTestDuration = (System.currentTimeMillis() - testStartTime) / 1000;

                // A reply counts only with a body, a status and data; otherwise it is an unknown
                // error whatever the HTTP code, since response.code() is not checked here.
                if (response.body() != null && response.body().getStatus() != null && response.body().getData() != null) {
                    AppHubWifiSpeedTestResponse body = response.body().getData();
                    switch (response.body().getStatus()) {
                        case PENDING:
                            if (eTagOverride == null) { // do a single 'poll'
                                // The follow-up request needs this reply's ETag; without one the
                                // test fails as unknown instead of retrying without it.
                                String eTag = Utility.getETagValueFromResponse(response);
                                if (eTag != null) {
                                    getSpeedTestOperation(operationUuid, testStartTime, eTag, listener);
                                } else {
                                    listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                                    logAnalytics(AnalyticsEvent.Camera_Speed_Test_Unknown_Error, speedTestDuration);
                                }
                            } else { // still pending after the poll: treated as a timeout
                                listener.onSpeedTestFailed(WifiSpeedTestResponseError.TIMEOUT);
                                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Timeout, speedTestDuration);
                            }
                            break;
                        // A completed operation still needs both rssi and uploadSpeed, the same
                        // check as the 200 case in startSpeedTest, but here the status comes from
                        // the operation wrapper rather than the body.
                        case COMPLETED:
                            if (body.getResults() != null
                                    && body.getResults().getRssi() != null
                                    && body.getResults().getUploadSpeed() != null) {

                                listener.onSpeedTestCompleted(body.getResults());
                                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Success, speedTestDuration);

                            } else {
                                listener.onSpeedTestFailed(reasonOrUnknown(body.getReason()));
                                logAnalytics(body.getReason(), speedTestDuration);
                            }
                            break;
                        default:
                            // Other statuses report the body's reason, or UNKNOWN_ERROR when it is
                            // missing, and log no analytics event.
                            listener.onSpeedTestFailed(reasonOrUnknown(body.getReason()));
                            break;
                    }
                } else {
                    listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                    logAnalytics(AnalyticsEvent.Camera_Speed_Test_Unknown_Error, speedTestDuration);
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<OperationsResponse<AppHubWifiSpeedTestResponse>> call, Throwable throwable) {
                // Same cancellation guard as for the initial POST, so a cancel during polling also
                // produces no callback.
                if (!call.isCanceled()) {
                    long speedTestDuration = (System.currentTimeMillis() - testStartTime) / 1000;
                    listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                    logAnalytics(AnalyticsEvent.Camera_Speed_Test_Unknown_Error, speedTestDuration);
                }
            }
        });
    }

    /**
     * Sends the event with Speed_Test_Duration as a long in seconds when a duration is given; a
     * null duration sends an empty Bundle.
     */
    private void logAnalytics(AnalyticsEvent event, Long speedTestDuration) {
        Bundle params = new Bundle();
        if (speedTestDuration != null) {
            params.putLong("Speed_Test_Duration", speedTestDuration);
        }
        Analytics.logEvent(event, params);
    }

    /** The listener's switch needs a value, so a missing server reason is passed on as UNKNOWN_ERROR. */
    private static WifiSpeedTestResponseError reasonOrUnknown(WifiSpeedTestResponseError reason) {
        return reason != null ? reason : WifiSpeedTestResponseError.UNKNOWN_ERROR;
    }

    /**
     * This maps each error to its analytics event. A null error, which can happen when a body has
     * no reason, is logged as an unknown error.
     */
    private void logAnalytics(WifiSpeedTestResponseError error, Long speedTestDuration) {
        if (error == null) {
            logAnalytics(AnalyticsEvent.Camera_Speed_Test_Unknown_Error, speedTestDuration);
            return;
        }
        // Each of the ten error constants has its own event; TIMEOUT is also the value
        // getSpeedTestOperation reports when polling gives up.
        switch (error) {
            case CAMERA_NOT_FOUND:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Camera_Not_Found, speedTestDuration);
                break;
            case CAMERA_IS_OFFLINE:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Camera_Is_Offline, speedTestDuration);
                break;
            case CAMERA_IS_WAKING_UP:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Camera_Is_Waking_Up, speedTestDuration);
                break;
            case CAMERA_IS_BUSY:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Camera_Is_Busy, speedTestDuration);
                break;
            case INTERRUPTED_BY_STREAMING:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Interrupted_By_Stream, speedTestDuration);
                break;
            case ANOTHER_TEST_IN_PROGRESS:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Another_In_Progress, speedTestDuration);
                break;
            case STREAMING_IN_PROGRESS:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Streaming_In_Progress, speedTestDuration);
                break;
            case CANNOT_REACH_TEST_SERVER:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Cannot_Reach_Server, speedTestDuration);
                break;
            case UNKNOWN_ERROR:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Unknown_Error, speedTestDuration);
                break;
            case TIMEOUT:
                logAnalytics(AnalyticsEvent.Camera_Speed_Test_Timeout, speedTestDuration);
                break;
        }
    }
}
