/*
 * Runs the Wi-Fi change flow for one camera, identified by the UUID given at construction, by
 * forwarding work to a battery camera Wi-Fi setup manager. fetchSsidList and updateWifiConnection
 * pass the manager's completed, pending and failed callbacks one to one to the caller's listener.
 * Update failures are first mapped to a ConnectToNetworkError. After a successful update, the
 * camera's settings in DevicesRepository get the new SSID before the listener is told. cancel
 * stops both kinds of request.
 */
package com.normetra.mobile.features.wifi_networks_setup.operator;

import android.text.TextUtils;

import com.normetra.mobile.data.network.manager.battery_camera_wifi_setup.BatteryCameraWifiSetupInterface;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.DevicesRepositoryExtKt;
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkError;
import com.normetra.mobile.network.apphubservice.requests.BatteryCameraWifiRequestBody;
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;
import com.normetra.mobile.network.common.responses.CameraSettings;
import com.normetra.mobile.network.common.responses.SsCamera;

import java.util.List;

public class CameraChangeWifiSetupOperator implements WifiSetupOperator {

    private final BatteryCameraWifiSetupInterface mBatteryCameraWifiNetworksSetupManager;
    private final String mCameraUuid;
    private final DevicesRepository mDevicesRepository;

    public CameraChangeWifiSetupOperator(String cameraUuid, BatteryCameraWifiSetupInterface wifiNetworksSetupManager,
                                         DevicesRepository devicesRepository) {
        this.mCameraUuid = cameraUuid;
        this.mBatteryCameraWifiNetworksSetupManager = wifiNetworksSetupManager;
        this.mDevicesRepository = devicesRepository;
    }

    @Override
    public void fetchSsidList(String cameraUuid, FetchListener listener) {
        // Both the caller's UUID and this operator's own camera UUID go to the manager, in that
        // order.
        mBatteryCameraWifiNetworksSetupManager.getWifiSsidsListFromCamera(cameraUuid, mCameraUuid,
                new BatteryCameraWifiSetupInterface.SearchWifiListener() {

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
    public void updateWifiConnection(String userCookieId, String ssid, String password, UpdateListener listener) {
        // The body always targets the camera UUID held by this operator, while userCookieId is
        // passed to the manager separately.
        BatteryCameraWifiRequestBody body = new BatteryCameraWifiRequestBody(mCameraUuid, ssid, password);
        mBatteryCameraWifiNetworksSetupManager.postWifiSsidFromCamera(userCookieId, body,
                new BatteryCameraWifiSetupInterface.UpdateWifiListener() {

                    @Override
                    public void onUpdateWifiNetworksCompleted() {
                        // Settings are updated first, so anything reacting to onSuccess already
                        // reads the new SSID from the repository.
                        setCameraWifiSSid(ssid);
                        listener.onSuccess();
                    }

                    @Override
                    public void onUpdateWifiNetworksPending() {
                        listener.onPending();
                    }

                    @Override
                    public void onUpdateWifiNetworksFailed(DeviceInitializationError error) {
                        listener.onFailure(getConnectToNetworkResult(error));
                    }
                });
    }

    private void setCameraWifiSSid(String ssid) {
        // TextUtils.isEmpty is true for null as well as "", so an operator without a camera UUID
        // skips the update; a camera missing from the repository is skipped too.
        if (!TextUtils.isEmpty(mCameraUuid)) {
            SsCamera camera = DevicesRepositoryExtKt.getCameraByUuid(mDevicesRepository, mCameraUuid);
            if (camera != null) {
                // An edited copy is built from the current settings and applied through
                // updateSettings, rather than changing the SSID on the live settings object
                // directly.
                CameraSettings editableSettings = new CameraSettings(camera.getCameraSettings());
                editableSettings.setWifiSsid(ssid);
                camera.getCameraSettings().updateSettings(editableSettings);
            }
        }
    }

    private ConnectToNetworkError getConnectToNetworkResult(DeviceInitializationError error) {
        // Switching on a null error throws NullPointerException. For example,
        // ERROR_WIFI_CREDENTIALS becomes WIFI_CONNECT_FAIL, and any value without a case becomes
        // UNKNOWN_ERROR.
        switch (error) {
            case ERROR_WIFI_AP:
                return ConnectToNetworkError.WIFI_AP_NOT_FOUND;
            case ERROR_WIFI_CREDENTIALS:
                return ConnectToNetworkError.WIFI_CONNECT_FAIL;
            case ERROR_WIFI_INTERNET:
                return ConnectToNetworkError.WIFI_ERROR;
        }

        return ConnectToNetworkError.UNKNOWN_ERROR;
    }

    @Override
    public void cancel() {
        // Both operations are cancelled, whichever one, if any, is in flight.
        mBatteryCameraWifiNetworksSetupManager.cancelPostWifiOperation();
        mBatteryCameraWifiNetworksSetupManager.cancelSearchForWifiOperation();
    }
}
