/*
 * Holds the camera model, camera UUID and Wi-Fi name for one Wi-Fi settings flow. The activity
 * fills it through setData, and the fragment reads it through the getters. Being a ViewModel, it
 * keeps these values across configuration changes of its owner.
 */
package com.normetra.mobile.features.settings.camera.wifi_settings;

import androidx.lifecycle.ViewModel;

import com.normetra.mobile.network.common.enums.SsCameraModel;

public class WifiSettingViewModel extends ViewModel {

    private SsCameraModel mCameraModel;
    private String mCameraUuid;
    private String mWifiName;

    public WifiSettingViewModel() {

    }

    public void setData(SsCameraModel cameraModel, String cameraUuid, String wifiName) {
        mCameraModel = cameraModel;
        mCameraUuid = cameraUuid;
        mWifiName = wifiName;
    }

    public SsCameraModel getCameraModel() {
        return mCameraModel;
    }

    public String getCameraUuid() {
        return mCameraUuid;
    }

    public String getWifiName() {
        return mWifiName;
    }
}
