/*
 * Exposes a single read-write flag turning the voltage error bypass on or off.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.scan

interface VoltageErrorBypassPrefs {
  var isVoltageErrorBypassEnabled: Boolean
}
