/*
 * Models one sensor through its type, serial, name, settings, status, flags and device group, and
 * derives display text from them. inError and getErrorsList read the same four SS3SensorStatus
 * booleans and treat null as false. getErrorsList also adds a low-battery line taken from flags.
 * Equality and hash code rest on the serial alone, so two objects with the same serial count as
 * the same sensor in sets and maps.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.Expose;
import com.normetra.mobile.R;
import com.normetra.mobile.core.App;
import com.normetra.mobile.models.enums.SS3SensorOperation;
import com.normetra.mobile.models.enums.SensorType;

import org.apache.commons.lang.StringUtils;

public class SS3Sensor
{
    private SensorType type;
    private String serial;
    private String name;
    private SS3SensorSetting setting;
    private SS3SensorStatus status;
    private SS3SensorsFlags flags;
    @Expose(serialize = false, deserialize = true)
    private SS3SensorOperation operation;
    /**
     * Boxed so that a missing value stays null; getDeviceGroupID reports null as 0.
     */
    private Integer deviceGroupID;

    /**
     * Leaves type, name and setting null; getSetting builds the setting later from type.
     */
    public SS3Sensor(String serial)
    {
        this.serial = serial;
    }

    public SS3Sensor(SensorType type, String serial, String name)
    {
        this.type = type;
        this.serial = serial;
        this.name = name;
        // The setting's defaults are chosen from the sensor type at construction.
        this.setting = new SS3SensorSetting(type);
    }

    public SensorType getType()
    {
        return type;
    }

    public String getSerial()
    {
        return serial;
    }

    /**
     * Throws NullPointerException if the name is null or empty while serial is null.
     * A null or empty name falls back to the upper-cased serial.
     */
    public String getIdentifyingName() {

        // Example: name null and serial "ab12" returns "AB12".
        return (this.name != null && !this.name.equals("")) ? this.name : this.serial.toUpperCase();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public SS3SensorSetting getSetting()
    {
        // Built lazily from type when absent, for example after the serial-only constructor or
        // when incoming data carried no setting, so the returned value is non-null.
        if (setting == null)
        {
            this.setting = new SS3SensorSetting(type);
        }
        return setting;
    }

    public int getDeviceGroupID()
    {
        return deviceGroupID != null ? deviceGroupID : 0;
    }

    public void setDeviceGroupID(int deviceGroupID)
    {
        this.deviceGroupID = deviceGroupID;
    }

    public SS3SensorStatus getStatus()
    {
        return status;
    }

    public void setStatus(SS3SensorStatus status)
    {
        this.status = status;
    }

    public SS3SensorsFlags getFlags()
    {
        return flags;
    }

    public void setFlags(SS3SensorsFlags flags)
    {
        this.flags = flags;
    }

    public SS3SensorOperation getOperation()
    {
        return operation;
    }

    /**
     * Determines if sensor has an error.
     * Status can be null.
     */
    public boolean inError()
    {
        // Each of the four status booleans is checked for null before unboxing and then ORed in,
        // so null counts as no error. flags.lowBattery is not read here, even though getErrorsList
        // lists it.
        boolean error = false;

        if (status != null)
        {
            if (status.getMalfunction() != null) {
                error = status.getMalfunction();
            }

            if (status.getEndOfLife() != null) {
                error = error || status.getEndOfLife();
            }

            if (status.getTamper() != null) {
                error = error || status.getTamper();
            }

            if (status.getLowSensitivity() != null) {
                error = error || status.getLowSensitivity();
            }
        }

        return error;
    }

    public String getErrorsList()
    {
        // Builds one "- " line per active problem in a fixed order (malfunction, end of life,
        // tamper, low sensitivity, low battery), separated by "\n" with no trailing newline;
        // returns "" when none apply.
        String errors = "";

        if (status != null) {
            if (status.getMalfunction() != null && status.getMalfunction()) {
                // Malfunction is checked first, so it can assign directly without any separator.
                errors = "- " + App.getContext().getString(R.string.malfunction_text);
            }

            if (status.getEndOfLife() != null && status.getEndOfLife()) {

                // The newline is added only when errors already holds text; for example, tamper
                // plus low battery gives "- <tamper text>\n- <Low battery text>".
                errors = String.format("%s%s%s%s", errors, (errors.isEmpty()) ? "" : "\n", "- ", App.getContext().getString(R.string.end_of_life_text));
            }

            if (status.getTamper() != null && status.getTamper()) {

                errors = String.format("%s%s%s%s", errors, (errors.isEmpty()) ? "" : "\n", "- ", App.getContext().getString(R.string.tamper_text));
            }

            if (status.getLowSensitivity() != null && status.getLowSensitivity()) {

                errors = String.format("%s%s%s%s", errors, (errors.isEmpty()) ? "" : "\n", "- ", App.getContext().getString(R.string.low_sensitivity_text));
            }
        }

        if(flags != null && flags.getLowBattery()) {

            // StringUtils.capitalize upper-cases only the first character of the low-battery
            // string.
            errors = String.format("%s%s%s%s", errors, (errors.isEmpty()) ? "" : "\n", "- ",StringUtils.capitalize(App.getContext().getString(R.string.low_battery_text)));
        }

        return errors;
    }

    @Override
    public boolean equals(Object object)
    {
        boolean equal = false;

        if (object instanceof SS3Sensor)
        {
            // Compares serials only; name, status and every other field are ignored.
            equal = this.serial.equals(((SS3Sensor) object).getSerial());
        }
        else
        {
            equal = super.equals(object);
        }

        return equal;
    }

    @Override
    public int hashCode()
    {
        // Uses the serial, as equals does, so equal sensors share a hash; a null serial hashes to
        // 0.
        return serial != null ? serial.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Null fields are left out, and every part after type carries its own leading ", ", so
        // with only serial set the text reads "{, serial='a1'}".
        final StringBuilder sb = new StringBuilder("{");
        sb.append(type != null ? "type=" + type : "");
        sb.append(serial != null ? ", serial='" + serial + '\'' : "");
        sb.append(name != null ? ", name='" + name + '\'' : "");
        sb.append(setting != null ? ", setting=" + setting : "");
        sb.append(status != null ? ", status=" + status : "");
        sb.append(flags != null ? ", flags=" + flags : "");
        sb.append(operation != null ? ", operation=" + operation : "");
        sb.append('}');
        return sb.toString();
    }
}
