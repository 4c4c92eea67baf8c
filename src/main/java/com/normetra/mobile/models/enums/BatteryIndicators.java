/*
 * Battery level and charging indicators, ordered from empty to full.
 */
package com.normetra.mobile.models.enums;

public enum BatteryIndicators {

    BATTERY_EMPTY,
    BATTERY_LOW,
    BATTERY_MEDIUM,
    BATTERY_HIGH,
    BATTERY_FULL,
    BATTERY_CHARGING
}
