/*
 * Runs Wifi setup for a camera being onboarded. It asks the camera for the networks it can see. It
 * then fetches a camera access token and sends that token with the chosen SSID and password
 * through the installation manager. When installation succeeds, an OLYMPUS camera first marks the
 * outdoor camera checklist item complete, and then every model refreshes the device list before
 * reporting success. Each outcome is passed on to the caller's listener; failures are logged to
 * analytics with a source tag and translated into a ConnectToNetworkError. cancel asks each
 * collaborator to stop the operations this class can start.
 */
package com.normetra.mobile.features.wifi_networks_setup.operator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.data.network.manager.battery_camera_wifi_setup.BatteryCameraWifiSetupInterface;
import com.normetra.mobile.data.network.manager.camera_install.BatteryCameraInstallationInterface;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository;
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository;
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkError;
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.WrapCameras;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem;

import java.util.List;

/**
 * All state is final and set in the constructor, so one instance serves a single camera,
 * identified by its serial, name and model, for its whole setup.
 */
public class CameraOnboardWifiSetupOperator implements WifiSetupOperator {

    @NonNull
    private final String mCameraSerial;
    @NonNull
    private final String mCameraName;

    @NonNull
    private final SsCameraModel mCameraModel;

    @NonNull
    private final BatteryCameraWifiSetupInterface mBatteryCameraWifiNetworksSetupManager;

    @NonNull
    private final BatteryCameraInstallationInterface mCameraInstallationNetworkManager;

    @NonNull
    private final DevicesRepository mDevicesRepository;

    @NonNull
    private final CameraAccessTokenRepository mCameraAccessTokenRepository;

    @NonNull
    private final ChecklistRepository<OutdoorMonitoringChecklistItem> mOutdoorMonitoringChecklistRepository;

    public CameraOnboardWifiSetupOperator(@NonNull String serialNumber,
                                          @NonNull String cameraName,
                                          @NonNull SsCameraModel cameraModel,
                                          @NonNull BatteryCameraWifiSetupInterface batteryCameraWifiNetworksSetupManager,
                                          @NonNull BatteryCameraInstallationInterface cameraInstallationNetworkManager,
                                          @NonNull DevicesRepository devicesRepository,
                                          @NonNull CameraAccessTokenRepository cameraAccessTokenRepository,
                                          @NonNull ChecklistRepository<OutdoorMonitoringChecklistItem> outdoorMonitoringChecklistRepository) {
        mCameraSerial = serialNumber;
        mCameraName = cameraName;
        mCameraModel = cameraModel;
        mBatteryCameraWifiNetworksSetupManager = batteryCameraWifiNetworksSetupManager;
        mCameraInstallationNetworkManager = cameraInstallationNetworkManager;
        mDevicesRepository = devicesRepository;
        mCameraAccessTokenRepository = cameraAccessTokenRepository;
        mOutdoorMonitoringChecklistRepository = outdoorMonitoringChecklistRepository;
    }

    @Override
    public void fetchSsidList(@Nullable String sid, @NonNull FetchListener listener) {

        // The three search outcomes map one to one onto the fetch listener, and the list is passed
        // through unchanged; sid may be null here, unlike in updateWifiConnection.
        mBatteryCameraWifiNetworksSetupManager.getWifiSsidsListFromCamera(sid, mCameraSerial, new BatteryCameraWifiSetupInterface.SearchWifiListener() {

            @Override
            public void onSearchWifiNetworksCompleted(List<WifiSsidInfo> ssidList) {
                listener.onSuccess(ssidList);
            }

            @Override
            public void onSearchWifiNetworksPending() {
                listener.onPending();
            }

            @Override
            public void onSearchWifiNetworksFailed() {
                listener.onFailure();
            }
        });
    }

    @Override
    public void updateWifiConnection(@NonNull String sid, String ssid, String password, @NonNull UpdateListener listener) {
        // The token must be fetched first because the install request carries it; the expiration
        // value it returns is not used.
        mCameraAccessTokenRepository.getCameraAccessToken(sid, new CameraAccessTokenRepository.GetCameraAccessTokenListener() {
            @Override
            public void onGetCameraAccessTokenSuccess(String accessToken, long expiration) {
                postAccessTokenToCamerasWithWiFi(sid, ssid, password, listener, accessToken);
            }

            @Override
            public void onGetCameraAccessTokenFailure(String errorMessage, Integer errorCode) {
                // Whatever errorMessage or errorCode comes back, the caller only ever sees
                // UNKNOWN_ERROR; the details go to analytics alone.
                Analytics.logCameraSetupFailureAnalytics(Analytics.CameraSetupFailureSource.FAILED_GETTING_TOKEN, mCameraModel, errorMessage, errorCode);
                listener.onFailure(ConnectToNetworkError.UNKNOWN_ERROR);
            }
        });
    }

