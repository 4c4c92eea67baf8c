/*
 * Fetches the Wi-Fi networks a base station sees through REST calls and falls back to polling an
 * operation when the first answer is 202. getBSWifiSsidsList stores the listener and enqueues the
 * initial request. A 202 with an operation UUID starts getBSWifiSsidsOperation at attempt 0 with
 * no eTag, and that method re-enqueues itself on a 304 or on a first PENDING answer. Every path
 * ends in one listener call, except after cancellation, when the cancelled calls stay silent.
 */
package com.normetra.mobile.network.manager.wifi_networks_setup;

import android.text.TextUtils;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.SsAppHubRestService;
import com.normetra.mobile.models.enums.SetupStatus;
import com.normetra.mobile.models.network.responses.BaseStationWifiSsids;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class BSWifiNetworksSetupManager implements WifiNetworksSetupInterface {

  /**
   * Attempts 0 to 2 repoll after a 304, and a 304 at attempt 3 fails, so repeated 304s allow up to
   * four operation requests.
   */
  private static final int MAX_ATTEMPTS_BEFORE_TIMEOUT = 2;
  private WifiNetworksSetupInterface.Listener mListener;
  /**
   * Fetched once when the manager is built and used for every request.
   */
  private final SsAppHubRestService appHubClient = NormeTraRestClient.getAppHubRestService();
  /**
   * Stored with the operation call below so cancelSearchForWifiOperation can cancel both; each
   * poll overwrites the operation call.
   */
  private Call<BaseStationWifiSsids> baseStationWifiSsidsCall;
  private Call<OperationsResponse<BaseStationWifiSsids>> baseStationWifiSsidsOperationCall;

  @Override
  public void getBSWifiSsidsList(String serialNumber, WifiNetworksSetupInterface.Listener listener) {

    mListener = listener;
    baseStationWifiSsidsCall = appHubClient.getBaseStationWifiSsids(serialNumber);
    baseStationWifiSsidsCall.enqueue(new Callback<BaseStationWifiSsids>() {
      @EverythingIsNonNull
      @Override
      public void onResponse(Call<BaseStationWifiSsids> call, Response<BaseStationWifiSsids> response) {

        // Retrofit sets a body only on 2xx responses, so error codes fail here.
        if (response.body() != null) {
          switch (response.code()) {
            case 200:
              // A 200 answer is final: only SUCCESS delivers the network list.
              if (response.body().getStatus() == SetupStatus.SUCCESS) {
                mListener.onSearchWifiNetworksCompleted(response.body().getNetworks());
              } else {
                mListener.onSearchWifiNetworksFailed();
              }
              break;
            case 202:
              // A 202 without an operation UUID cannot be polled, so the search fails.
              if (!TextUtils.isEmpty(response.body().getOperationUuid())) {
                getBSWifiSsidsOperation(response.body().getOperationUuid(), null, 0);
              } else {
                mListener.onSearchWifiNetworksFailed();
              }
              break;
            default:
              mListener.onSearchWifiNetworksFailed();
              break;
          }
        } else {
          mListener.onSearchWifiNetworksFailed();
        }
      }

      @EverythingIsNonNull
      @Override
      public void onFailure(Call<BaseStationWifiSsids> call, Throwable t) {
        if (!call.isCanceled()) {
          mListener.onSearchWifiNetworksFailed();
        }
      }
    });
  }

  @Override
  public void cancelSearchForWifiOperation() {
    // A cancelled call's onFailure stays silent, so no listener callback follows; mListener itself
    // is kept.
    if (baseStationWifiSsidsCall != null) {
      baseStationWifiSsidsCall.cancel();
    }
    if (baseStationWifiSsidsOperationCall != null) {
      baseStationWifiSsidsOperationCall.cancel();
    }
  }

  /**
   * Polls one operation; eTag is null on the first poll and is the previous response's value
   * afterwards, while attemptCount counts from 0.
   */
  public void getBSWifiSsidsOperation(String operationUuid, String eTag, int attemptCount) {
    baseStationWifiSsidsOperationCall = appHubClient.getBaseStationWifiSsidsOperation(operationUuid, eTag);
    baseStationWifiSsidsOperationCall.enqueue(new Callback<OperationsResponse<BaseStationWifiSsids>>() {

      @EverythingIsNonNull
      @Override
      public void onResponse(Call<OperationsResponse<BaseStationWifiSsids>> call, Response<OperationsResponse<BaseStationWifiSsids>> response) {
        // Retrofit does not count a 304 as successful, so it is handled here together with answers
        // that are empty or have no status.
        if (!response.isSuccessful() || response.body() == null || response.body().getStatus() == null) {

          // A 304 means nothing changed since the sent eTag, so the poll repeats with the new eTag
          // until the attempt limit is passed.
          if (response.code() == 304) {
            String newETag = Utility.getETagValueFromResponse(response);
            if (attemptCount > MAX_ATTEMPTS_BEFORE_TIMEOUT) {
              mListener.onSearchWifiNetworksFailed();
            } else {
              getBSWifiSsidsOperation(operationUuid, newETag, attemptCount + 1);
            }
          } else {
            mListener.onSearchWifiNetworksFailed();
          }
        } else {
          switch (response.body().getStatus()) {
            case COMPLETED:
              // A completed operation without data still counts as a failed search.
              if (response.body().getData() != null) {
                mListener.onSearchWifiNetworksCompleted(response.body().getData().getNetworks());
              } else {
                mListener.onSearchWifiNetworksFailed();
              }
              break;
            case PENDING:
              // Example: the first poll, sent with a null eTag, comes back PENDING with an eTag
              // and repolls at attempt 1; a second PENDING then fails, while a 304 keeps polling.
              String newETag = Utility.getETagValueFromResponse(response);
              // A pending result is only polled again when no eTag was sent with this request
              if (eTag != null || newETag == null) {
                mListener.onSearchWifiNetworksFailed();
              } else {
                getBSWifiSsidsOperation(operationUuid, newETag, attemptCount + 1);
              }
              break;
            // Any other operation status fails the search.
            default:
              mListener.onSearchWifiNetworksFailed();
              break;
          }
        }
      }

      @EverythingIsNonNull
      @Override
      public void onFailure(Call<OperationsResponse<BaseStationWifiSsids>> call, Throwable t) {
        if (!call.isCanceled()) {
          mListener.onSearchWifiNetworksFailed();
        }
      }
    });
  }
}
