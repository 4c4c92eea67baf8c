/*
 * Tells navigation and analytics which of a screen's two buttons fired.
 */
package com.normetra.mobile.features.base_station_setup;

public enum ActionType {
    PRIMARY, SECONDARY
}
