/*
 * Declares the read-only accessors that both PbSensorV2 and its Builder implement, so callers can
 * read fields from either a built message or one still being assembled.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PbSensorV2OrBuilder extends
        MessageLiteOrBuilder {

    boolean hasSerial();
    String getSerial();
    ByteString getSerialBytes();

    boolean hasType();
    int getTypeValue();
    /**
     * Maps the stored number through PbSensorType.forNumber and returns UNRECOGNIZED for any
     * number without a constant; getTypeValue keeps the raw number.
     */
    PbSensorType getType();

    boolean hasSetting();
    int getSetting();

    boolean hasName();
    String getName();
    ByteString getNameBytes();

    boolean hasInstant();
    boolean getInstant();

    boolean hasEnotify();
    boolean getEnotify();

    boolean hasSensorStatus();
    int getSensorStatus();

    boolean hasSensorData();
    int getSensorData();

    boolean hasEntryStatus();
    String getEntryStatus();
    ByteString getEntryStatusBytes();

    boolean hasError();
    boolean getError();

    boolean hasTemperature();
    int getTemperature();

    boolean hasBattery();
    String getBattery();
    ByteString getBatteryBytes();
}