    private void postAccessTokenToCamerasWithWiFi(@NonNull String sid, String ssid, String password, @NonNull UpdateListener listener, String accessToken) {
        // One request carries the sid, camera name, serial, access token, SSID and password; this
        // class has no separate Wifi-post step.
        mCameraInstallationNetworkManager.postAccessTokenToCamerasWithWifi(sid, mCameraName, mCameraSerial, accessToken, ssid, password, new BatteryCameraInstallationInterface.CameraInstallListener() {
            @Override
            public void onCameraInstallSuccess() {
                // Only OLYMPUS marks SET_UP_OUTDOOR_CAMERA. The refresh runs in the markComplete
                // callback, so success is reported only after the checklist update completes.
                if (mCameraModel == SsCameraModel.OLYMPUS) {
                    mOutdoorMonitoringChecklistRepository.markComplete(new OutdoorMonitoringChecklistItem[]{OutdoorMonitoringChecklistItem.SET_UP_OUTDOOR_CAMERA}, () -> {
                        refreshCameraRepository(listener);
                    });
                } else {
                    refreshCameraRepository(listener);
                }
            }

            @Override
            public void onCameraInstallPending() {
                listener.onPending();
            }

            @Override
            public void onCameraInstallFailed(DeviceInitializationError error) {
                // The enum name is logged as the message with no code, and name() requires a
                // non-null error.
                Analytics.logCameraSetupFailureAnalytics(Analytics.CameraSetupFailureSource.FAILED_SETTING_TOKEN_TO_CAMERA, mCameraModel, error.name(), null);
                listener.onFailure(getConnectToNetworkResult(error));
            }

            @Override
            public void onCheckOperationStatusFailure(DeviceInitializationError error) {
                Analytics.logCameraSetupFailureAnalytics(Analytics.CameraSetupFailureSource.FAILED_CHECKING_RUNNING_OPERATION_STATUS, mCameraModel, error.name(), null);
                listener.onFailure(getConnectToNetworkResult(error));
            }
        });
    }

    private void refreshCameraRepository(@NonNull UpdateListener listener) {
        // The device list is refreshed so later screens see the newly installed camera. Both
        // branches end in onSuccess, so a failed refresh is only logged and never turns a finished
        // install into a failure. onConfirmingConnection is never called by this class.
        mDevicesRepository.getCameras(new DevicesRepository.CamerasAvailabilityListener() {
            @Override
            public void onCamerasListAvailable(WrapCameras cameras) {
                listener.onSuccess();
            }

            @Override
            public void onCamerasListUnAvailable(BackendErrorSS3 backendError) {
                // backendError may arrive null; the failure is then logged with a null message and
                // a null status code.
                if (backendError != null) {
                    Analytics.logCameraSetupFailureAnalytics(Analytics.CameraSetupFailureSource.FAILED_GETTING_LATEST_CAMERA_LIST, mCameraModel, backendError.getMessage(), backendError.getStatusCode());
                } else {
                    Analytics.logCameraSetupFailureAnalytics(Analytics.CameraSetupFailureSource.FAILED_GETTING_LATEST_CAMERA_LIST, mCameraModel, null, null);
                }
                listener.onSuccess();
            }
        });
    }

    /**
     * Maps installer errors to caller-facing ones: ERROR_WIFI_AP gives WIFI_AP_NOT_FOUND,
     * ERROR_WIFI_CREDENTIALS gives WIFI_CONNECT_FAIL, ERROR_WIFI_INTERNET gives WIFI_ERROR, and
     * any other value falls to UNKNOWN_ERROR.
     */
    private ConnectToNetworkError getConnectToNetworkResult(@NonNull DeviceInitializationError error) {
        switch (error) {
            case ERROR_WIFI_AP:
                return ConnectToNetworkError.WIFI_AP_NOT_FOUND;
            case ERROR_WIFI_CREDENTIALS:
                return ConnectToNetworkError.WIFI_CONNECT_FAIL;
            case ERROR_WIFI_INTERNET:
                return ConnectToNetworkError.WIFI_ERROR;
            default:
                return ConnectToNetworkError.UNKNOWN_ERROR;
        }
    }

    @Override
    public void cancel() {
        // Cancels the search, the Wifi post, the installation and the token call without checking
        // which of them was started.
        mBatteryCameraWifiNetworksSetupManager.cancelSearchForWifiOperation();
        mBatteryCameraWifiNetworksSetupManager.cancelPostWifiOperation();
        mCameraInstallationNetworkManager.cancelOperations();
        mCameraAccessTokenRepository.cancelGetCameraAccessTokenCall();
    }
}
