/*
 * Tells navigateToNextFragment which of a page's two action buttons was tapped.
 */
package com.normetra.mobile.views.base_station_setup.manual;

public enum ActionType {
    PRIMARY,
    SECONDARY
}
