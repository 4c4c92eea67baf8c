/*
 * Four ordered constants, with NONE_STATE first at ordinal 0 before the three completion states.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

enum class WelcomeState {
  NONE_STATE,
  BASE_STATION_STATE_COMPLETE,
  DEVICES_STATE_COMPLETE,
  MONITORING_STATE_COMPLETE,
}
