package com.normetra.mobile.network.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PbSensorV2 extends
        GeneratedMessageLite<PbSensorV2, PbSensorV2.Builder> implements
        PbSensorV2OrBuilder {
    private PbSensorV2() {
        serial_ = "";
        name_ = "";
        entryStatus_ = "";
        battery_ = "";
    }
    private int bitField0_;
    public static final int SERIAL_FIELD_NUMBER = 1;
    private String serial_;
    public boolean hasSerial() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getSerial() {
        return serial_;
    }
    public ByteString
    getSerialBytes() {
        return ByteString.copyFromUtf8(serial_);
    }
    private void setSerial(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        serial_ = value;
    }
    private void clearSerial() {
        bitField0_ = (bitField0_ & ~0x00000001);
        serial_ = getDefaultInstance().getSerial();
    }
    private void setSerialBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        serial_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;
    public boolean hasType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getTypeValue() {
        return type_;
    }
    public PbSensorType getType() {
        PbSensorType result = PbSensorType.forNumber(type_);
        return result == null ? PbSensorType.UNRECOGNIZED : result;
    }
    private void setTypeValue(int value) {
        bitField0_ |= 0x00000002;
        type_ = value;
    }
    private void setType(PbSensorType value) {
        type_ = value.getNumber();
        bitField0_ |= 0x00000002;
    }
    private void clearType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        type_ = 0;
    }

    public static final int SETTING_FIELD_NUMBER = 3;
    private int setting_;
    public boolean hasSetting() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getSetting() {
        return setting_;
    }
    private void setSetting(int value) {
        bitField0_ |= 0x00000004;
        setting_ = value;
    }
    private void clearSetting() {
        bitField0_ = (bitField0_ & ~0x00000004);
        setting_ = 0;
    }

    public static final int NAME_FIELD_NUMBER = 4;
    private String name_;
    public boolean hasName() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getName() {
        return name_;
    }
    public ByteString
    getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }
    private void setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        name_ = value;
    }
    private void clearName() {
        bitField0_ = (bitField0_ & ~0x00000008);
        name_ = getDefaultInstance().getName();
    }
    private void setNameBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();
        bitField0_ |= 0x00000008;
    }

    public static final int INSTANT_FIELD_NUMBER = 5;
    private boolean instant_;
    public boolean hasInstant() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public boolean getInstant() {
        return instant_;
    }
    private void setInstant(boolean value) {
        bitField0_ |= 0x00000010;
        instant_ = value;
    }
    private void clearInstant() {
        bitField0_ = (bitField0_ & ~0x00000010);
        instant_ = false;
    }

    public static final int ENOTIFY_FIELD_NUMBER = 6;
    private boolean enotify_;
    public boolean hasEnotify() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public boolean getEnotify() {
        return enotify_;
    }
    private void setEnotify(boolean value) {
        bitField0_ |= 0x00000020;
        enotify_ = value;
    }
    private void clearEnotify() {
        bitField0_ = (bitField0_ & ~0x00000020);
        enotify_ = false;
    }

    public static final int SENSORSTATUS_FIELD_NUMBER = 7;
    private int sensorStatus_;
    public boolean hasSensorStatus() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public int getSensorStatus() {
        return sensorStatus_;
    }
    private void setSensorStatus(int value) {
        bitField0_ |= 0x00000040;
        sensorStatus_ = value;
    }
    private void clearSensorStatus() {
        bitField0_ = (bitField0_ & ~0x00000040);
        sensorStatus_ = 0;
    }

    public static final int SENSORDATA_FIELD_NUMBER = 8;
    private int sensorData_;
    public boolean hasSensorData() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public int getSensorData() {
        return sensorData_;
    }
    private void setSensorData(int value) {
        bitField0_ |= 0x00000080;
        sensorData_ = value;
    }
    private void clearSensorData() {
        bitField0_ = (bitField0_ & ~0x00000080);
        sensorData_ = 0;
    }

    public static final int ENTRYSTATUS_FIELD_NUMBER = 9;
    private String entryStatus_;
    public boolean hasEntryStatus() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public String getEntryStatus() {
        return entryStatus_;
    }
    public ByteString
    getEntryStatusBytes() {
        return ByteString.copyFromUtf8(entryStatus_);
    }
    private void setEntryStatus(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000100;
        entryStatus_ = value;
    }
    private void clearEntryStatus() {
        bitField0_ = (bitField0_ & ~0x00000100);
        entryStatus_ = getDefaultInstance().getEntryStatus();
    }
    private void setEntryStatusBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        entryStatus_ = value.toStringUtf8();
        bitField0_ |= 0x00000100;
    }

    public static final int ERROR_FIELD_NUMBER = 10;
    private boolean error_;
    public boolean hasError() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public boolean getError() {
        return error_;
    }
    private void setError(boolean value) {
        bitField0_ |= 0x00000200;
        error_ = value;
    }
    private void clearError() {
        bitField0_ = (bitField0_ & ~0x00000200);
        error_ = false;
    }

    public static final int TEMPERATURE_FIELD_NUMBER = 11;
    private int temperature_;
    public boolean hasTemperature() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public int getTemperature() {
        return temperature_;
    }
    private void setTemperature(int value) {
        bitField0_ |= 0x00000400;
        temperature_ = value;
    }
    private void clearTemperature() {
        bitField0_ = (bitField0_ & ~0x00000400);
        temperature_ = 0;
    }

    public static final int BATTERY_FIELD_NUMBER = 12;
    private String battery_;
    public boolean hasBattery() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public String getBattery() {
        return battery_;
    }
    public ByteString
    getBatteryBytes() {
        return ByteString.copyFromUtf8(battery_);
    }
    private void setBattery(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000800;
        battery_ = value;
    }
    private void clearBattery() {
        bitField0_ = (bitField0_ & ~0x00000800);
        battery_ = getDefaultInstance().getBattery();
    }
    private void setBatteryBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        battery_ = value.toStringUtf8();
        bitField0_ |= 0x00000800;
    }

    public static PbSensorV2 parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PbSensorV2 parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbSensorV2 parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PbSensorV2 parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbSensorV2 parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PbSensorV2 parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbSensorV2 parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PbSensorV2 parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PbSensorV2 parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PbSensorV2 parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbSensorV2 parseFrom(CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PbSensorV2 parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PbSensorV2 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PbSensorV2, Builder> implements
            PbSensorV2OrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public boolean hasSerial() {
            return instance.hasSerial();
        }
        public String getSerial() {
            return instance.getSerial();
        }
        public ByteString
        getSerialBytes() {
            return instance.getSerialBytes();
        }
        public Builder setSerial(
                String value) {
            copyOnWrite();
            instance.setSerial(value);
            return this;
        }
        public Builder clearSerial() {
            copyOnWrite();
            instance.clearSerial();
            return this;
        }
        public Builder setSerialBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSerialBytes(value);
            return this;
        }

        public boolean hasType() {
            return instance.hasType();
        }
        public int getTypeValue() {
            return instance.getTypeValue();
        }
        public Builder setTypeValue(int value) {
            copyOnWrite();
            instance.setTypeValue(value);
            return this;
        }
        public PbSensorType getType() {
            return instance.getType();
        }
        public Builder setType(PbSensorType value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        public boolean hasSetting() {
            return instance.hasSetting();
        }
        public int getSetting() {
            return instance.getSetting();
        }
        public Builder setSetting(int value) {
            copyOnWrite();
            instance.setSetting(value);
            return this;
        }
        public Builder clearSetting() {
            copyOnWrite();
            instance.clearSetting();
            return this;
        }

        public boolean hasName() {
            return instance.hasName();
        }
        public String getName() {
            return instance.getName();
        }
        public ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        public Builder setNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        public boolean hasInstant() {
            return instance.hasInstant();
        }
        public boolean getInstant() {
            return instance.getInstant();
        }
        public Builder setInstant(boolean value) {
            copyOnWrite();
            instance.setInstant(value);
            return this;
        }
        public Builder clearInstant() {
            copyOnWrite();
            instance.clearInstant();
            return this;
        }

        public boolean hasEnotify() {
            return instance.hasEnotify();
        }
        public boolean getEnotify() {
            return instance.getEnotify();
        }
        public Builder setEnotify(boolean value) {
            copyOnWrite();
            instance.setEnotify(value);
            return this;
        }
        public Builder clearEnotify() {
            copyOnWrite();
            instance.clearEnotify();
            return this;
        }

        public boolean hasSensorStatus() {
            return instance.hasSensorStatus();
        }
        public int getSensorStatus() {
            return instance.getSensorStatus();
        }
        public Builder setSensorStatus(int value) {
            copyOnWrite();
            instance.setSensorStatus(value);
            return this;
        }
        public Builder clearSensorStatus() {
            copyOnWrite();
            instance.clearSensorStatus();
            return this;
        }

        public boolean hasSensorData() {
            return instance.hasSensorData();
        }
        public int getSensorData() {
            return instance.getSensorData();
        }
        public Builder setSensorData(int value) {
            copyOnWrite();
            instance.setSensorData(value);
            return this;
        }
        public Builder clearSensorData() {
            copyOnWrite();
            instance.clearSensorData();
            return this;
        }

        public boolean hasEntryStatus() {
            return instance.hasEntryStatus();
        }
        public String getEntryStatus() {
            return instance.getEntryStatus();
        }
        public ByteString
        getEntryStatusBytes() {
            return instance.getEntryStatusBytes();
        }
        public Builder setEntryStatus(
                String value) {
            copyOnWrite();
            instance.setEntryStatus(value);
            return this;
        }
        public Builder clearEntryStatus() {
            copyOnWrite();
            instance.clearEntryStatus();
            return this;
        }
        public Builder setEntryStatusBytes(
                ByteString value) {
            copyOnWrite();
            instance.setEntryStatusBytes(value);
            return this;
        }

        public boolean hasError() {
            return instance.hasError();
        }
        public boolean getError() {
            return instance.getError();
        }
        public Builder setError(boolean value) {
            copyOnWrite();
            instance.setError(value);
            return this;
        }
        public Builder clearError() {
            copyOnWrite();
            instance.clearError();
            return this;
        }

        public boolean hasTemperature() {
            return instance.hasTemperature();
        }
        public int getTemperature() {
            return instance.getTemperature();
        }
        public Builder setTemperature(int value) {
            copyOnWrite();
            instance.setTemperature(value);
            return this;
        }
        public Builder clearTemperature() {
            copyOnWrite();
            instance.clearTemperature();
            return this;
        }

        public boolean hasBattery() {
            return instance.hasBattery();
        }
        public String getBattery() {
            return instance.getBattery();
        }
        public ByteString
        getBatteryBytes() {
            return instance.getBatteryBytes();
        }
        public Builder setBattery(
                String value) {
            copyOnWrite();
            instance.setBattery(value);
            return this;
        }
        public Builder clearBattery() {
            copyOnWrite();
            instance.clearBattery();
            return this;
        }
        public Builder setBatteryBytes(
                ByteString value) {
            copyOnWrite();
            instance.setBatteryBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PbSensorV2();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "serial_",
                        "type_",
                        "setting_",
                        "name_",
                        "instant_",
                        "enotify_",
                        "sensorStatus_",
                        "sensorData_",
                        "entryStatus_",
                        "error_",
                        "temperature_",
                        "battery_",
                };
                String info =
                        "\u0000\f\u0000\u0001\u0001\f\f\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u100c" +
                                "\u0001\u0003\u1004\u0002\u0004\u1208\u0003\u0005\u1007\u0004\u0006\u1007\u0005" +
                                "\u0007\u1004\u0006\b\u1004\u0007\t\u1208\b\n\u1007\t\u000b\u1004\n\f\u1208\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PbSensorV2> parser = PARSER;
                if (parser == null) {
                    synchronized (PbSensorV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PbSensorV2>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final PbSensorV2 DEFAULT_INSTANCE;
    static {
        PbSensorV2 defaultInstance = new PbSensorV2();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                PbSensorV2.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static PbSensorV2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PbSensorV2> PARSER;
    public static Parser<PbSensorV2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
