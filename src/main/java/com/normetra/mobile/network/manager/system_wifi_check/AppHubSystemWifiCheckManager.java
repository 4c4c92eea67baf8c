/*
 * Asks a REST service whether a system is on Wi-Fi and, when the service answers 202, polls an
 * operation endpoint until the state settles or the attempt limit is reached.
 * checkSystemWifiBySerial and checkSystemWifiBySid each enqueue one status request that lands in
 * the shared callback. A 202 with an operation UUID hands off to getOperationsByUuid, which
 * re-enqueues itself with the latest eTag and a rising attempt count. The listener field is shared
 * by every callback and is set before any request starts, and stopCheck cancels whichever requests
 * are stored and clears it.
 */
package com.normetra.mobile.network.manager.system_wifi_check;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.SsAppHubRestService;
import com.normetra.mobile.models.network.responses.AserBsConnectionStatusResponse;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class AppHubSystemWifiCheckManager implements SystemWifiCheckManager {

    /**
     * Default polling budget: the first poll counts as attempt 1, so five polls are made before
     * TIME_OUT is reported.
     */
    private static final int DEFAULT_MAX_ATTEMPTS_BEFORE_TIMEOUT = 5;

    /**
     * Default wait interval, turned by Utility into the header value sent with the initial status
     * request.
     */
    private static final int DEFAULT_WAIT_INTERVAL = 55;

    /**
     * Zero or less makes a 202 answer end at once with TIME_OUT, without any polling.
     */
    private final int maxAttemptsBeforeTimeout;

    private final int waitInterval;

    public AppHubSystemWifiCheckManager() {
        maxAttemptsBeforeTimeout = DEFAULT_MAX_ATTEMPTS_BEFORE_TIMEOUT;
        waitInterval = DEFAULT_WAIT_INTERVAL;
    }

    /**
     * Instantiate a new {@link AppHubSystemWifiCheckManager} with customized behavior
     *
     * @param maxAttemptsBeforeTimeout - Max number of attempts made before a {@link SystemWifiCheckFailReason#TIME_OUT} error occurs
     * @param waitInterval             - Wait interval sent with each status request
     */
    public AppHubSystemWifiCheckManager(int maxAttemptsBeforeTimeout, int waitInterval) {
        this.maxAttemptsBeforeTimeout = maxAttemptsBeforeTimeout;
        this.waitInterval = waitInterval;
    }

    /**
     * Latest initial status request, kept so stopCheck can cancel it.
     */
    private Call<AserBsConnectionStatusResponse> call;

    /**
     * Latest operation poll; each poll overwrites it, so stopCheck cancels the request currently
     * in flight.
     */
    private Call<OperationsResponse<AserBsConnectionStatusResponse>> operationsCall;

    /**
     * Receives the outcome of the check; overwritten by each check method and cleared by
     * stopCheck.
     */
    private Listener listener;

    @Override
    public void checkSystemWifiBySerial(String serialNumber, Listener listener) {
        SsAppHubRestService restClient = NormeTraRestClient.getAppHubRestService();
        // Stored before the request is enqueued, so the callback has a listener by the time a
        // response arrives.
        this.listener = listener;

        call = restClient.getBsConnectionStatusBySerial(serialNumber, Utility.getWaitIntervalHeaderValue(waitInterval));
        // Both entry points share one callback, so the serial and system-ID paths handle responses
        // identically.
        call.enqueue(callback);
    }

    @Override
    public void checkSystemWifiBySid(String systemId, Listener listener) {
        SsAppHubRestService restClient = NormeTraRestClient.getAppHubRestService();
        this.listener = listener;

        call = restClient.getBsConnectionStatusBySid(systemId, Utility.getWaitIntervalHeaderValue(waitInterval));
        call.enqueue(callback);
    }

    /**
     * Polls one operation; eTag is null on the first poll and is the previous response's value
     * afterwards, while attemptCount starts at 1.
     */
    private void getOperationsByUuid(String operationUuid, String eTag, int attemptCount) {
        SsAppHubRestService restClient = NormeTraRestClient.getAppHubRestService();
        operationsCall = restClient.getBsConnectionStatusOperation(operationUuid, eTag);
        operationsCall.enqueue(new Callback<OperationsResponse<AserBsConnectionStatusResponse>>() {

            @EverythingIsNonNull
            @Override
            public void onResponse(Call<OperationsResponse<AserBsConnectionStatusResponse>> call, Response<OperationsResponse<AserBsConnectionStatusResponse>> response) {

                // Retrofit counts only 2xx codes as successful, so a 304 Not Modified lands here
                // along with answers missing a body, data or status.
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null || response.body().getData().getStatus() == null) {

                    // A 304 means nothing changed since the sent eTag, so the poll repeats until
                    // the budget runs out; with the default of 5, attempts 1 to 4 repoll and
                    // attempt 5 reports TIME_OUT.
                    if (response.code() == 304) {
                        String newETag = Utility.getETagValueFromResponse(response);
                        if (attemptCount >= maxAttemptsBeforeTimeout) {
                            listener.onSystemFailedToConnect(SystemWifiCheckFailReason.TIME_OUT);
                        } else {
                            getOperationsByUuid(operationUuid, newETag, attemptCount + 1);
                        }
                    } else {
                        // Any other error code, or a 2xx without usable data, ends the check.
                        listener.onSystemFailedToConnect(SystemWifiCheckFailReason.UNKNOWN_ERROR);
                    }
                } else {
                    AserBsConnectionStatusResponse aserBsConnectionStatusResponse = response.body().getData();
                    SystemWifiCheckStatus systemWifiCheckStatus = response.body().getData().getStatus();

                    switch (systemWifiCheckStatus) {
                        case ONLINE:
                            listener.onSystemConnectedToWifi();
                            break;
                        case OFFLINE:
                            // Still offline: poll again with the new eTag while attempts remain;
                            // if the response carries no eTag, the check ends as UNKNOWN_ERROR.
                            String newETag = Utility.getETagValueFromResponse(response);
                            if (attemptCount >= maxAttemptsBeforeTimeout) {
                                listener.onSystemFailedToConnect(SystemWifiCheckFailReason.TIME_OUT);
                            } else {
                                if (newETag == null) {
                                    listener.onSystemFailedToConnect(SystemWifiCheckFailReason.UNKNOWN_ERROR);
                                } else {
                                    getOperationsByUuid(operationUuid, newETag, attemptCount + 1);
                                }
                            }
                            break;
                        case FAILED:
                            // FAILED passes on the reason reported in the response data.
                            listener.onSystemFailedToConnect(aserBsConnectionStatusResponse.getFailReason());
                            break;
                        default:
                            break;
                    }
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<OperationsResponse<AserBsConnectionStatusResponse>> call, Throwable t) {
                // A cancelled call, as after stopCheck, reports nothing; other network or parse
                // failures report UNKNOWN_ERROR.
                if (!call.isCanceled()) {
                    listener.onSystemFailedToConnect(SystemWifiCheckFailReason.UNKNOWN_ERROR);
                }
            }
        });
    }

    /**
     * Handles the answer to the initial status request from either check method.
     */
    private Callback<AserBsConnectionStatusResponse> callback = new Callback<AserBsConnectionStatusResponse>() {

        @EverythingIsNonNull
        @Override
        public void onResponse(Call<AserBsConnectionStatusResponse> call, Response<AserBsConnectionStatusResponse> response) {

            // Retrofit sets a body only on 2xx responses, so error codes end here as
            // UNKNOWN_ERROR.
            if (response.body() != null) {
                AserBsConnectionStatusResponse response2 = response.body();
                switch (response.code()) {
                    // A 200 answer is final: ONLINE succeeds, and any other status reports the
                    // response's fail reason.
                    case 200:
                        if (response2.getStatus() == SystemWifiCheckStatus.ONLINE) {
                            listener.onSystemConnectedToWifi();
                        } else {
                            listener.onSystemFailedToConnect(response2.getFailReason());
                        }
                        break;
                    // A 202 answer means the check is still running, so the returned operation is
                    // polled, starting at attempt 1 with no eTag.
                    case 202:
                        if (maxAttemptsBeforeTimeout > 0) {
                            String operationUuid = response2.getOperationUuid();
                            if (operationUuid != null) {
                                getOperationsByUuid(operationUuid, null, 1);
                            } else {
                                listener.onSystemFailedToConnect(SystemWifiCheckFailReason.UNKNOWN_ERROR);
                            }
                        } else {
                            listener.onSystemFailedToConnect(SystemWifiCheckFailReason.TIME_OUT);
                        }
                        break;
                    // Other 2xx codes that carry a body report the response's fail reason.
                    default:
                        listener.onSystemFailedToConnect(response2.getFailReason());
                        break;
                }
            } else {
                listener.onSystemFailedToConnect(SystemWifiCheckFailReason.UNKNOWN_ERROR);
            }
        }

        @EverythingIsNonNull
        @Override
        public void onFailure(Call<AserBsConnectionStatusResponse> call, Throwable t) {
            if (!call.isCanceled()) {
                listener.onSystemFailedToConnect(SystemWifiCheckFailReason.UNKNOWN_ERROR);
            }
        }
    };

    @Override
    public void stopCheck() {
        // Cancelled calls stay silent in onFailure, and clearing the listener detaches the caller.
        if (call != null) {
            call.cancel();
        }

        if (operationsCall != null) {
            operationsCall.cancel();
        }
        listener = null;
    }

}
