/*
 * Lists alarm options, each with a numeric setting, an enotify flag and the sensor types it
 * applies to. The same number can mean different options for different sensors. The lookups scan
 * the constants in declaration order and return the first one whose setting (and, for the second
 * finder, enotify flag) matches and whose type set holds the sensor type. Display texts are looked
 * up from string resources through the app context on every call and are never stored.
 */
package com.normetra.mobile.models.enums;

import com.normetra.mobile.R;
import com.normetra.mobile.core.App;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Alarm behaviour options that apply to a set of sensor types, each with a setting value,
 * an enotify flag and short and full display texts.
 */
public enum AlarmSettings {

    /**
     * AUDIBLE_ALARM and IN_AWAY_AND_HOME share setting 1, but their sensor types do not overlap,
     * so the sensor type decides between them.
     */
    AUDIBLE_ALARM(1, false, new SensorType[] {SensorType.PANIC_BUTTON}, R.string.audible_text, R.string.audible_alarm_text),
    SILENT_ALARM(2, false, new SensorType[] {SensorType.PANIC_BUTTON}, R.string.silent_text, R.string.silent_alarm_text),
    IN_AWAY_AND_HOME(1, false, new SensorType[] {SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR, SensorType.GLASSBREAK_SENSOR}, R.string.in_home_and_away_text,R.string.alarm_in_home_and_away_text),
    IN_AWAY(2, false, new SensorType[] {SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR, SensorType.GLASSBREAK_SENSOR}, R.string.in_away_text, R.string.alarm_in_away_text),
    /**
     * ALERT_ONLY and DISABLED both use setting 0 for motion and entry sensors. findBySetting(0,
     * MOTION_SENSOR) returns ALERT_ONLY because it is declared first; reaching DISABLED needs
     * findBySettingAndEnotify with false.
     */
    ALERT_ONLY(0, true, new SensorType[] {SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR}, R.string.alert_only_text, R.string.alert_only_text),
    AT_32(32, false, new SensorType[] {SensorType.FREEZE_SENSOR}, R.string.at_32_text, R.string.alarm_at_32_text),
    AT_41(41, false, new SensorType[] {SensorType.FREEZE_SENSOR}, R.string.at_41_text, R.string.alarm_at_41_text),
    /**
     * These three constants have empty type sets, so containsType is false for every sensor type
     * and neither finder can return them.
     */
    ENABLED(1, false, new SensorType[] {}, R.string.enabled_text, R.string.enabled_text),
    PANIC_ENABLED(1, false, new SensorType[] {}, R.string.panic_enabled_text, R.string.panic_enabled_text),
    PANIC_DISABLED(2, false, new SensorType[] {}, R.string.panic_disabled_text, R.string.panic_disabled_text),
    DISABLED(0, false, new SensorType[] {SensorType.MOTION_SENSOR, SensorType.ENTRY_SENSOR, SensorType.GLASSBREAK_SENSOR, SensorType.FREEZE_SENSOR}, R.string.disabled_text, R.string.disabled_text),
    ALWAYS_ON(63, true, new SensorType[] {SensorType.CO_DETECTOR, SensorType.SMOKE_DETECTOR, SensorType.WATER_SENSOR}, R.string.always_on_text, R.string.always_on_text);

    private int setting;
    private boolean enotify;
    private Set<SensorType> sensorTypes;
    private int textShort;
    private int textFull;

    AlarmSettings(int setting, boolean enotify, SensorType[] sensorTypes, int textShort, int textFull) {
        this.setting = setting;
        this.enotify = enotify;
        this.textShort = textShort;
        this.textFull = textFull;
        // Copying into a HashSet makes containsType a plain membership test and collapses any
        // duplicate types.
        this.sensorTypes = new HashSet<>(Arrays.asList(sensorTypes));
    }

    public int getSetting() {
        return setting;
    }

    public boolean isEnotify() {
        return enotify;
    }
    public String getTextShort() {
        return App.getContext().getString(textShort);
    }

    public String getTextFull() {
        return App.getContext().getString(textFull);
    }

    /**
     * Picks between the same two resources as getTextFull and getTextShort; the text is resolved
     * at call time.
     */
    public String getText(boolean full) {
        return App.getContext().getString(full ? textFull : textShort);
    }

    public boolean containsType(SensorType s) {
        return sensorTypes.contains(s);
    }

    /**
     * Returns null when nothing matches, for example setting 63 with MOTION_SENSOR, or a null
     * sensor type, since no set holds null.
     */
    public static AlarmSettings findBySetting(int setting, SensorType sensorType) {
        for (AlarmSettings d : AlarmSettings.values()) {
            if (d.getSetting() == setting && d.containsType(sensorType)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Example: (0, true, ENTRY_SENSOR) gives ALERT_ONLY, while (0, false, ENTRY_SENSOR) skips
     * ALERT_ONLY on the flag and gives DISABLED.
     */
    public static AlarmSettings findBySettingAndEnotify(int setting, boolean enotify, SensorType sensorType) {
        for (AlarmSettings d : AlarmSettings.values()) {
            if (d.getSetting() == setting && d.isEnotify() == enotify && d.containsType(sensorType)) {
                return d;
            }
        }
        return null;
    }
}
