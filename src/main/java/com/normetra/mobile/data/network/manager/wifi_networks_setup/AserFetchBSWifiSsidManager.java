/*
 * Fetches the Wi-Fi networks a base station can see through the AppHub REST service, by serial.
 * The first response either carries the networks directly (200 with SUCCESS) or starts an
 * operation (202 with a UUID). In the second case getBSWifiSsidsOperation polls that operation
 * with ETags, calling itself from its own callback. Both calls are kept in fields so
 * cancelSearchForWifiOperation can cancel whichever is in flight. Every outcome goes to the stored
 * listener as pending, completed or failed.
 */
package com.normetra.mobile.data.network.manager.wifi_networks_setup;

import android.text.TextUtils;

import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.enums.SetupStatus;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.network.apphubservice.responses.WifiSsids;
import com.normetra.mobile.utils.Utility;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class AserFetchBSWifiSsidManager implements FetchBSWifiSsidManager {

    private static final int MAX_ATTEMPTS_BEFORE_TIMEOUT = 2;
    private final SsAppHubRestService appHubClient;

    /**
     * Replaced on each fetch and kept after cancellation; the callbacks read it when responses
     * arrive.
     */
    private Listener mListener;

    private Call<WifiSsids> baseStationWifiSsidsCall;
    private Call<OperationsResponse<WifiSsids>> baseStationWifiSsidsOperationCall;

    public AserFetchBSWifiSsidManager(SsAppHubRestService appHubClient) {
        this.appHubClient = appHubClient;
    }

    @Override
    public void fetchBSWifiSsidsList(String serial, Listener listener) {
        mListener = listener;
        baseStationWifiSsidsCall = appHubClient.getBaseStationWifiSsids(serial);
        baseStationWifiSsidsCall.enqueue(new Callback<WifiSsids>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<WifiSsids> call, Response<WifiSsids> response) {
                // The null-body check comes first, so a 200 or 202 without a body fails before its
                // code is looked at.
                if (response.body() == null) {
                    // network call success but API error
                    mListener.onSearchWifiNetworksFailed();
                } else if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                    if (TextUtils.isEmpty(response.body().getOperationUuid())) {
                        mListener.onSearchWifiNetworksFailed();
                    } else {
                        // Pending is reported before polling starts, and polling begins at attempt
                        // 0 with no ETag.
                        mListener.onSearchWifiNetworksPending();
                        getBSWifiSsidsOperation(response.body().getOperationUuid(), null, 0);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_OK) {
                    // success response
                    if (response.body().getStatus() == SetupStatus.SUCCESS) {
                        mListener.onSearchWifiNetworksCompleted(response.body().getNetworks());
                    } else {
                        mListener.onSearchWifiNetworksFailed();
                    }
                } else {
                    // undefined response
                    mListener.onSearchWifiNetworksFailed();
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<WifiSsids> call, Throwable t) {
                // A cancelled call returns silently, so cancelSearchForWifiOperation never
                // produces a failure report.
                if (call.isCanceled()) {
                    return;
                }
                mListener.onSearchWifiNetworksFailed();
            }
        });
    }

    @Override
    public void cancelSearchForWifiOperation() {
        // Cancels both calls but keeps mListener; the cancelled calls' onFailure returns without
        // reporting.
        if (baseStationWifiSsidsCall != null) {
            baseStationWifiSsidsCall.cancel();
        }

        if (baseStationWifiSsidsOperationCall != null) {
            baseStationWifiSsidsOperationCall.cancel();
        }
    }

    /**
     * Polls the operation once and re-enqueues itself on PENDING or 304;
     * baseStationWifiSsidsOperationCall is overwritten each time, so cancellation reaches the
     * latest request.
     */
    public void getBSWifiSsidsOperation(String operationUuid, String eTag, int attemptCount) {
        baseStationWifiSsidsOperationCall = appHubClient.getBaseStationWifiSsidsOperation(operationUuid, eTag);
        baseStationWifiSsidsOperationCall.enqueue(new Callback<OperationsResponse<WifiSsids>>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<OperationsResponse<WifiSsids>> call, Response<OperationsResponse<WifiSsids>> response) {
                // Network call async success
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() != null) {
                    switch (response.body().getStatus()) {
                        case COMPLETED:
                            if (response.body().getData() != null) {
                                mListener.onSearchWifiNetworksCompleted(response.body().getData().getNetworks());
                            } else {
                                mListener.onSearchWifiNetworksFailed();
                            }
                            break;
                        case PENDING:
                            String newETag = Utility.getETagValueFromResponse(response);
                            // PENDING continues only when this poll sent no ETag and the response
                            // supplies one, so it can drive at most one re-poll, from the first
                            // request; a PENDING reply to a request that already sent an ETag
                            // fails.
                            if (eTag == null && newETag != null) {
                                getBSWifiSsidsOperation(operationUuid, newETag, attemptCount + 1);
                            } else {
                                mListener.onSearchWifiNetworksFailed();
                            }
                            break;
                        default:
                            mListener.onSearchWifiNetworksFailed();
                            break;
                    }
                }
                // Network call async error
                else if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    String eTag2 = Utility.getETagValueFromResponse(response);
                    // Try another 2 more times before giving up
                    if (attemptCount > MAX_ATTEMPTS_BEFORE_TIMEOUT) {
                        mListener.onSearchWifiNetworksFailed();
                    } else {
                        getBSWifiSsidsOperation(operationUuid, eTag2, attemptCount + 1);
                    }
                } else {
                    // Network call async error
                    mListener.onSearchWifiNetworksFailed();
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<OperationsResponse<WifiSsids>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // Any non-cancelled transport failure, whatever its type, is reported as a plain
                // failure.
                mListener.onSearchWifiNetworksFailed();
            }
        });
    }
}
