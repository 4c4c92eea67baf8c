/*
 * Lists three states, OPEN, CLOSED and NONE; declaration order fixes their ordinals.
 */
package com.normetra.mobile.features.settings.device_settings_v2

enum class DeviceStatus {
    OPEN,
    CLOSED,
    NONE,
}
