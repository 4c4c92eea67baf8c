/*
 * Sends a camera's Wi-Fi credentials and access token in one POST and turns the reply into
 * listener calls. A 200 with COMPLETED status is success. A 202 carrying an operation uuid reports
 * pending, then runs one status check of that operation five seconds later on a main-thread
 * Handler. Both requests and the delayed check are kept in fields so cancelOperations can stop
 * them. Error bodies are reduced to a single DeviceInitializationError by the getError overloads.
 */
package com.normetra.mobile.data.network.manager.camera_install;

import android.os.Handler;
import android.os.Looper;

import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.enums.SetupStatus;
import com.normetra.mobile.network.apphubservice.enums.StatusReason;
import com.normetra.mobile.network.apphubservice.requests.CameraSetupCredentialsBody;
import com.normetra.mobile.network.apphubservice.responses.BatteryCameraNetworkSetupResponse;
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;
import com.normetra.mobile.network.apphubservice.responses.DeviceSetupResponse;
import com.normetra.mobile.network.apphubservice.responses.OperationStatus;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestResponseError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BatteryCameraInstallationNetworkManager implements BatteryCameraInstallationInterface {

    /**
     * Runs the delayed status check on the main looper; cancelling within the five seconds clears
     * the post, so the check never starts.
     */
    private final Handler mDelayOperationsCallHandler = new Handler(Looper.getMainLooper());
    private final SsAppHubRestService mRestClient;
    /**
     * Each field holds only the latest request, since every new request overwrites it;
     * cancelOperations cancels those.
     */
    private Call<DeviceSetupResponse> mPostCameraSetupCredentialsCall;
    private Call<OperationsResponse<BatteryCameraNetworkSetupResponse>> mOperationsCall;

    public BatteryCameraInstallationNetworkManager(SsAppHubRestService restClient) {
        mRestClient = restClient;
    }

    @Override
    public void postAccessTokenToCamerasWithWifi(String uuid, String accessToken, String ssid, String password, String security, String country, CameraInstallListener listener) {
        CameraSetupCredentialsBody body = new CameraSetupCredentialsBody(password, ssid, accessToken, security, country);
        mPostCameraSetupCredentialsCall = mRestClient.postCameraSetupCredentials(uuid, body);
        mPostCameraSetupCredentialsCall.enqueue(new Callback<DeviceSetupResponse>() {
            @Override
            public void onResponse(Call<DeviceSetupResponse> call, Response<DeviceSetupResponse> response) {
                // Only the exact code 200 with COMPLETED is immediate success; a 200 with another
                // setup status goes to the failure branch.
                if (response.code() == 200 && response.body() != null && response.body().getSetupStatus() == SetupStatus.COMPLETED) {
                    listener.onCameraInstallSuccess();
                } else if (response.code() == 202 && response.body() != null && response.body().getOperationUuid() != null) {
                    final String operationUuid = response.body().getOperationUuid();
                    listener.onCameraInstallPending();
                    // The uuid is copied to a final local so the lambda can capture it; the check
                    // runs once, 5000 ms after the pending callback.
                    mDelayOperationsCallHandler.postDelayed(() -> checkOperationStatus(operationUuid, listener), 5000);
                } else {
                    // Covers other codes and missing bodies; a null body gives UNKNOWN_ERROR
                    // through getError.
                    listener.onCameraInstallFailed(getError(response.body()));
                }
            }

            @Override
            public void onFailure(Call<DeviceSetupResponse> call, Throwable t) {
                // Transport or conversion failures carry no server reason, so they map to
                // UNKNOWN_ERROR.
                listener.onCameraInstallFailed(DeviceInitializationError.UNKNOWN_ERROR);
            }
        });
    }

    /**
     * Makes a single request with no further polling, so any status but COMPLETED, PENDING
     * included, goes to onCheckOperationStatusFailure instead of onCameraInstallFailed.
     */
    private void checkOperationStatus(String operationUuid, CameraInstallListener listener) {
        mOperationsCall = mRestClient.getCameraInstallationOperationsByUuid(operationUuid);
        mOperationsCall.enqueue(new Callback<OperationsResponse<BatteryCameraNetworkSetupResponse>>() {
            @Override
            public void onResponse(Call<OperationsResponse<BatteryCameraNetworkSetupResponse>> call, Response<OperationsResponse<BatteryCameraNetworkSetupResponse>> response) {
                // isSuccessful accepts any 2xx code, unlike the exact 200 test on the setup call.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == OperationStatus.COMPLETED) {
                    listener.onCameraInstallSuccess();
                } else {
                    // The error is read from the wrapped data; a missing body or missing data
                    // yields UNKNOWN_ERROR.
                    listener.onCheckOperationStatusFailure(getError(response.body() != null ? response.body().getData() : null));
                }
            }
            @Override
            public void onFailure(Call<OperationsResponse<BatteryCameraNetworkSetupResponse>> call, Throwable t) {
                listener.onCheckOperationStatusFailure(DeviceInitializationError.UNKNOWN_ERROR);
            }
        });
    }

    @Override
    public void cancelOperations() {
        // Passing null removes every callback and message on this Handler, and the delayed check
        // is the only thing this class posts to it.
        mDelayOperationsCallHandler.removeCallbacksAndMessages(null);
        if(mPostCameraSetupCredentialsCall != null){
            mPostCameraSetupCredentialsCall.cancel();
        }
        if(mOperationsCall != null){
            mOperationsCall.cancel();
        }
    }

    /**
     * Returns only the first initialization error when the status reason is INITIALIZATION_ERROR;
     * a missing or empty list gives UNKNOWN_ERROR.
     */
    private DeviceInitializationError getError(BatteryCameraNetworkSetupResponse response){
        if(response != null && response.getStatusReason() != null && response.getStatusReason().equals(
                WifiSpeedTestResponseError.INITIALIZATION_ERROR) && response.getInitializationError() != null && !response.getInitializationError().isEmpty()) {
            return response.getInitializationError().get(0);
        }
        return DeviceInitializationError.UNKNOWN_ERROR;
    }

    /**
     * Same selection as the overload above, but compares against the setup response's StatusReason
     * enum.
     */
    private DeviceInitializationError getError(DeviceSetupResponse response){
        if(response != null && response.getStatusReason() != null && response.getStatusReason().equals(
                StatusReason.INITIALIZATION_ERROR) && response.getInitializationError() != null && !response.getInitializationError().isEmpty()) {
            return response.getInitializationError().get(0);
        }
        return DeviceInitializationError.UNKNOWN_ERROR;
    }
}
