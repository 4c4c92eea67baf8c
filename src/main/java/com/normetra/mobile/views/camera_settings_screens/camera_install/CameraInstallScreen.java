/*
 * Names each step of the camera install flow. A fragment passes its own value to the view model,
 * together with an action type or a check result. The view model returns one of these values as
 * the next step, and the fragment's switch maps that value to a navigation action.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

public enum CameraInstallScreen {
    CHOOSE_MODEL,
    CONFIRM_LOCATION,
    CHOOSE_LOCATION,
    NEW_LOCATION,
    SELECT_WIFI,
    CUSTOM_WIFI,
    WIFI_PASSWORD,
    CHOOSE_CAMERA_NAME,
    PLUG_IN_CAMERA,
    SET_CAMERA_NAME,
    PRESS_HOLD,
    RESET_INSTRUCTIONS,
    CHECK_VERSION,
    UPGRADE_SYSTEM,
    UPGRADE_FIRMWARE,
    BATTERY_CHARGED,
    INSERT_BATTERY,
    CHECK_CAMERAS,
    CAMERA_INSTALL_SUCCESS,
    FINISH_INSTALLATION,
    SUMMARY,
    QR_SCAN,
    INSTALL_TROUBLESHOOT,
    DASHBOARD,
    CAMERA_SETTINGS,
    VIDEO_VERIFICATION,
    WEB_CAMERA_SUBSCRIPTION,
    BS_PLUGGED_IN,
    BS_DISCOVERY_MODULE
}
