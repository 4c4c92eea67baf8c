/*
 * Carries one sensor failure (type, serial, error and message) of the kind listed in
 * SS3SensorsPostResponse failures. It has no constructor or setters, so its fields are filled
 * through reflective deserialization.
 */
package com.normetra.mobile.models;

import com.normetra.mobile.models.enums.SS3SensorError;
import com.normetra.mobile.models.enums.SensorType;

public class SS3SensorFailure
{
    private SensorType type;
    private String serial;
    private SS3SensorError error;
    private String message;

    public SensorType getType()
    {
        return type;
    }

    public String getSerial()
    {
        return serial;
    }

    public SS3SensorError getError()
    {
        return error;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        // Prints every field, with nulls shown as "null".
        return "{" +
                "type=" + type +
                ", serial='" + serial + '\'' +
                ", error=" + error +
                ", message='" + message + '\'' +
                '}';
    }
}
