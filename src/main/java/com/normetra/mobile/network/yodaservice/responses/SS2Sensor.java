/*
 * Mutable model of one SS2 sensor slot, either read from JSON by Gson or built locally with
 * type-based defaults. A slot counts as empty when its type is null. delete() saves a copy in a
 * transient backup and then clears every field, undoDelete() restores from that copy, and
 * replace() overwrites this instance in place from another sensor. While a backup exists,
 * getIdentifyingName keeps reporting the deleted sensor's name. inError, inLowBattery,
 * getKeyChainEnabled and getPanicEnabled derive status from the stored battery text, error flag,
 * type and setting.
 */
package com.normetra.mobile.network.yodaservice.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.enums.AlarmSettings;
import com.normetra.mobile.network.yodaservice.enums.SensorType;

public class SS2Sensor {

    /**
     * Battery texts that inError and inLowBattery look for; those methods compare against the same
     * literal values.
     */
    public static final String ERROR = "error";
    public static final String LOW_BATTERY = "low batt";
    public static final String OK = "ok";

    @SerializedName("battery")
    private String battery;
    @SerializedName("temp")
    private Integer temperature;
    private String serial;
    private SensorType type;
    private Integer setting;
    private String name;
    private Boolean instant;
    private Boolean enotify;
    private Integer sensorStatus;
    private Integer sensorData;
    private String entryStatus;
    private Boolean error;

    /**
     * Snapshot taken by delete(). It is transient, so Gson and Java serialization skip it. It is
     * set by delete() and cleared only by undoDelete(). Calling delete() twice replaces the
     * snapshot with the already-cleared fields.
     */
    private transient SS2Sensor deletedBackup;

    /**
     * No-arg constructor used for Gson. Every field stays null, so isEmpty() is true until a type
     * is set.
     */
    public SS2Sensor() {

    }

    /**
     * Builds a new local sensor of the given type with a blank name and serial and no error.
     * Setting and enotify come from the AlarmSettings default chosen by the switch below.
     */
    public SS2Sensor(SensorType type) {
        this.type = type;
        name = "";
        serial = "";
        error = false;
        // Only motion, entry and glass-break sensors get an instant flag. Other types leave it
        // null, and toString then omits it.
        if (this.type == SensorType.MOTION_SENSOR || this.type == SensorType.ENTRY_SENSOR || this.type == SensorType.GLASSBREAK_SENSOR) {
            instant = false;
        }

        // default settings
        AlarmSettings s = AlarmSettings.DISABLED;
        // The type must be non-null, because switching on a null enum throws. Types not listed
        // keep DISABLED. Example: SMOKE_DETECTOR picks ALWAYS_ON, whose getSetting() and
        // isEnotify() become setting and enotify.
        switch (type) {
            case KEYCHAIN_REMOTE:
                s = AlarmSettings.ENABLED;
                break;
            case KEYPAD:
                s = AlarmSettings.PANIC_ENABLED;
                break;
            case MOTION_SENSOR:
                s = AlarmSettings.IN_AWAY;
                break;
            case PANIC_BUTTON:
                s= AlarmSettings.AUDIBLE_ALARM;
                break;
            case ENTRY_SENSOR:
                s = AlarmSettings.IN_AWAY_AND_HOME;
                break;
            case GLASSBREAK_SENSOR:
                s = AlarmSettings.IN_AWAY_AND_HOME;
                break;
            case SMOKE_DETECTOR:
                s = AlarmSettings.ALWAYS_ON;
                break;
            case CO_DETECTOR:
                s = AlarmSettings.ALWAYS_ON;
                break;
            case WATER_SENSOR:
                s = AlarmSettings.ALWAYS_ON;
                break;
            case FREEZE_SENSOR:
                s = AlarmSettings.AT_41;
                break;
            default:
                break;
        }
        setting = s.getSetting();
        enotify = s.isEnotify();
    }
    // copy constructor
    public SS2Sensor(SS2Sensor sensor) {
        // Copies every persisted field but not deletedBackup, so a copy made of a deleted sensor
        // has nothing to undo.
        this.serial = sensor.getSerial();
        this.type = sensor.getType();
        this.setting = sensor.getSetting();
        this.name = sensor.getName();
        this.instant = sensor.getInstant();
        this.enotify = sensor.getEnotify();
        this.sensorStatus = sensor.getSensorStatus();
        this.sensorData = sensor.getSensorData();
        this.entryStatus = sensor.getEntryStatus();
        this.error = sensor.getError();
        this.temperature = sensor.getTemperature();
        this.battery = sensor.getBattery();
    }

