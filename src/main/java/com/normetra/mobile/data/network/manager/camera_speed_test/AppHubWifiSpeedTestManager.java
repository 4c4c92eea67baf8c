/*
 * Runs a camera Wi-Fi speed test through the rest service and reports the outcome to a listener.
 * The POST reply is read by HTTP code: a 200 may carry finished results, while a 202 with an
 * operation uuid starts polling the operation endpoint, at most twice, the second time with the
 * ETag from the first. Success hands the metrics and the elapsed whole seconds since the start to
 * the listener; failures hand over one WifiSpeedTestResponseError. Most failure paths also log an
 * analytics event tagged with camera parameters. The two request fields let cancelSpeedTest cancel
 * in-flight calls.
 */
package com.normetra.mobile.data.network.manager.camera_speed_test;

import android.os.Bundle;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.features.speed_test.SpeedTestSource;
import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.enums.SetupStatus;
import com.normetra.mobile.network.apphubservice.responses.AppHubWifiSpeedTestResponse;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestResponseError;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.enums.CameraSpeedTestType;
import com.normetra.mobile.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

import static com.normetra.mobile.analytics.AnalyticsEvent.*;

public class AppHubWifiSpeedTestManager implements WifiSpeedTestManager {

    private final SsAppHubRestService mRestClient;
    /**
     * Latest POST and latest operation poll; the poll field is overwritten by the second poll, so
     * cancelSpeedTest cancels whichever request is newest.
     */
    private Call<AppHubWifiSpeedTestResponse> call;
    private Call<OperationsResponse<AppHubWifiSpeedTestResponse>> operationCall;

    public AppHubWifiSpeedTestManager(SsAppHubRestService restClient) {
        mRestClient = restClient;
    }

