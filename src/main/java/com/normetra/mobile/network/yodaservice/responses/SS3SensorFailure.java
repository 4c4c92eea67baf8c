/*
 * Deprecated value object for one sensor that failed in a request. It holds the type, serial, an
 * error code and a message. Equality and hashing cover all four fields, so two failures match only
 * when all four agree.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.normetra.mobile.network.yodaservice.enums.SS3SensorError;
import com.normetra.mobile.network.yodaservice.enums.SensorType;

import java.util.Objects;

@Deprecated
public class SS3SensorFailure {

    private SensorType type;
    private String serial;
    private SS3SensorError error;
    private String message;

    public SensorType getType() {
        return type;
    }

    public String getSerial() {
        return serial;
    }

    public SS3SensorError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SS3SensorFailure that = (SS3SensorFailure) o;
        // Enum fields compare by identity. Objects.equals lets a null serial or message match
        // another null.
        return type == that.type &&
                Objects.equals(serial, that.serial) &&
                error == that.error &&
                Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, serial, error, message);
    }

    @Override
    public String toString() {
        return "{" +
                "type=" + type +
                ", serial='" + serial + '\'' +
                ", error=" + error +
                ", message='" + message + '\'' +
                '}';
    }
}
