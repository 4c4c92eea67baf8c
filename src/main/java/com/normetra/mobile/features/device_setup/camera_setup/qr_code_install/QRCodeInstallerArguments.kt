/*
 * Holds the immutable inputs for the QR install screen, filled through a Builder whose setters
 * each return the builder for chaining. build() passes the builder to the private constructor,
 * which copies each value once. Every lateinit value, including the launch source, must be set
 * before build(), because reading an unset one throws.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource
import com.normetra.mobile.network.common.enums.SsCameraModel
import java.util.Objects

class QRCodeInstallerArguments private constructor(builder: Builder) {
    val cameraModel: SsCameraModel = builder.mCameraModel

    val cameraUuid = builder.mCameraUuid

    val cameraName: String = builder.mCameraName

    val wifiName: String = builder.mWifiName

    val wifiPw: String = builder.mWifiPw

    val isSingleCameraInstallFlow: Boolean = builder.mSingleCameraInstallFlow

    val cameraInstallLaunchSource: CameraInstallLaunchSource = builder.mCameraInstallLaunchSource

    class Builder {
        internal lateinit var mCameraModel: SsCameraModel
        /**
         * Stays null in the built arguments unless setCameraUuid receives a non-null value.
         */
        internal var mCameraUuid: String? = null
        internal lateinit var mCameraName: String
        internal lateinit var mWifiName: String
        internal lateinit var mWifiPw: String
        /**
         * Defaults to false when setSingleCameraInstallFlow is never called.
         */
        internal var mSingleCameraInstallFlow: Boolean = false
        internal lateinit var mCameraInstallLaunchSource: CameraInstallLaunchSource

        fun setCameraModel(cameraModel: SsCameraModel) = apply { mCameraModel = cameraModel }
        /**
         * A null argument is ignored, so it never clears a uuid set by an earlier call.
         */
        fun setCameraUuid(cameraUuid: String?) = apply { if (cameraUuid != null) this.mCameraUuid = cameraUuid }
        fun setCameraName(cameraName: String) = apply { mCameraName = cameraName }
        fun setWifiName(wifiName: String) = apply { mWifiName = wifiName }
        fun setWifiPw(wifiPw: String) = apply { mWifiPw = wifiPw }
        fun setSingleCameraInstallFlow(singleCameraInstallFlow: Boolean) = apply { mSingleCameraInstallFlow = singleCameraInstallFlow }
        fun setCameraInstallLaunchSource(cameraInstallLaunchSource: CameraInstallLaunchSource) = apply { mCameraInstallLaunchSource = cameraInstallLaunchSource }

        /**
         * The result is a snapshot: later setter calls on the same builder don't change an object
         * already built.
         */
        fun build(): QRCodeInstallerArguments {
            Objects.requireNonNull(mCameraModel, "Camera model not set")
            Objects.requireNonNull(mCameraName, "Camera name not set")
            Objects.requireNonNull(mWifiName, "WiFi name not set")
            Objects.requireNonNull(mWifiPw, "WiFi password not set")
            return QRCodeInstallerArguments(this)
        }
    }
}