    @Override
    public void startSpeedTest(SsCamera camera, SpeedTestSource source, WifiSpeedTestListener listener) {
        // Captured once and shared by every callback, so durations include poll round trips; a
        // reply after 4999 ms reports 4 seconds because of integer division.
        final long testStartTime = System.currentTimeMillis();
        // Only this start event passes a source and no duration, so its bundle has a source key
        // but no Speed_Test_Duration key.
        logAnalytics(Camera_Speed_Test_Initiated, camera, source, null);

        // Requests all test types by sending the enum constant's name as a string.
        this.call = mRestClient.postCameraWifiSpeedTest(camera.getUuid(), CameraSpeedTestType.ALL.name());
        this.call.enqueue(new Callback<AppHubWifiSpeedTestResponse>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<AppHubWifiSpeedTestResponse> call, Response<AppHubWifiSpeedTestResponse> response) {
                long testRunDurationInSeconds = (System.currentTimeMillis() - testStartTime) / 1000;
                switch (response.code()) {
                    case 200:
                        // Success needs COMPLETED status plus non-null results, RSSI and upload
                        // speed; a body lacking any of these reports its reason instead.
                        if (response.body() != null && response.body().getStatus() == SetupStatus.COMPLETED && response.body().getResults() != null
                                && response.body().getResults().getRssi() != null
                                && response.body().getResults().getUploadSpeed() != null) {
                            listener.onSpeedTestCompleted(response.body().getResults(), testRunDurationInSeconds);
                        } else if (response.body() == null) {
                            listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                            logAnalytics(Camera_Speed_Test_Unknown_Error, camera, testRunDurationInSeconds);
                        } else {
                            // Here the body is non-null; a 200 with an empty body is reported
                            // above as an unknown error, and so is a missing reason.
                            listener.onSpeedTestFailed(reasonOrUnknown(response.body().getReason()));
                            logAnalyticsError(response.body().getReason(), camera, testRunDurationInSeconds);
                        }
                        break;
                    case 202:
                        // A waking camera is reported at once even when an operation uuid is also
                        // present, because this check comes first.
                        if (response.body() != null && response.body().getReason() == WifiSpeedTestResponseError.CAMERA_IS_WAKING_UP) {
                            listener.onSpeedTestFailed(response.body().getReason());
                            logAnalyticsError(response.body().getReason(), camera, testRunDurationInSeconds);
                            break;
                        }
                        if (response.body() != null && response.body().getOperationUuid() != null) {
                            // Starts the first poll immediately with no ETag; the null eTag is
                            // what marks it as the first attempt.
                            getSpeedTestOperation(response.body().getOperationUuid(), testStartTime, null, listener, camera);
                            break;
                        } else {
                            listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                            logAnalytics(Camera_Speed_Test_Unknown_Error, camera, testRunDurationInSeconds);
                            break;
                        }
                    // A 400 is read as an unknown camera without looking at the body.
                    case 400:
                        listener.onSpeedTestFailed(WifiSpeedTestResponseError.CAMERA_NOT_FOUND);
                        logAnalytics(Camera_Speed_Test_Camera_Not_Found, camera, testRunDurationInSeconds);
                        break;
                    default:
                        listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                        logAnalytics(Camera_Speed_Test_Unknown_Error, camera, testRunDurationInSeconds);
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<AppHubWifiSpeedTestResponse> call, Throwable t) {
                // A request cancelled through cancelSpeedTest lands here; this check keeps it from
                // reaching the listener or analytics as a failure.
                if (!call.isCanceled()) {
                    long testRunDurationInSeconds = (System.currentTimeMillis() - testStartTime) / 1000;
                    listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                    logAnalytics(Camera_Speed_Test_Unknown_Error, camera, testRunDurationInSeconds);
                }
            }
        });
    }

    @Override
    public void cancelSpeedTest() {
        // Either field stays null until its first request is made, hence the null checks.
        if (call != null) {
            call.cancel();
        }
        if (operationCall != null) {
            operationCall.cancel();
        }
    }

    /**
     * eTag is null on the first poll and holds the first response's ETag on the second, which
     * bounds polling at two requests with no delay between them.
     */
    private void getSpeedTestOperation(String operationUuid, long testStartTime, String eTag, WifiSpeedTestListener listener, SsCamera camera) {
        this.operationCall = mRestClient.getCameraWifiSpeedTestOperation(operationUuid, eTag);
        this.operationCall.enqueue(new Callback<OperationsResponse<AppHubWifiSpeedTestResponse>>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<OperationsResponse<AppHubWifiSpeedTestResponse>> call,
                                   Response<OperationsResponse<AppHubWifiSpeedTestResponse>> response) {
                long testRunDurationInSeconds = (System.currentTimeMillis() - testStartTime) / 1000;
                // Status and data must both be present; otherwise the poll counts as an unknown
                // error.
                if (response.body() != null && response.body().getStatus() != null && response.body().getData() != null) {
                    AppHubWifiSpeedTestResponse data = response.body().getData();
                    switch (response.body().getStatus()) {
                        case COMPLETED:
                            // Same completeness rule as the 200 case of the POST: results, RSSI
                            // and upload speed must all be non-null.
                            if (data.getResults() != null && data.getResults().getRssi() != null && data.getResults().getUploadSpeed() != null) {
                                listener.onSpeedTestCompleted(data.getResults(), testRunDurationInSeconds);
                            } else {
                                listener.onSpeedTestFailed(reasonOrUnknown(data.getReason()));
                                logAnalyticsError(data.getReason(), camera, testRunDurationInSeconds);
                            }
                            break;
                        case PENDING:
                            // Poll once more with the ETag; still pending after that counts as a timeout.
                            if (eTag == null) {
                                // Without an ETag header the second poll can't be made, so the
                                // test fails as unknown.
                                String newEtag = Utility.getETagValueFromResponse(response);
                                if (newEtag != null) {
                                    getSpeedTestOperation(operationUuid, testStartTime, newEtag, listener, camera);
                                } else {
                                    listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                                    logAnalytics(Camera_Speed_Test_Unknown_Error, camera, testRunDurationInSeconds);
                                }
                            } else {
                                // For example, a first poll PENDING with an ETag followed by a
                                // second PENDING ends here with TIMEOUT.
                                listener.onSpeedTestFailed(WifiSpeedTestResponseError.TIMEOUT);
                                logAnalytics(Camera_Speed_Test_Timeout, camera, testRunDurationInSeconds);
                            }
                            break;
                        // Other statuses pass the server reason on, falling back to UNKNOWN_ERROR,
                        // and log no analytics event.
                        default:
                            listener.onSpeedTestFailed(reasonOrUnknown(data.getReason()));
                            break;
                    }
                } else {
                    listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                    logAnalytics(Camera_Speed_Test_Unknown_Error, camera, testRunDurationInSeconds);
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<OperationsResponse<AppHubWifiSpeedTestResponse>> call, Throwable t) {
                if (!call.isCanceled()) {
                    long testRunDurationInSeconds = (System.currentTimeMillis() - testStartTime) / 1000;
                    listener.onSpeedTestFailed(WifiSpeedTestResponseError.UNKNOWN_ERROR);
                    logAnalytics(Camera_Speed_Test_Unknown_Error, camera, testRunDurationInSeconds);
                }
            }
        });
    }

    /**
     * Overload for result events, which carry a duration but no source.
     */
    private void logAnalytics(AnalyticsEvent event, SsCamera ssCamera, Long durationSeconds) {
        logAnalytics(event, ssCamera, null, durationSeconds);
    }

    private void logAnalytics(AnalyticsEvent event, SsCamera ssCamera, SpeedTestSource source, Long durationSeconds) {
        Bundle bundle = new Bundle();

        if (durationSeconds != null) {
            bundle.putLong("Speed_Test_Duration", durationSeconds);
        }
        if (source != null) {
            bundle.putString("source", source.getAnalyticsValue());
        }

        // Camera-specific parameters are added to the same bundle after the duration and source
        // keys.
        SsCameraExtKt.addCameraBaseAnalyticsParams(ssCamera, bundle);

        Analytics.logEvent(event, bundle);
    }

    /** The listener's switch needs a value, so a missing server reason is passed on as UNKNOWN_ERROR. */
    private static WifiSpeedTestResponseError reasonOrUnknown(WifiSpeedTestResponseError reason) {
        return reason != null ? reason : WifiSpeedTestResponseError.UNKNOWN_ERROR;
    }

    private void logAnalyticsError(WifiSpeedTestResponseError error, SsCamera ssCamera, Long durationSeconds) {
        // Maps each error to its analytics event; a null error is logged as an unknown error,
        // and unlisted values log nothing.
        if (error == null) {
            logAnalytics(Camera_Speed_Test_Unknown_Error, ssCamera, durationSeconds);
            return;
        }
        switch (error) {
            case CAMERA_NOT_FOUND:
                logAnalytics(Camera_Speed_Test_Camera_Not_Found, ssCamera, durationSeconds);
                break;
            case CAMERA_IS_OFFLINE:
                logAnalytics(Camera_Speed_Test_Camera_Is_Offline, ssCamera, durationSeconds);
                break;
            case CAMERA_IS_WAKING_UP:
                logAnalytics(Camera_Speed_Test_Camera_Is_Waking_Up, ssCamera, durationSeconds);
                break;
            case CAMERA_IS_BUSY:
                logAnalytics(Camera_Speed_Test_Camera_Is_Busy, ssCamera, durationSeconds);
                break;
            case INTERRUPTED_BY_STREAMING:
                logAnalytics(Camera_Speed_Test_Interrupted_By_Stream, ssCamera, durationSeconds);
                break;
            case ANOTHER_TEST_IN_PROGRESS:
                logAnalytics(Camera_Speed_Test_Another_In_Progress, ssCamera, durationSeconds);
                break;
            case STREAMING_IN_PROGRESS:
                logAnalytics(Camera_Speed_Test_Streaming_In_Progress, ssCamera, durationSeconds);
                break;
            case CANNOT_REACH_TEST_SERVER:
                logAnalytics(Camera_Speed_Test_Cannot_Reach_Server, ssCamera, durationSeconds);
                break;
            case TIMEOUT:
                logAnalytics(Camera_Speed_Test_Timeout, ssCamera, durationSeconds);
                break;
            case UNKNOWN_ERROR:
                logAnalytics(Camera_Speed_Test_Unknown_Error, ssCamera, durationSeconds);
                break;
        }
    }
}
