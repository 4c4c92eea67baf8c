/*
 * Lists the secondary button choices; NONE is CameraTroubleshootResources.Builder's default.
 */
package com.normetra.mobile.features.camera_troubleshoot

enum class TroubleshootSecondaryAction {
    WIFI_EXTENDER_BROWSER,
    HOW_TO_CHARGE,
    NONE
}
