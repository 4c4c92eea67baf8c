/*
 * Three-way voltage result (good, low, error); declaration order fixes each constant's ordinal,
 * from 0 to 2.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

enum class VoltageStatus {
    VoltageGood,
    VoltageLow,
    VoltageError,
}
