/*
 * Names the three problem kinds a troubleshooting screen can show.
 */
package com.normetra.mobile.features.camera_troubleshoot

enum class TroubleshootScreenType {
    POOR_CONNECTION, LOW_BATTERY, DISCONNECTED
}
