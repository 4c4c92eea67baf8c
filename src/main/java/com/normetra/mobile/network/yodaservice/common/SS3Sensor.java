/*
 * Serializable sensor record whose identity is its serial number, holding a type, name, per-sensor
 * setting, group, status, flags and operation. Both constructors build a new SS3SensorSetting.
 * getSetting rebuilds one from the type whenever the field is null, for example when an instance
 * was created without going through a constructor. operation has no setter and is only filled by
 * deserialization. Display code can call getIdentifyingName, which falls back from the name to the
 * upper-cased serial.
 */
package com.normetra.mobile.network.yodaservice.common;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.normetra.mobile.network.yodaservice.enums.SS3SensorOperation;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorStatus;

import java.io.Serializable;

@Deprecated
public class SS3Sensor implements Serializable 
 {

    /**
     * Defaults to UNKNOWN, but both constructors overwrite it with the given type, which may be
     * null.
     */
    private SensorType type = SensorType.UNKNOWN;
    private String serial;
    private String name;
    private SS3SensorSetting setting;

    private Integer deviceGroupID;

    private SS3SensorStatus status;

    private SS3SensorsFlags flags;

    // Read when deserializing, left out when serializing.
    @Expose(deserialize = true, serialize = false)
    private SS3SensorOperation operation;

    public SS3Sensor(SensorType type, String serialNumber, String name) {
        this.type = type;
        this.serial = serialNumber;
        this.name = name;
        this.setting = new SS3SensorSetting(type);
    }

    public SS3Sensor(SensorType type, String serialNumber, String name, SS3SensorSetting setting) {
        this(type, serialNumber, name);
        // The delegated constructor first builds a default setting from the type, and this line
        // replaces it with a new SS3SensorSetting built from the one passed in.
        this.setting = new SS3SensorSetting(setting);
    }

    public SensorType getType() {
        return type;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * A null or empty name falls back to the serial, so name "" with serial "ab12" gives "AB12".
     * This throws when the name is empty and the serial is null.
     */
    public String getIdentifyingName() {
        if (!TextUtils.isEmpty(name))
            return name;
        else
            return serial.toUpperCase();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SS3SensorSetting getSetting() {
        // Rebuilds a default setting from the type so that callers never receive null. It stores
        // the result, so later calls return the same object.
        if (null == setting) {
            setting = new SS3SensorSetting(type);
        }
        return setting;
    }

    public int getDeviceGroupID() {
        // A group that was never set reads as 0.
        return deviceGroupID == null ? 0 : deviceGroupID;
    }

    /**
     * Takes a primitive int, so once a group is set it cannot be cleared back to null.
     */
    public void setDeviceGroupID(int deviceGroupID) {
        this.deviceGroupID = deviceGroupID;
    }

    public SS3SensorStatus getStatus() {
        return status;
    }

    public void setStatus(SS3SensorStatus status) {
        this.status = status;
    }

    public SS3SensorsFlags getFlags() {
        return flags;
    }

    public void setFlags(SS3SensorsFlags flags) {
        this.flags = flags;
    }

    public SS3SensorOperation getOperation() {
        return operation;
    }

    /**
     * Two sensors with the same serial are equal regardless of type or name. Throws if this
     * sensor's serial is null. hashCode is derived from the serial to match, so hash-based
     * collections treat equal sensors as the same.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SS3Sensor) {
            SS3Sensor other = (SS3Sensor) obj;
            return serial.equals(other.getSerial());
        }
        // Reached only when obj is not an SS3Sensor, including null. Object.equals compares
        // references, so this branch always returns false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null serial hashes to 0 instead of throwing.
        return serial == null ? 0 : serial.hashCode();
    }

    @Override
    public String toString() {
        // Each part appears only when its field is non-null. When type is null, the text starts
        // with a comma right after the brace, for example {, serial='x'}.
        return "{"
                + (type != null ? "type=" + type : "")
                + (serial != null ? ", serial='" + serial + '\'' : "")
                + (name != null ? ", name='" + name + '\'' : "")
                + (setting != null ? ", setting=" + setting : "")
                + (status != null ? ", status=" + status : "")
                + (flags != null ? ", flags=" + flags : "")
                + (operation != null ? ", operation=" + operation : "")
                + '}';
    }
}
