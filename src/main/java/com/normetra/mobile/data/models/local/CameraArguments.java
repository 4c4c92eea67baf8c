/*
 * Holds a camera's model, name, UUID and Wi-Fi network name as one value object, filled only
 * through fromCamera, which copies them out of an SsCamera and its camera settings. Equality and
 * hashing use all four fields, so two instances built from the same camera data compare equal.
 */
package com.normetra.mobile.data.models.local;

import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;

import java.util.Objects;

public class CameraArguments {

    protected SsCameraModel mCameraModel;
    protected String mCameraName;
    protected String mCameraUuid;
    protected String mWifiName;

    public SsCameraModel getCameraModel() {
        return mCameraModel;
    }

    public String getCameraName() {
        return mCameraName;
    }

    public String getCameraUuid() {
        return mCameraUuid;
    }

    public String getWifiName() {
        return mWifiName;
    }

    /**
     * Reads getCameraSettings() twice, once for the name and once for the Wi-Fi SSID, so the
     * camera and its settings must both be non-null or a NullPointerException is thrown.
     */
    public static CameraArguments fromCamera(SsCamera camera) {
        CameraArguments cameraArguments = new CameraArguments();
        cameraArguments.mCameraModel = camera.getModel();
        cameraArguments.mCameraName = camera.getCameraSettings().getCameraName();
        cameraArguments.mCameraUuid = camera.getUuid();
        cameraArguments.mWifiName = camera.getCameraSettings().getWifiSsid();

        return cameraArguments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CameraArguments that = (CameraArguments) o;

        // The model is compared with != (identity), while the strings use Objects.equals, so two
        // null fields count as equal.
        if (mCameraModel != that.mCameraModel) return false;
        if (!Objects.equals(mCameraName, that.mCameraName)) return false;
        if (!Objects.equals(mCameraUuid, that.mCameraUuid)) return false;
        return Objects.equals(mWifiName, that.mWifiName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCameraModel, mCameraName, mCameraUuid, mWifiName);
    }
}
