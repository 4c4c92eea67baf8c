/*
 * Drives two asynchronous setup flows for a battery camera's Wi-Fi: listing the networks the
 * camera can see, and sending it new network settings. Each flow starts with one request; a 200
 * settles it at once, while a 202 carrying an operation id switches to polling an operations
 * endpoint until a final status or a give-up case. The listener and the in-flight Call of each
 * flow are kept in fields, so poll callbacks report to the latest listener and the cancel methods
 * can stop whichever request is current. Cancelled calls report nothing to the listener.
 */
package com.normetra.mobile.data.network.manager.battery_camera_wifi_setup;

import android.text.TextUtils;

import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.enums.SetupStatus;
import com.normetra.mobile.network.apphubservice.requests.BatteryCameraWifiRequestBody;
import com.normetra.mobile.network.apphubservice.responses.BatteryCameraNetworkSetupResponse;
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;
import com.normetra.mobile.network.apphubservice.responses.OperationStatus;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestResponseError;
import com.normetra.mobile.network.apphubservice.responses.WifiSsids;
import com.normetra.mobile.utils.Utility;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class BatteryCameraWifiNetworkSetupManager implements BatteryCameraWifiSetupInterface {

    /**
     * Checked before re-polling after a 304 reply and on the update flow's PENDING replies; once
     * attemptsCount reaches 3, those paths stop polling.
     */
    private final static int MAX_ATTEMPTS_BEFORE_TIMEOUT = 3;

    private final SsAppHubRestService appHubClient;
    /**
     * Kept in fields so nested poll callbacks can reach them; starting a new flow replaces the
     * stored listener.
     */
    private SearchWifiListener mSearchListener;
    private UpdateWifiListener mUpdateListener;
    /**
     * Each Call field holds the latest request of its flow and is replaced on every poll, so
     * cancel reaches the one in flight.
     */
    private Call<OperationsResponse<BatteryCameraNetworkSetupResponse>> updateBatteryCameraWifiCallOperationCall;
    private Call<BatteryCameraNetworkSetupResponse> mUpdateBatteryCameraWifiCall;
    private Call<WifiSsids> batteryCameraWifiSsidsCall;
    private Call<OperationsResponse<WifiSsids>> batteryCameraWifiSsidsOperationCall;

    public BatteryCameraWifiNetworkSetupManager(final SsAppHubRestService appHubClient) {
        this.appHubClient = appHubClient;
    }

    @Override
    public void getWifiSsidsListFromCamera(final String systemId, final String serial, final SearchWifiListener listener) {
        mSearchListener = listener;
        batteryCameraWifiSsidsCall = appHubClient.getBatteryCameraWifiSsids(systemId, serial);
        batteryCameraWifiSsidsCall.enqueue(new Callback<WifiSsids>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<WifiSsids> call, Response<WifiSsids> response) {
                // A response with no body fails before the status code is examined, so even a 200
                // or 202 without a body is reported as a failure.
                if (response.body() == null) {
                    mSearchListener.onSearchWifiNetworksFailed();
                } else {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK:
                            // A 200 only counts when the body's status is COMPLETED; any other
                            // SetupStatus is a failure.
                            if (response.body().getStatus() == SetupStatus.COMPLETED) {
                                mSearchListener.onSearchWifiNetworksCompleted(response.body().getNetworks());
                            } else {
                                mSearchListener.onSearchWifiNetworksFailed();
                            }
                            break;
                        case HttpURLConnection.HTTP_ACCEPTED:
                            if (!TextUtils.isEmpty(response.body().getOperationUuid())) {
                                // Pending is announced once here, then polling starts with no ETag
                                // and an attempt count of 0.
                                mSearchListener.onSearchWifiNetworksPending();
                                getBatteryCameraWifiSsidsOperation(response.body().getOperationUuid(), null, 0);
                            } else {
                                mSearchListener.onSearchWifiNetworksFailed();
                            }
                            break;
                        default:
                            mSearchListener.onSearchWifiNetworksFailed();
                            break;
                    }
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<WifiSsids> call, Throwable t) {
                // Cancelling the Call makes Retrofit invoke onFailure; the isCanceled check keeps
                // a user cancellation from being reported as a failure.
                if (!call.isCanceled()) {
                    mSearchListener.onSearchWifiNetworksFailed();
                }
            }
        });
    }

    @Override
    public void postWifiSsidFromCamera(final String systemId, final BatteryCameraWifiRequestBody batteryCameraWifiRequestBody, final UpdateWifiListener listener) {
        mUpdateListener = listener;
        mUpdateBatteryCameraWifiCall = appHubClient.postBatteryCameraWifi(systemId, batteryCameraWifiRequestBody);
        mUpdateBatteryCameraWifiCall.enqueue(new Callback<BatteryCameraNetworkSetupResponse>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(final Call<BatteryCameraNetworkSetupResponse> call, final Response<BatteryCameraNetworkSetupResponse> response) {
                switch (response.code()) {
                    case HttpURLConnection.HTTP_OK:
                        // Unlike the search flow, the body is checked per case, and a 200 that is
                        // not COMPLETED reports whatever getError extracts, which is UNKNOWN_ERROR
                        // for a null body.
                        if (response.body() != null && response.body().getSetupStatus() ==  SetupStatus.COMPLETED) {
                            mUpdateListener.onUpdateWifiNetworksCompleted();
                        } else {
                            mUpdateListener.onUpdateWifiNetworksFailed(getError(response.body()));
                        }
                        break;
                    case HttpURLConnection.HTTP_ACCEPTED:
                        // A 202 without an operation id cannot be polled, so it is reported as
                        // TIME_OUT; no pending callback is sent on this path.
                        if (response.body() != null && response.body().getOperationUuid() != null) {
                            getPostWifiOperation(response.body().getOperationUuid(), null, 0);
                        } else {
                            mUpdateListener.onUpdateWifiNetworksFailed(DeviceInitializationError.TIME_OUT);
                        }

                        break;
                    default:
                        mUpdateListener.onUpdateWifiNetworksFailed(getError(response.body()));
                        break;
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(final Call<BatteryCameraNetworkSetupResponse> call, final Throwable t) {
                if (!call.isCanceled()) {
                    mUpdateListener.onUpdateWifiNetworksFailed(DeviceInitializationError.UNKNOWN_ERROR);
                }
            }
        });
    }

    /**
     * Polls the update operation, with eTag null on the first poll and attemptsCount counting
     * polls so far. Example: the first poll (null, 0) gets 200 PENDING with an ETag, so pending is
     * reported and a poll (etag, 1) follows; 304 replies then move to attempts 2 and 3, and a 304
     * at attempts 3 ends in TIME_OUT. A PENDING reply that arrives after an ETag was sent also
     * ends in TIME_OUT.
     */
    private void getPostWifiOperation(final String operationId, final String eTag, final int attemptsCount) {
        updateBatteryCameraWifiCallOperationCall = appHubClient.getBatteryCameraWifiOperation(operationId, eTag);
        updateBatteryCameraWifiCallOperationCall.enqueue(new Callback<OperationsResponse<BatteryCameraNetworkSetupResponse>>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<OperationsResponse<BatteryCameraNetworkSetupResponse>> call, Response<OperationsResponse<BatteryCameraNetworkSetupResponse>> response) {
                OperationsResponse<BatteryCameraNetworkSetupResponse> operationsResponse = response.body();

                // Only a 2xx with a parsed body and status enters the switch; 304 lies outside
                // isSuccessful's 2xx range and is handled in the else branch.
                if(response.isSuccessful() && operationsResponse != null && operationsResponse.getStatus() != null) {
                    OperationStatus status = operationsResponse.getStatus();

                    switch(status) {
                        case COMPLETED:
                            final BatteryCameraNetworkSetupResponse setupResponse = operationsResponse.getData();
                            // Missing data or an explicit FAILED setup status is an error; any
                            // other status counts as completed.
                            if (setupResponse == null || setupResponse.getSetupStatus() == SetupStatus.FAILED) {
                                mUpdateListener.onUpdateWifiNetworksFailed(getError(setupResponse));
                            } else {
                                mUpdateListener.onUpdateWifiNetworksCompleted();
                            }
                            break;
                        case PENDING:
                            String newETag = Utility.getETagValueFromResponse(response);
                            // Continuing needs this to be the first poll, so no ETag has been sent
                            // yet, plus a fresh ETag in the response and attempts below the limit;
                            // otherwise the operation counts as timed out.
                            if (eTag == null && newETag != null && attemptsCount < MAX_ATTEMPTS_BEFORE_TIMEOUT) {
                                mUpdateListener.onUpdateWifiNetworksPending();
                                getPostWifiOperation(operationId, newETag, attemptsCount + 1);
                            } else {
                                mUpdateListener.onUpdateWifiNetworksFailed(DeviceInitializationError.TIME_OUT);
                            }
                            break;
                        case ERROR:
                            // The body and its status were checked non-null above; getError falls
                            // back to UNKNOWN_ERROR if the data is missing.
                            mUpdateListener.onUpdateWifiNetworksFailed(getError(response.body().getData()));
                            break;
                    }
                } else {
                    // A 304 re-polls with whatever ETag value this response yields until
                    // attemptsCount reaches the limit; any other non-2xx reply ends as TIME_OUT.
                    if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        String newETag = Utility.getETagValueFromResponse(response);
                        if (attemptsCount < MAX_ATTEMPTS_BEFORE_TIMEOUT) {
                            getPostWifiOperation(operationId, newETag, attemptsCount + 1);
                        } else {
                            mUpdateListener.onUpdateWifiNetworksFailed(DeviceInitializationError.TIME_OUT);
                        }
                    } else {
                        mUpdateListener.onUpdateWifiNetworksFailed(DeviceInitializationError.TIME_OUT);
                    }
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<OperationsResponse<BatteryCameraNetworkSetupResponse>> call, Throwable t) {
                if (!call.isCanceled()) {
                    mUpdateListener.onUpdateWifiNetworksFailed(DeviceInitializationError.UNKNOWN_ERROR);
                }
            }
        });
    }

    /**
     * Returns the first listed initialization error only when the status reason equals
     * INITIALIZATION_ERROR and the list is non-empty. For example, that reason with errors [X, Y]
     * yields X, while a null response, another reason or an empty list yields UNKNOWN_ERROR.
     */
    private DeviceInitializationError getError(BatteryCameraNetworkSetupResponse response) {
        if (response == null || response.getStatusReason() == null
                || !response.getStatusReason().equals(WifiSpeedTestResponseError.INITIALIZATION_ERROR)
                || response.getInitializationError() == null
                || response.getInitializationError().isEmpty()) {
            return DeviceInitializationError.UNKNOWN_ERROR;
        }
        return response.getInitializationError().get(0);
    }

    /**
     * Cancels whichever scan request or poll is stored; the isCanceled checks in the callbacks
     * keep this from reaching the listener as a failure.
     */
    @Override
    public void cancelSearchForWifiOperation() {
        if (batteryCameraWifiSsidsCall != null) {
            batteryCameraWifiSsidsCall.cancel();
        }

        if (batteryCameraWifiSsidsOperationCall != null) {
            batteryCameraWifiSsidsOperationCall.cancel();
        }
    }

    /**
     * Does the same for the update flow's initial post and its polls.
     */
    @Override
    public void cancelPostWifiOperation() {
        if (mUpdateBatteryCameraWifiCall != null) {
            mUpdateBatteryCameraWifiCall.cancel();
        }

        if (updateBatteryCameraWifiCallOperationCall != null) {
            updateBatteryCameraWifiCallOperationCall.cancel();
        }
    }

    /**
     * Polls the scan operation with the same ETag and attempt scheme as getPostWifiOperation, but
     * it sends no pending callbacks while polling, and its PENDING branch re-polls without looking
     * at attemptsCount.
     */
    private void getBatteryCameraWifiSsidsOperation(final String operationId, final String eTag, final int attemptsCount) {
        batteryCameraWifiSsidsOperationCall = appHubClient.getBatteryCameraWifiSsidsOperation(operationId, eTag);
        batteryCameraWifiSsidsOperationCall.enqueue(new Callback<OperationsResponse<WifiSsids>>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<OperationsResponse<WifiSsids>> call, Response<OperationsResponse<WifiSsids>> response) {
                OperationsResponse<WifiSsids> operationsResponse = response.body();

                if(response.isSuccessful() && operationsResponse != null && operationsResponse.getStatus() != null) {
                    OperationStatus status = operationsResponse.getStatus();

                    switch(status) {
                        case COMPLETED:
                            // Missing data is a failure; otherwise only an explicit FAILED status
                            // fails, and any other status delivers the network list.
                            if (operationsResponse.getData() == null) {
                                mSearchListener.onSearchWifiNetworksFailed();
                                break;
                            }
                            WifiSsids wifiSsids = operationsResponse.getData();
                            if (wifiSsids.getStatus() == SetupStatus.FAILED) {
                                mSearchListener.onSearchWifiNetworksFailed();
                            } else {
                                mSearchListener.onSearchWifiNetworksCompleted(wifiSsids.getNetworks());
                            }
                            break;
                        case PENDING:
                            String newETag = Utility.getETagValueFromResponse(response);
                            if (eTag == null && newETag != null ) {
                                getBatteryCameraWifiSsidsOperation(operationId, newETag, attemptsCount + 1);
                            } else {
                                mSearchListener.onSearchWifiNetworksFailed();
                            }
                            break;
                        // ERROR and any other operation status end the search as a failure.
                        default:
                            mSearchListener.onSearchWifiNetworksFailed();
                            break;
                    }
                } else {
                    // As in the update flow, a 304 re-polls until attemptsCount reaches
                    // MAX_ATTEMPTS_BEFORE_TIMEOUT, then fails.
                    if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        String newETag = Utility.getETagValueFromResponse(response);
                        if (attemptsCount < MAX_ATTEMPTS_BEFORE_TIMEOUT) {
                            getBatteryCameraWifiSsidsOperation(operationId, newETag, attemptsCount + 1);
                        } else {
                            mSearchListener.onSearchWifiNetworksFailed();
                        }
                    } else {
                        mSearchListener.onSearchWifiNetworksFailed();
                    }
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<OperationsResponse<WifiSsids>> call, Throwable t) {
                if (!call.isCanceled()) {
                    mSearchListener.onSearchWifiNetworksFailed();
                }
            }
        });
    }
}
