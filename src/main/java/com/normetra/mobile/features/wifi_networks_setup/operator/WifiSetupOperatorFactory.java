/*
 * Picks and builds the WifiSetupOperator for a setup flow from the device type, the setup type and
 * optional camera data. The checks run in order: base station first, then camera Wifi change, then
 * camera onboarding, and the first match wins. Input that matches none of them throws
 * IllegalArgumentException naming deviceType and setupType. The base-station operator and the
 * camera network managers are resolved from Koin through get, while the repositories are supplied
 * by the caller.
 */
package com.normetra.mobile.features.wifi_networks_setup.operator;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.data.network.manager.battery_camera_wifi_setup.BatteryCameraWifiSetupInterface;
import com.normetra.mobile.data.network.manager.camera_install.BatteryCameraInstallationInterface;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository;
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository;
import com.normetra.mobile.di.DataModuleKt;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem;

import java.util.Locale;

import static org.koin.java.KoinJavaComponent.get;

public class WifiSetupOperatorFactory {

    public static WifiSetupOperator generateOperator(@Nullable String sid,
                                                     @NonNull DeviceType deviceType,
                                                     @NonNull SetupType setupType,
                                                     @Nullable String cameraSerialNumber,
                                                     @Nullable String cameraName,
                                                     @Nullable String cameraSerialNumberForOnboarding,
                                                     @NonNull DevicesRepository devicesRepository,
                                                     @NonNull CameraAccessTokenRepository cameraAccessTokenRepository,
                                                     @Nullable SsCameraModel cameraModel,
                                                     @NonNull ChecklistRepository<OutdoorMonitoringChecklistItem> outdoorMonitoringChecklistRepository) {

        // case for base stations
        if (deviceType == DeviceType.BASE_STATION && setupType == SetupType.BS_SETUP_WIFI_OVER_API) {
            // This needs both BASE_STATION and BS_SETUP_WIFI_OVER_API; sid, the camera arguments
            // and the repositories are ignored on this path.
            return generateBaseStationWifiSetupOperator();
        }
        // case for camera change wifi
        else if (setupType == SetupType.CAMERA_CHANGE_WIFI && cameraSerialNumber != null && !TextUtils.isEmpty(cameraSerialNumber)) {
            // This is chosen by setupType alone with a non-empty cameraSerialNumber; deviceType is
            // not checked on either camera path.
            return generateCameraChangeWifiSetupOperator(cameraSerialNumber, devicesRepository);
        }
        // case for camera onboard
        else if (setupType == SetupType.CAMERA_ONBOARD && cameraSerialNumberForOnboarding != null && !cameraSerialNumberForOnboarding.isEmpty() && cameraName != null && !cameraName.isEmpty() && cameraModel != null) {
            // Onboarding reads cameraSerialNumberForOnboarding, not cameraSerialNumber, and it
            // also needs a non-empty name and a non-null model. For example, CAMERA_ONBOARD with
            // an empty cameraName falls through to the exception.
            return generateCameraOnboardWifiSetupOperator(cameraSerialNumberForOnboarding, cameraName, devicesRepository, cameraAccessTokenRepository, cameraModel, outdoorMonitoringChecklistRepository);
        } else {
            // Locale.US keeps the message format the same whatever the device locale.
            throw new IllegalArgumentException(String.format(Locale.US, "Failed to generate WifiSetupOperator with given input for deviceType: %s setupType: %s", deviceType, setupType));
        }
    }


    private static WifiSetupOperator generateBaseStationWifiSetupOperator() {
        // The qualifier from DataModuleKt picks which registered WifiSetupOperator binding Koin
        // returns, so the concrete class is decided in the DI module.
        return get(WifiSetupOperator.class, DataModuleKt.getBASE_STATION_NETWORK_WIFI_SETUP());
    }

    private static WifiSetupOperator generateCameraChangeWifiSetupOperator(@NonNull String serial, @NonNull DevicesRepository devicesRepository) {
        // Only the serial, a Koin-resolved Wifi setup manager and the devices repository are
        // passed; sid is not stored in the operator.
        return new CameraChangeWifiSetupOperator(serial, get(BatteryCameraWifiSetupInterface.class), devicesRepository);
    }

    private static WifiSetupOperator generateCameraOnboardWifiSetupOperator(@NonNull String serialNumberForOnboarding,
                                                                            @NonNull String cameraName,
                                                                            @NonNull DevicesRepository devicesRepository,
                                                                            @NonNull CameraAccessTokenRepository cameraAccessTokenRepository,
                                                                            @NonNull SsCameraModel cameraModel,
                                                                            @NonNull ChecklistRepository<OutdoorMonitoringChecklistItem> outdoorMonitoringChecklistRepository) {
        // The model goes third to match the constructor's parameter order, and both camera network
        // managers are resolved from Koin at this point.
        return new CameraOnboardWifiSetupOperator(serialNumberForOnboarding, cameraName, cameraModel, get(BatteryCameraWifiSetupInterface.class), get(BatteryCameraInstallationInterface.class), devicesRepository, cameraAccessTokenRepository, outdoorMonitoringChecklistRepository);
    }

}