    public String getBattery() {
        return battery;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public SensorType getType() {
        return type;
    }

    public void setType(SensorType type) {
        this.type = type;
    }

    public Integer getSetting() {
        return setting;
    }

    public void setSetting(Integer setting) {
        this.setting = setting;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getInstant() {
        return instant;
    }

    public void setInstant(Boolean instant) {
        this.instant = instant;
    }

    public Boolean getEnotify() {
        return enotify;
    }

    public void setEnotify(Boolean enotify) {
        this.enotify = enotify;
    }

    public Integer getSensorStatus() {
        return sensorStatus;
    }

    public Integer getSensorData() {
        return sensorData;
    }

    public String getEntryStatus() {
        return entryStatus;
    }

    public Boolean getError() {
        return error;
    }

    /**
     * Empty exactly when there is no type. This holds after delete() and after the no-arg
     * constructor.
     */
    public boolean isEmpty() {
        return type == null;
    }

    /**
     * True when the error flag is set or the battery text equals the ERROR value. A null in either
     * field counts as no error.
     */
    public boolean inError() {
        return (error != null && error) || (battery != null && battery.equals("error"));
    }

    /**
     * Matches only the exact LOW_BATTERY text, case included; a null battery gives false.
     */
    public boolean inLowBattery() {
        return (battery != null && battery.equals("low batt"));
    }

    @Override
    public String toString() {
        // Builds a compact string of only the non-null fields, each led by its key. A fully
        // deleted sensor prints {}.
        return "{" +
            (serial != null ? "serial=\"" + serial + '\"' : "") +
            (type != null ? ", type=" + type : "") +
            (setting != null ? ", setting=" + setting : "") +
            (name != null ? ", name=\"" + name + '\"' : "") +
            (instant != null ? ", instant=" + instant : "") +
            (enotify != null ? ", enotify=" + enotify : "") +
            (sensorStatus != null ? ", sensorStatus=" + sensorStatus : "") +
            (sensorData != null ? ", sensorData=" + sensorData : "") +
            (entryStatus != null ? ", entryStatus=\"" + entryStatus + '\"' : "") +
            (error != null ? ", error=" + error : "") +
            (temperature != null ? ", temp=" + temperature : "") +
            (battery != null ? ", battery=" + battery : "") +
            '}';
    }

    /**
     * Saves a copy first so undoDelete() can restore it, then nulls every field. Type becoming
     * null makes isEmpty() true, while the instance itself stays wherever it is held.
     */
    public void delete() {
        deletedBackup = new SS2Sensor(this);
        serial = null;
        type = null;
        setting = null;
        sensorStatus = null;
        enotify = null;
        instant = null;
        name = null;
        sensorData = null;
        entryStatus = null;
        error = null;
        temperature = null;
        battery = null;
    }

    /**
     * Needs a prior delete(), because deletedBackup is read without a null check. Restores all
     * fields and then drops the backup, so getIdentifyingName falls back to the live name again.
     */
    public void undoDelete() {
        serial = deletedBackup.getSerial();
        type = deletedBackup.getType();
        setting = deletedBackup.getSetting();
        sensorStatus = deletedBackup.getSensorStatus();
        enotify = deletedBackup.getEnotify();
        instant = deletedBackup.getInstant();
        name = deletedBackup.getName();
        sensorData = deletedBackup.getSensorData();
        entryStatus = deletedBackup.getEntryStatus();
        error = deletedBackup.getError();
        temperature = deletedBackup.getTemperature();
        battery = deletedBackup.getBattery();
        deletedBackup = null;
    }

    /**
     * Overwrites this sensor's fields from the argument and returns this for chaining.
     * deletedBackup is left as is, so a pending undo still refers to the earlier snapshot.
     */
    public SS2Sensor replace(SS2Sensor sensor) {
        this.serial = sensor.getSerial();
        this.type = sensor.getType();
        this.setting = sensor.getSetting();
        this.name = sensor.getName();
        this.instant = sensor.getInstant();
        this.enotify = sensor.getEnotify();
        this.sensorStatus = sensor.getSensorStatus();
        this.sensorData = sensor.getSensorData();
        this.entryStatus = sensor.getEntryStatus();
        this.error = sensor.getError();
        this.temperature = sensor.getTemperature();
        this.battery = sensor.getBattery();
        return this;
    }

    /**
     * Uses the deleted snapshot while one exists, then a non-empty name, else the serial. Example:
     * name "" with serial "123" gives "123", since TextUtils.isEmpty treats null and "" alike.
     */
    public String getIdentifyingName() {
        if (deletedBackup != null) {
            return deletedBackup.getIdentifyingName();
        } else if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return serial;
    }

    /**
     * Any non-zero setting counts as enabled. Setting is unboxed here, so it must be non-null for
     * keychain remotes; for other types the && stops before setting is read.
     */
    public boolean getKeyChainEnabled() {
        return type == SensorType.KEYCHAIN_REMOTE && setting != 0;
    }

    /**
     * True only for a setting of exactly 1 on keypads and keychain remotes. As in
     * getKeyChainEnabled, setting must be non-null for those types because it is unboxed.
     */
    public boolean getPanicEnabled() {
        return (type == SensorType.KEYPAD || type == SensorType.KEYCHAIN_REMOTE) && setting == 1;
    }

}
