/*
 * Lists the actions available when leaving the Wi-Fi setup flow.
 */
package com.normetra.mobile.features.wifi_networks_setup.enums;

public enum ExitAction {
    SHOW_WIFI_REASONING_BLOCKER,
    EXIT
}
