/*
 * Null-tolerant wrappers that turn a possibly unknown battery level into indicator flags and an
 * icon resource. Thresholds come from BatteryLevel and icons from BatteryLevelUIUtils.
 */
package com.normetra.mobile.utils;

import com.normetra.mobile.core.utils.BatteryLevel;

public class BatteryLevelUtils {

    public static boolean isBatteryIndicatorLow(Float batteryLevel, boolean isCharging) {
        // An unknown level is never reported as low; the critical and empty checks below treat
        // null the same way.
        if (batteryLevel == null) {
            return false;
        }
        // intValue truncates, so 19.9 is passed as 19.
        return BatteryLevel.Companion.isLowBattery(batteryLevel.intValue(), isCharging);
    }

    public static boolean isBatteryIndicatorCritical(Float batteryLevel, boolean isCharging) {
        if (batteryLevel == null) {
            return false;
        }
        return BatteryLevel.Companion.isCriticalBattery(batteryLevel.intValue(), isCharging);
    }

    public static boolean isBatteryIndicatorEmpty(Float batteryLevel, boolean isCharging) {
        if (batteryLevel == null) {
            return false;
        }
        return BatteryLevel.Companion.isEmpty(batteryLevel.intValue(), isCharging);
    }

    /**
     * The battery indicator icon: the charging one while charging, else the one for the level.
     */
    public static int getBatteryLevelDrawable(Float batteryLevel, boolean isCharging) {
        // An unknown level while not charging has no icon.
        if (!isCharging && batteryLevel == null) {
            return 0;
        }
        // While charging, the level is not read, so even a null level yields the charging icon.
        return BatteryLevelUIUtils.getBatteryLevelDrawable(isCharging
                ? com.normetra.mobile.models.enums.BatteryIndicators.BATTERY_CHARGING
                : BatteryLevelUIUtils.getBatteryLevelIndicator(batteryLevel));
    }
}
