package com.normetra.mobile.network.yodaservice.enums;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Alarm settings that are used in sensor payloads.
 */
public enum AlarmSettings {

    /**
     * Audible alarm.
     */
    AUDIBLE_ALARM(1, false, SensorType.PANIC_BUTTON),

    /**
     * Silent alarm.
     */
    SILENT_ALARM(2, false, SensorType.PANIC_BUTTON),

    /**
     * Alarm in home and away state.
     */
    IN_AWAY_AND_HOME(1, false, SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR, SensorType.GLASSBREAK_SENSOR),

    /**
     * Alarm in away state.
     */
    IN_AWAY(2, false, SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR, SensorType.GLASSBREAK_SENSOR),

    /**
     * Alert only.
     */
    ALERT_ONLY(0, true, SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR),

    /**
     * Alarm at 32 degrees.
     */
    AT_32(32, false, SensorType.FREEZE_SENSOR),

    /**
     * Alarm at 41 degrees.
     */
    AT_41(41, false, SensorType.FREEZE_SENSOR),

    /**
     * General "enabled" setting.
     */
    ENABLED(1, false),

    /**
     * Enable panic button.
     */
    PANIC_ENABLED(1, false),

    /**
     * Disable panic button.
     */
    PANIC_DISABLED(2, false),

    /**
     * General "disabled" setting.
     */
    DISABLED(0, false, SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR, SensorType.GLASSBREAK_SENSOR,
            SensorType.FREEZE_SENSOR),

    /**
     * Always on for CO, Smoke, and Water detectors.
     */
    ALWAYS_ON(63, true, SensorType.CO_DETECTOR, SensorType.SMOKE_DETECTOR, SensorType.WATER_SENSOR);

    /**
     * The raw Setting value. Several constants share one value, so it is not unique on its own.
     */
    private int setting;
    private boolean enotify;
    /**
     * A constant with no sensor types, such as ENABLED, PANIC_ENABLED or PANIC_DISABLED, is never
     * returned by the find methods.
     */
    private Set<SensorType> sensorTypes;

    /**
     * Creates an instance of {@link AlarmSettings}.
     *
     * @param setting     the actual value (<code>Setting</code>) of the settings
     * @param enotify     the corresponding <code>Enotify</code> value
     * @param sensorTypes the sensor types that the setting applies to.
     */
    AlarmSettings(final int setting,
                  final boolean enotify,
                  final SensorType... sensorTypes) {
        this.setting = setting;
        this.enotify = enotify;
        // Copied into a set, so containsType costs the same however many types are listed.
        this.sensorTypes = new HashSet<>(Arrays.asList(sensorTypes));
    }

    public int getSetting() {
        return this.setting;
    }

    public boolean isEnotify() {
        return this.enotify;
    }

    /**
     * Checks if a sensor type is associated with this setting.
     *
     * @param type The sensor type to find in the setting
     * @return true if the sensor type is associated with the setting, false otherwise
     */
    public boolean containsType(final SensorType type) {
        return this.sensorTypes.contains(type);
    }

    /**
     * Finds the {@link AlarmSettings} corresponding to the given combination of setting and sensor
     * types.
     *
     * @param setting The setting value
     * @param type    The sensor type
     * @return The matching {@link AlarmSettings} instance, or null if none matches
     */
    public static AlarmSettings findBySetting(final int setting,
                                              final SensorType type) {
        // The first match in declaration order wins, so reordering constants changes results. For
        // example, (0, MOTION_SENSOR) gives ALERT_ONLY, not DISABLED, and (1, MOTION_SENSOR) gives
        // IN_AWAY_AND_HOME.
        for (AlarmSettings alarmSettings : AlarmSettings.values()) {
            if (alarmSettings.getSetting() == setting
                    && alarmSettings.containsType(type)) {
                return alarmSettings;
            }
        }
        // Returns null, not a default, for an unmatched pair or a null type.
        return null;
    }

    /**
     * Finds the {@link AlarmSettings} corresponding to the given combination of setting, enotify,
     * and sensor type.
     *
     * @param setting The setting value
     * @param enotify The setting's enotify value
     * @param type    The sensor type
     * @return The matching {@link AlarmSettings} instance, or null if none matches
     */
    public static AlarmSettings findBySettingAndEnotify(final int setting,
                                                        final boolean enotify,
                                                        final SensorType type) {
        // Adding enotify lets (0, false, MOTION_SENSOR) reach DISABLED, which findBySetting cannot
        // return because ALERT_ONLY comes first.
        for (AlarmSettings alarmSettings : AlarmSettings.values()) {
            if (alarmSettings.getSetting() == setting
                    && alarmSettings.isEnotify() == enotify
                    && alarmSettings.containsType(type)) {
                return alarmSettings;
            }
        }
        return null;
    }

}
