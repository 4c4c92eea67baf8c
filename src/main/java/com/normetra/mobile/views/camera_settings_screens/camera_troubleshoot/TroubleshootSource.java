/*
 * Where the troubleshooting flow was entered; the ViewModel stores it through setData and returns
 * it unchanged.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

public enum TroubleshootSource {
    GENERIC,
    INSTALL,
    SETTINGS
}
