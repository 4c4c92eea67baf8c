/*
 * Models one sensor of an older alarm system, filled by Gson or built with type-based defaults,
 * and gives UI labels and health checks for it. delete() clears the sensor in place but keeps a
 * private copy, so undoDelete() can restore every field; while cleared, isEmpty() is true and
 * getIdentifyingName() still answers from the copy. replace() overwrites the fields from another
 * sensor and returns the same instance, so references held elsewhere see the change.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.R;
import com.normetra.mobile.core.App;
import com.normetra.mobile.models.enums.AlarmSettings;
import com.normetra.mobile.models.enums.SensorType;

public class SS2Sensor {
    /**
     * Battery strings are matched exactly, case included, by inLowBattery() and inError(); any
     * other battery value, such as OK, counts as neither.
     */
    public static final String LOW_BATTERY = "low batt";
    public static final String ERROR = "error";
    public static final String OK = "ok";

    private String serial;
    private SensorType type;
    private Integer setting;
    private String name;
    private Boolean instant;
    private Boolean enotify;

    /**
     * Reported status fields have no setters: they arrive from JSON or through the copy
     * constructor and replace().
     */
    private Integer sensorStatus;
    private Integer sensorData;
    private String entryStatus;
    private Boolean error;
    @SerializedName("temp")
    private Integer temperature;
    @SerializedName("battery")
    private String battery;

    // copy kept by delete() so undoDelete() can restore it
    private transient SS2Sensor deletedBackup;

    public SS2Sensor(){}

    /**
     * Builds an unnamed sensor with defaults chosen by type; type must be non-null, since the
     * switch on it would throw. Only motion, entry and glass-break sensors get instant set to
     * false, and the rest leave it null. Types with no case keep the DISABLED default; for
     * example, ENTRY_SENSOR takes its setting and enotify from IN_AWAY_AND_HOME.
     */
    public SS2Sensor(SensorType type) {
        this.type = type;
        name = "";
        serial = "";
        error = false;
        if(this.type == SensorType.MOTION_SENSOR || this.type == SensorType.ENTRY_SENSOR
                || this.type == SensorType.GLASSBREAK_SENSOR) {
            instant = false;
        }
        AlarmSettings defaultSetting = AlarmSettings.DISABLED;
        switch(this.type) {
            case KEYPAD:
                defaultSetting = AlarmSettings.PANIC_ENABLED;
                break;
            case KEYCHAIN_REMOTE:
                defaultSetting = AlarmSettings.ENABLED;
                break;
            case PANIC_BUTTON:
                defaultSetting = AlarmSettings.AUDIBLE_ALARM;
                break;
            case MOTION_SENSOR:
                defaultSetting = AlarmSettings.IN_AWAY;
                break;
            case ENTRY_SENSOR:
                defaultSetting = AlarmSettings.IN_AWAY_AND_HOME;
                break;
            case GLASSBREAK_SENSOR:
                defaultSetting = AlarmSettings.IN_AWAY_AND_HOME;
                break;
            case CO_DETECTOR:
                defaultSetting = AlarmSettings.ALWAYS_ON;
                break;
            case SMOKE_DETECTOR:
                defaultSetting = AlarmSettings.ALWAYS_ON;
                break;
            case WATER_SENSOR:
                defaultSetting = AlarmSettings.ALWAYS_ON;
                break;
            case FREEZE_SENSOR:
                defaultSetting = AlarmSettings.AT_41;
                break;
        }
        setting = defaultSetting.getSetting();
        enotify = defaultSetting.isEnotify();
    }

    /**
     * Copies every data field but not the deletion backup, so the copy never answers
     * getIdentifyingName() from a backup. The fields are strings, boxed numbers, booleans and an
     * enum, so the two objects share no mutable state.
     */
    public SS2Sensor(SS2Sensor original) {
        this.serial = original.getSerial();
        this.type = original.getType();
        this.setting = original.getSetting();
        this.name = original.getName();
        this.instant = original.getInstant();
        this.enotify = original.getEnotify();
        this.sensorStatus = original.getSensorStatus();
        this.sensorData = original.getSensorData();
        this.entryStatus = original.getEntryStatus();
        this.error = original.getError();
        this.temperature = original.getTemperature();
        this.battery = original.getBattery();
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
     * True when type is null, which holds after delete() and for a sensor made by the no-argument
     * constructor whose JSON had no type.
     */
    public boolean isEmpty() {
        return type == null;
    }

    /**
     * True if the error flag is true or the battery reports ERROR; a null flag or battery counts
     * as no error, and a low battery alone does not.
     */
    @SuppressWarnings("RedundantIfStatement")
    public boolean inError() {
        if (error != null && error)
            return true;
        if (battery != null && battery.equals(ERROR))
            return true;
        return false;
    }

    public boolean inLowBattery() {
        if (battery != null && battery.equals(LOW_BATTERY))
            return true;
        return false;
    }

    /**
     * Appends only non-null fields, so a sensor cleared by delete() prints as "{}".
     */
    @Override
    public String toString() {
        return "{" +
                (serial != null ? "serial=\"" + serial + "\"" : "") +
                (type != null ? ", type=" + type : "") +
                (setting != null ? ", setting=" + setting : "") +
                (name != null ? ", name=\"" + name + "\"" : "") +
                (instant != null ? ", instant=" + instant : "") +
                (enotify != null ? ", enotify=" + enotify : "") +
                (sensorStatus != null ? ", sensorStatus=" + sensorStatus : "") +
                (sensorData != null ? ", sensorData=" + sensorData : "") +
                (entryStatus != null ? ", entryStatus=\"" + entryStatus + "\"" : "") +
                (error != null ? ", error=" + error : "") +
                (temperature != null ? ", temp=" + temperature : "") +
                (battery != null ? ", battery=" + battery : "") +
                '}';
    }

    /**
     * Snapshots the current state into the backup before nulling every field. Each call replaces
     * the snapshot, so only the state held just before the latest delete() can be restored.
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
        temperature =null;
        battery = null;
    }

    /**
     * Needs a prior delete(), because it reads the backup without a null check; after restoring
     * the fields it clears the backup, so getIdentifyingName() uses this object's own name again.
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
        temperature =deletedBackup.getTemperature();
        battery = deletedBackup.getBattery();
        deletedBackup = null;
    }

    /**
     * The deletion backup is left as it is, so on a deleted sensor getIdentifyingName() keeps
     * reading the backup, and a later undoDelete() overwrites the replaced values.
     */
    public SS2Sensor replace(SS2Sensor newSensor) {
        serial = newSensor.getSerial();
        type = newSensor.getType();
        setting = newSensor.getSetting();
        name = newSensor.getName();
        instant = newSensor.getInstant();
        enotify = newSensor.getEnotify();
        sensorStatus = newSensor.getSensorStatus();
        sensorData = newSensor.getSensorData();
        entryStatus = newSensor.getEntryStatus();
        error = newSensor.getError();
        temperature =newSensor.getTemperature();
        battery = newSensor.getBattery();
        return this;
    }

    /**
     * While deleted, answers from the backup so the removed sensor can still be labelled.
     * Otherwise it returns the name unless that is empty, and then the serial; name must be
     * non-null here. Example: name "" with serial "A1B2" gives "A1B2".
     */
    public String getIdentifyingName() {
        if(deletedBackup != null)
            return deletedBackup.getIdentifyingName();
        return !name.equals("") ? name : serial;
    }

    /**
     * Maps type and setting to a localized label through the app context. type must be non-null,
     * and setting must be non-null for the types that switch on it. Pairs with no case give
     * undefined_text: a FREEZE_SENSOR with setting 41 gives at_41_text but with 50 gives
     * undefined_text, and KEYPAD and KEYCHAIN_REMOTE always give undefined_text.
     */
    public String getSettingStringValue() {
        int stringResourceId = R.string.undefined_text;
        switch (type) {
            case PANIC_BUTTON:
                switch (setting) {
                    case 1: stringResourceId = R.string.audible_text; break;
                    case 2: stringResourceId = R.string.silent_text; break;
                }
                break;
            case MOTION_SENSOR:
            case ENTRY_SENSOR:
                switch (setting) {
                    case 0: stringResourceId = R.string.disabled_text; break;
                    case 1: stringResourceId = R.string.in_home_and_away_text; break;
                    case 2: stringResourceId = R.string.in_away_text; break;
                    case 64: stringResourceId = R.string.alert_only_text; break;
                }
                break;
            case GLASSBREAK_SENSOR:
                switch (setting) {
                    case 0: stringResourceId = R.string.disabled_text; break;
                    case 1: stringResourceId = R.string.in_home_and_away_text; break;
                    case 2: stringResourceId = R.string.in_away_text; break;
                }
                break;
            case WATER_SENSOR:
            case SMOKE_DETECTOR:
            case CO_DETECTOR:
                stringResourceId = R.string.always_on_text;
                break;
            case FREEZE_SENSOR:
                switch (setting) {
                    case 0: stringResourceId = R.string.disabled_text; break;
                    case 32: stringResourceId = R.string.at_32_text; break;
                    case 41: stringResourceId = R.string.at_41_text; break;
                }
                break;
        }
        return App.getContext().getString(stringResourceId);
    }

    /**
     * The type test comes first, so setting is unboxed, and must be non-null, only for keychain
     * remotes.
     */
    public boolean getKeyChainEnabled() {
        return type == SensorType.KEYCHAIN_REMOTE && setting != 0;
    }

    /**
     * setting is unboxed only after the type test passes, so other types may have a null setting.
     */
    public boolean getPanicEnabled() {
        return (type == SensorType.KEYPAD || type == SensorType.KEYCHAIN_REMOTE) && setting == 1;
    }

}
