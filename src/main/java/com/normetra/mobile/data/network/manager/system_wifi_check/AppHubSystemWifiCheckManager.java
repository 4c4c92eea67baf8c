/*
 * Checks whether a base station has joined Wi-Fi by asking the AppHub REST service for its
 * connection status, by sid or by serial. When the server answers 202, the code polls an operation
 * by UUID until it reports ONLINE or FAILED, or until it runs out of attempts. Both entry points
 * enqueue the shared callback field, and getOperationsByUuid re-enqueues itself from its own
 * callback with the ETag from the last response. The listener, wait interval and attempt limit are
 * instance state that each check sets and the callbacks read, so a new check overwrites the state
 * of any earlier one. stopCheck cancels both calls and drops the listener.
 */
package com.normetra.mobile.data.network.manager.system_wifi_check;

import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.config.model.AserPollingTimeoutValues;
import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.responses.AserBsConnectionStatusResponse;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckFailReason;
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckStatus;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtilsHelperKt;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class AppHubSystemWifiCheckManager implements SystemWifiCheckManager {

    /**
     * Defaults used by the two-argument constructor; the wait interval is in seconds, the same
     * unit the config constructor derives.
     */
    private static final int DEFAULT_MAX_ATTEMPTS_BEFORE_TIMEOUT = 5;
    private static final int DEFAULT_WAIT_INTERVAL = 45;
    /**
     * Not final: the four-argument checkSystemWifiBySid overwrites both, so later checks by serial
     * or through the short overload use the values from the last such call.
     */
    private int maxAttemptsBeforeTimeout;
    private int waitInterval;
    private final SsAppHubRestService mRestClient;
    private final SsOtelRepository mSsOtelRepository;
    private Call<AserBsConnectionStatusResponse> call;
    private Call<OperationsResponse<AserBsConnectionStatusResponse>> operationsCall;
    private Listener listener;
    /**
     * Shared by both first requests; it turns the status code of the first response into exactly
     * one listener outcome or into the start of operation polling.
     */
    private Callback<AserBsConnectionStatusResponse> callback = new Callback<AserBsConnectionStatusResponse>() {
        @EverythingIsNonNull
        @Override
        public void onResponse(Call<AserBsConnectionStatusResponse> call, Response<AserBsConnectionStatusResponse> response) {
            AserBsConnectionStatusResponse responseBody = response.body();
            switch (response.code()) {
                // Successful and completed
                case HttpURLConnection.HTTP_OK:
                    if (responseBody == null) {
                        listener.onSystemFailedToConnect(SystemWifiCheckFailReason.EMPTY_BODY);
                        break;
                    }
                    SystemWifiCheckStatus deviceStatus = responseBody.getStatus();
                    // Any status other than ONLINE counts as a failure; the server's own reason is
                    // preferred, and COMPLETED_NO_FAIL_REASON is used when it sends none.
                    if (deviceStatus == SystemWifiCheckStatus.ONLINE) {
                        listener.onSystemConnectedToWifi();
                    } else if (responseBody.getFailReason() != null) {
                        listener.onSystemFailedToConnect(responseBody.getFailReason());
                    } else {
                        listener.onSystemFailedToConnect(SystemWifiCheckFailReason.COMPLETED_NO_FAIL_REASON);
                    }
                    break;

                // Still pending: poll the operation for its status
                case HttpURLConnection.HTTP_ACCEPTED:
                    // A limit of zero or less skips polling and times out at once; for example,
                    // checkSystemWifiBySid(sid, l, 45, 0) followed by a 202 reports TIME_OUT
                    // without any operation request.
                    if (maxAttemptsBeforeTimeout <= 0) {
                        listener.onSystemFailedToConnect(SystemWifiCheckFailReason.TIME_OUT);
                    } else if (responseBody == null) {
                        listener.onSystemFailedToConnect(SystemWifiCheckFailReason.EMPTY_BODY);
                    } else if (responseBody.getOperationUuid() != null) {
                        // Polling starts at attempt 1 with no ETag.
                        getOperationsByUuid(responseBody.getOperationUuid(), null, 1);
                    } else {
                        listener.onSystemFailedToConnect(SystemWifiCheckFailReason.NO_OPERATION_UUID);
                    }
                    break;

                // Forbidden access
                case HttpURLConnection.HTTP_FORBIDDEN:
                    listener.onSystemFailedToConnect(SystemWifiCheckFailReason.FORBIDDEN_ACCESS);
                    break;

                // Any other error status returned
                default:
                    // For codes such as 400 or 500, a reason in the body wins over the generic
                    // ERROR_RESPONSE.
                    if (responseBody == null) {
                        listener.onSystemFailedToConnect(SystemWifiCheckFailReason.EMPTY_BODY);
                    } else {
                        listener.onSystemFailedToConnect(
                                responseBody.getFailReason() != null
                                        ? responseBody.getFailReason()
                                        : SystemWifiCheckFailReason.ERROR_RESPONSE
                        );
                    }
                    break;
            }
        }

        @EverythingIsNonNull
        @Override
        public void onFailure(Call<AserBsConnectionStatusResponse> call, Throwable t) {
            // stopCheck cancels the call and then clears the listener, so returning here keeps a
            // stop from being reported as a failure or touching the cleared listener.
            if (call.isCanceled()) {
                return;
            }

            // Retrofit reports network problems as IOException; any other throwable maps to
            // ON_FAILURE_OTHER.
            if (t instanceof IOException) {
                listener.onSystemFailedToConnect(SystemWifiCheckFailReason.ON_FAILURE_IO_EXCEPTION);
            } else {
                listener.onSystemFailedToConnect(SystemWifiCheckFailReason.ON_FAILURE_OTHER);
            }
        }
    };

    public AppHubSystemWifiCheckManager(SsAppHubRestService appHubRestService, SsOtelRepository ssOtelRepository) {
        this(appHubRestService, ssOtelRepository, DEFAULT_MAX_ATTEMPTS_BEFORE_TIMEOUT, DEFAULT_WAIT_INTERVAL);
    }

    /**
     * Reads the attempt limit and the wait interval from config; the value of getSeconds() is cast
     * to int before it is stored.
     */
    public AppHubSystemWifiCheckManager(
            SsAppHubRestService appHubRestService,
            SsOtelRepository ssOtelRepository,
            AserPollingTimeoutValues aserPollingTimeoutValues
    ) {
        this(appHubRestService,
                ssOtelRepository,
                aserPollingTimeoutValues.getMaxAttemptsBeforeTimeout(),
                (int) RemoteConfigUtilsHelperKt.javaWaitInterval(aserPollingTimeoutValues).getSeconds()
        );
    }

    public AppHubSystemWifiCheckManager(SsAppHubRestService appHubRestService,
                                        SsOtelRepository ssOtelRepository,
                                        int maxAttemptsBeforeTimeout,
                                        int waitInterval) {
        mRestClient = appHubRestService;
        mSsOtelRepository = ssOtelRepository;
        this.maxAttemptsBeforeTimeout = maxAttemptsBeforeTimeout;
        this.waitInterval = waitInterval;
    }

    @Override
    public void checkSystemWifiBySid(String sid, Listener listener) {
        checkSystemWifiBySid(sid, listener, waitInterval, maxAttemptsBeforeTimeout);
    }

    /**
     * Stores all three values before enqueueing, because the callback reads listener and
     * maxAttemptsBeforeTimeout and every poll reads waitInterval; this path also sends the OTel
     * header map.
     */
    @Override
    public void checkSystemWifiBySid(String sid, Listener listener, int waitInterval, int maxAttemptsBeforeTimeout) {
        this.listener = listener;
        this.waitInterval = waitInterval;
        this.maxAttemptsBeforeTimeout = maxAttemptsBeforeTimeout;
        call = mRestClient.getBsConnectionStatusBySid(sid, Utility.getWaitIntervalHeaderValue(waitInterval), mSsOtelRepository.getHeaderMap());
        call.enqueue(callback);
    }

    /**
     * Uses the stored wait interval and attempt limit and sends no header map, unlike the sid
     * path; results arrive through the same shared callback.
     */
    @Override
    public void checkSystemWifiBySerial(String serial, Listener listener) {
        this.listener = listener;
        call = mRestClient.getBsConnectionStatusBySerial(serial, Utility.getWaitIntervalHeaderValue(waitInterval));
        call.enqueue(callback);
    }

    /**
     * Requests the operation's current status with the previous ETag and the wait header, and from
     * its callback calls itself with attemptCount + 1 while the device stays OFFLINE or the server
     * answers 304. With the default limit of 5, polls run as attempts 1 to 5, and an OFFLINE or
     * 304 on attempt 5 reports TIME_OUT, so at most five operation requests follow the 202.
     */
    private void getOperationsByUuid(String operationUuid, String eTag, int attemptCount) {
        // Overwritten on each poll so that stopCheck cancels the newest request.
        operationsCall = mRestClient.getBsConnectionStatusOperation(operationUuid, eTag, Utility.getWaitIntervalHeaderValue(waitInterval));
        operationsCall.enqueue(new Callback<OperationsResponse<AserBsConnectionStatusResponse>>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<OperationsResponse<AserBsConnectionStatusResponse>> call, Response<OperationsResponse<AserBsConnectionStatusResponse>> response) {
                // Network call async success
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getStatus() != null) {
                    AserBsConnectionStatusResponse data = response.body().getData();
                    // A status other than ONLINE, FAILED or OFFLINE ends the poll and reports
                    // ERROR_RESPONSE.
                    switch (response.body().getData().getStatus()) {
                        case ONLINE:
                            listener.onSystemConnectedToWifi();
                            break;
                        case FAILED:
                            // The server's fail reason is passed on as given.
                            listener.onSystemFailedToConnect(data.getFailReason());
                            break;
                        case OFFLINE:
                            String newETag = Utility.getETagValueFromResponse(response);
                            // The attempt limit is checked before the ETag, so an exhausted poll
                            // reports TIME_OUT even when no ETag came back; otherwise a missing
                            // ETag stops with NO_ETAG.
                            if (attemptCount >= maxAttemptsBeforeTimeout) {
                                listener.onSystemFailedToConnect(SystemWifiCheckFailReason.TIME_OUT);
                            } else if (newETag != null) {
                                getOperationsByUuid(operationUuid, newETag, attemptCount + 1);
                            } else {
                                listener.onSystemFailedToConnect(SystemWifiCheckFailReason.NO_ETAG);
                            }
                            break;
                        default:
                            listener.onSystemFailedToConnect(SystemWifiCheckFailReason.ERROR_RESPONSE);
                            break;
                    }
                }
                // Network call async error that we expected - not modified
                else if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    // 304 is outside 2xx, so it fails isSuccessful() and lands here; the next poll
                    // carries whatever ETag this response has, which may be null.
                    String eTag2 = Utility.getETagValueFromResponse(response);
                    if (attemptCount >= maxAttemptsBeforeTimeout) {
                        listener.onSystemFailedToConnect(SystemWifiCheckFailReason.TIME_OUT);
                    } else {
                        getOperationsByUuid(operationUuid, eTag2, attemptCount + 1);
                    }
                }
                // Network call async error that we didn't expect
                else {
                    // Also reached by a 2xx whose body, data or status is null.
                    listener.onSystemFailedToConnect(SystemWifiCheckFailReason.ERROR_RESPONSE);
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<OperationsResponse<AserBsConnectionStatusResponse>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                if (t instanceof IOException) {
                    listener.onSystemFailedToConnect(SystemWifiCheckFailReason.ON_FAILURE_IO_EXCEPTION);
                } else {
                    listener.onSystemFailedToConnect(SystemWifiCheckFailReason.ON_FAILURE_OTHER);
                }
            }
        });
    }

    @Override
    public void stopCheck() {
        // Cancels whichever requests exist, so their onFailure returns early, and then drops the
        // listener; getting further results needs a new check.
        if (call != null) {
            call.cancel();
        }
        if (operationsCall != null) {
            operationsCall.cancel();
        }
        listener = null;
    }
}
