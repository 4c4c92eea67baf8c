/*
 * Alarm settings keyed by a numeric value that has meaning only together with a sensor type,
 * because several entries share a value. Each constant holds the set of sensor types it applies
 * to, and findByValueAndType picks the constant where both the value and the type match.
 */
package com.normetra.mobile.network.yodaservice.enums;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@Deprecated
public enum SS3SensorAlarmSetting {

    /**
     * Value 1 is shared with ALARM and ENABLED, so only the sensor type tells them apart.
     */
    PANIC_AUDIBLE(1, SensorType.KEYPAD, SensorType.KEYCHAIN_REMOTE, SensorType.PANIC_BUTTON),

    PANIC_SILENT(0, SensorType.PANIC_BUTTON),

    FIRE(2, SensorType.KEYPAD, SensorType.KEYCHAIN_REMOTE, SensorType.PANIC_BUTTON),

    MEDICAL(3, SensorType.KEYPAD, SensorType.KEYCHAIN_REMOTE, SensorType.PANIC_BUTTON),

    ALARM(1, SensorType.GLASSBREAK_SENSOR, SensorType.MOTION_SENSOR, SensorType.BALTO_MOTION_SENSOR,
            SensorType.ENTRY_SENSOR, SensorType.SCOUT_INDOOR_BATTERY_CAMERA),

    ENABLED(1, SensorType.WATER_SENSOR, SensorType.FREEZE_SENSOR),

    SECRET_ALERT(2, SensorType.GLASSBREAK_SENSOR, SensorType.MOTION_SENSOR, SensorType.BALTO_MOTION_SENSOR,
            SensorType.ENTRY_SENSOR, SensorType.SCOUT_INDOOR_BATTERY_CAMERA),

    DISABLED(0, SensorType.GLASSBREAK_SENSOR, SensorType.MOTION_SENSOR, SensorType.BALTO_MOTION_SENSOR,
            SensorType.ENTRY_SENSOR, SensorType.SCOUT_INDOOR_BATTERY_CAMERA),

    PANIC_DISABLED(4, SensorType.KEYPAD, SensorType.KEYCHAIN_REMOTE),

    ;

    private int value;
    private Set<SensorType> sensorTypes;

    SS3SensorAlarmSetting(int value, SensorType... sensorTypes) {
        this.value = value;
        this.sensorTypes = new HashSet<>(Arrays.asList(sensorTypes));
    }

    public int getValue() {
        return value;
    }

    public boolean containsType(SensorType type) {
        return this.sensorTypes.contains(type);
    }

    /**
     * Returns the first matching constant in declaration order: value 0 with PANIC_BUTTON gives
     * PANIC_SILENT, and value 0 with MOTION_SENSOR gives DISABLED. With no match, such as value 4
     * with PANIC_BUTTON, it returns null.
     */
    public static SS3SensorAlarmSetting findByValueAndType(int value, SensorType type) {
        for (SS3SensorAlarmSetting setting : SS3SensorAlarmSetting.values()) {
            if (setting.getValue() == value && setting.containsType(type)) {
                return setting;
            }
        }
        return null;
    }

}
