/*
 * Describes the device being set up over Wi-Fi: one base station and three battery camera kinds.
 * It converts to and from SsCameraModel in both directions. Each constant also supplies its
 * illustrations, label text and password length limits. BASE_STATION is the only type for which
 * isCameraSetup is false.
 */
package com.normetra.mobile.features.wifi_networks_setup.enums;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraModel;

public enum DeviceType {
    BASE_STATION,
    SHIELD_BATTERY_OUTDOOR_CAMERA,
    SCOUT_BATTERY_INDOOR_CAMERA,
    OLYMPUS;

    public static DeviceType getDeviceTypeForCameraModel(SsCameraModel cameraModel) {
        // Camera models without a case fall through to null, and a null cameraModel throws
        // NullPointerException at the switch.
        switch (cameraModel) {
            case SHIELD_BATTERY_OUTDOOR:
                return SHIELD_BATTERY_OUTDOOR_CAMERA;
            case SCOUT_INDOOR_BATTERY:
                return SCOUT_BATTERY_INDOOR_CAMERA;
            case OLYMPUS:
                return OLYMPUS;
        }
        return null;
    }

    public SsCameraModel getCameraModelForDeviceType() {
        switch (this) {
            case SHIELD_BATTERY_OUTDOOR_CAMERA:
                return SsCameraModel.SHIELD_BATTERY_OUTDOOR;
            case SCOUT_BATTERY_INDOOR_CAMERA:
                return SsCameraModel.SCOUT_INDOOR_BATTERY;
            case OLYMPUS:
                return SsCameraModel.OLYMPUS;
        }
        // Reached only for BASE_STATION, which has no camera model.
        throw new IllegalStateException("Not a WiFi setup camera");
    }

    public int getPasswordMinLength() {
        // The same minimum applies to every type.
        return 8;
    }

    public int getPasswordMaxLength() {
        // Cameras allow up to 63 characters and the base station 31; for example, a 40-character
        // password fits a camera but not the base station.
        if (isCameraSetup()) {
            return 63;
        }
        return 31;
    }

    public int getBottomIllustration() {
        switch (this) {
            case BASE_STATION:
                return R.drawable.il_base_station_ss3_top;
            case SHIELD_BATTERY_OUTDOOR_CAMERA:
                return R.drawable.il_shield_front_view;
            case SCOUT_BATTERY_INDOOR_CAMERA:
                return R.drawable.il_scout_front_view;
            case OLYMPUS:
                return R.drawable.il_olympus_front_view;
        }
        // Every current constant returns above, so this throws only if a constant is added without
        // a case; the same holds for the two illustration getters below.
        throw new IllegalArgumentException("Unhandled Device Type: " + this);
    }

    public int getMainWifiIllustration() {
        switch (this) {
            case BASE_STATION:
                return R.drawable.il_base_station_wifi_bubble;
            case SHIELD_BATTERY_OUTDOOR_CAMERA:
                return R.drawable.il_shield_wifi_bubble;
            case SCOUT_BATTERY_INDOOR_CAMERA:
                return R.drawable.il_scout_wifi_bubble;
            case OLYMPUS:
                return R.drawable.il_olympus_wifi_bubble;
        }
        throw new IllegalArgumentException("Unhandled Device Type: " + this);
    }

    public int getMainIllustration() {
        switch (this) {
            case BASE_STATION:
                return R.drawable.il_base_station_ss3_full_white;
            case SHIELD_BATTERY_OUTDOOR_CAMERA:
                return R.drawable.ic_shield_no_light_battery_detailed;
            case SCOUT_BATTERY_INDOOR_CAMERA:
                return R.drawable.ic_scout_confirm_white_light_off;
            case OLYMPUS:
                return R.drawable.ic_olympus_no_light_battery_detailed;
        }
        throw new IllegalArgumentException("Unhandled Device Type: " + this);
    }

    public int getLabelText() {
        if (isCameraSetup()) {
            // Every camera type shares one label; only the base station gets its own.
            return R.string.camera_wifi;
        }
        return R.string.base_station_wifi;
    }

    public boolean isCameraSetup() {
        // True for every constant except BASE_STATION, and it drives both the password limit and
        // the label choice.
        return this != BASE_STATION;
    }
}
