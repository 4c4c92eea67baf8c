/*
 * Alarm settings for SS3 sensors, each pairing a numeric setting value with the sensor types it
 * applies to and three text resources. The same value means different settings on different types:
 * value 1 is PANIC_AUDIBLE on a keypad but ALARM on a motion sensor. findByValueAndType therefore
 * needs both the value and the type to pick a constant. Text getters resolve their resources
 * through App.getContext() on each call.
 */
package com.normetra.mobile.models.enums;

import com.normetra.mobile.R;
import com.normetra.mobile.core.App;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum SS3SensorAlarmSetting {
    PANIC_AUDIBLE(1, new SensorType[] {SensorType.KEYPAD, SensorType.KEYCHAIN_REMOTE, SensorType.PANIC_BUTTON}, R.string.audible_text, R.string.audible_text, R.string.setting_audible_desc),
    PANIC_SILENT(0, new SensorType[] {SensorType.PANIC_BUTTON}, R.string.silent_text, R.string.silent_alarm_text, R.string.setting_silent_alarm_desc),
    FIRE(2, new SensorType[] {SensorType.KEYPAD, SensorType.KEYCHAIN_REMOTE, SensorType.PANIC_BUTTON}, R.string.fire_text, R.string.fire_text, R.string.setting_fire_desc),
    MEDICAL(3, new SensorType[] {SensorType.KEYPAD, SensorType.KEYCHAIN_REMOTE, SensorType.PANIC_BUTTON}, R.string.medical_text, R.string.medical_text, R.string.setting_medical_desc),
    ALARM(1, new SensorType[] {SensorType.GLASSBREAK_SENSOR, SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR}, R.string.alarm_text, R.string.alarm_text, R.string.setting_alarm_desc),
    ENABLED(1, new SensorType[] {SensorType.WATER_SENSOR, SensorType.FREEZE_SENSOR}, R.string.enabled_text, R.string.alarm_enabled_text, R.string.setting_alarm_desc),
    SECRET_ALERT(2, new SensorType[] {SensorType.GLASSBREAK_SENSOR, SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR}, R.string.secret_alert_text, R.string.secret_alert_text, R.string.setting_secret_alert_desc),
    DISABLED(0, new SensorType[] {SensorType.GLASSBREAK_SENSOR, SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR}, R.string.disabled_text, R.string.disabled_text, R.string.setting_disabled_desc),
    PANIC_DISABLED(4, new SensorType[] {SensorType.KEYPAD, SensorType.KEYCHAIN_REMOTE}, R.string.disabled_text, R.string.disabled_text, R.string.setting_disabled_desc);

    /**
     * Numeric setting value; it is not unique on its own, only together with a sensor type.
     */
    private int value;
    private Set<SensorType> sensorTypes;
    /**
     * Short label, fuller label and description string resource ids; DISABLED and PANIC_DISABLED
     * share all three.
     */
    private int textShort, textFull, textDesc;

    SS3SensorAlarmSetting(int value, SensorType[] sensorTypes, int textShort, int textFull, int textDesc) {
        this.value = value;
        // Copied into a HashSet so containsType is a hash lookup rather than an array scan.
        this.sensorTypes = new HashSet<>(Arrays.asList(sensorTypes));
        this.textShort = textShort;
        this.textFull = textFull;
        this.textDesc = textDesc;
    }

    public int getValue() {
        return value;
    }

    public String getTextShort() {
        return App.getContext().getString(textShort);
    }

    public String getTextFull() {
        return App.getContext().getString(textFull);
    }

    public String getTextDesc() {
        return App.getContext().getString(textDesc);
    }

    public boolean containsType(SensorType sensorType) {
        return sensorTypes.contains(sensorType);
    }

    /**
     * Scans in declaration order and returns the first match, but no two constants share both a
     * value and a type, so order does not change the result. Returns null when nothing matches.
     * For example, value 0 with KEYPAD finds nothing, because PANIC_SILENT covers only
     * PANIC_BUTTON and DISABLED covers only glassbreak, motion and entry sensors.
     */
    public static SS3SensorAlarmSetting findByValueAndType(int value, SensorType type) {
        for (SS3SensorAlarmSetting setting : values()) {
            if (setting.getValue() == value && setting.containsType(type)) {
                return setting;
            }
        }
        return null;
    }
}
