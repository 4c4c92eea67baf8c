/*
 * Remote-control level for the current sid, as derived from its subscription by
 * AppControlSetupViewModel.
 */
package com.normetra.mobile.views.app_control_setup;

public enum AppControlState {
    FULL_CONTROL,
    LIMITED_CONTROL,
    UNKNOWN
}
