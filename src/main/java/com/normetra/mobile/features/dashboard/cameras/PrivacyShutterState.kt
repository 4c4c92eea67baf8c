/*
 * Four possible privacy shutter states, including not present and busy.
 */
package com.normetra.mobile.features.dashboard.cameras

enum class PrivacyShutterState {
    NOT_PRESENT, ON, OFF, BUSY
}
