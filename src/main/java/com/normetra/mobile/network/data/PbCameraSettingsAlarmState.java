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

public final class PbCameraSettingsAlarmState extends GeneratedMessageLite<PbCameraSettingsAlarmState, PbCameraSettingsAlarmState.Builder> implements PbCameraSettingsAlarmStateOrBuilder {
    private static final PbCameraSettingsAlarmState DEFAULT_INSTANCE = new PbCameraSettingsAlarmState();
    public static final int RECORDONALARM_FIELD_NUMBER = 1;
    public static final int RECORDONCOUNT_FIELD_NUMBER = 2;
    public static final int SIRENONALARM_FIELD_NUMBER = 4;
    public static final int SPOTLIGHTFLASHONALARM_FIELD_NUMBER = 3;
    private static volatile Parser<PbCameraSettingsAlarmState> PARSER;
    private boolean recordOnAlarm_;
    private boolean recordOnCount_;
    private boolean sirenOnAlarm_;
    private boolean spotlightFlashOnAlarm_;

    private PbCameraSettingsAlarmState() {
    }

    public static PbCameraSettingsAlarmState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PbCameraSettingsAlarmState> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean getRecordOnAlarm() {
        return this.recordOnAlarm_;
    }

    private void setRecordOnAlarm(boolean value) {
        this.recordOnAlarm_ = value;
    }

    private void clearRecordOnAlarm() {
        this.recordOnAlarm_ = false;
    }

    public boolean getRecordOnCount() {
        return this.recordOnCount_;
    }

    private void setRecordOnCount(boolean value) {
        this.recordOnCount_ = value;
    }

    private void clearRecordOnCount() {
        this.recordOnCount_ = false;
    }

    public boolean getSpotlightFlashOnAlarm() {
        return this.spotlightFlashOnAlarm_;
    }

    private void setSpotlightFlashOnAlarm(boolean value) {
        this.spotlightFlashOnAlarm_ = value;
    }

    private void clearSpotlightFlashOnAlarm() {
        this.spotlightFlashOnAlarm_ = false;
    }

    public boolean getSirenOnAlarm() {
        return this.sirenOnAlarm_;
    }

    private void setSirenOnAlarm(boolean value) {
        this.sirenOnAlarm_ = value;
    }

    private void clearSirenOnAlarm() {
        this.sirenOnAlarm_ = false;
    }

    public static PbCameraSettingsAlarmState parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbCameraSettingsAlarmState parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbCameraSettingsAlarmState parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbCameraSettingsAlarmState parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbCameraSettingsAlarmState parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbCameraSettingsAlarmState parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbCameraSettingsAlarmState parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbCameraSettingsAlarmState parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbCameraSettingsAlarmState parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PbCameraSettingsAlarmState parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbCameraSettingsAlarmState parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbCameraSettingsAlarmState parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PbCameraSettingsAlarmState prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007", new Object[]{"recordOnAlarm_", "recordOnCount_", "spotlightFlashOnAlarm_", "sirenOnAlarm_"});
            case NEW_MUTABLE_INSTANCE:
                return new PbCameraSettingsAlarmState();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PbCameraSettingsAlarmState> parser = PARSER;
                if (parser == null) {
                    synchronized (PbCameraSettingsAlarmState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PbCameraSettingsAlarmState.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<PbCameraSettingsAlarmState, Builder> implements PbCameraSettingsAlarmStateOrBuilder {
        private Builder() {
            super(PbCameraSettingsAlarmState.DEFAULT_INSTANCE);
        }

        public boolean getRecordOnAlarm() {
            return ((PbCameraSettingsAlarmState) this.instance).getRecordOnAlarm();
        }

        public Builder setRecordOnAlarm(boolean value) {
            copyOnWrite();
            ((PbCameraSettingsAlarmState) this.instance).setRecordOnAlarm(value);
            return this;
        }

        public Builder clearRecordOnAlarm() {
            copyOnWrite();
            ((PbCameraSettingsAlarmState) this.instance).clearRecordOnAlarm();
            return this;
        }

        public boolean getRecordOnCount() {
            return ((PbCameraSettingsAlarmState) this.instance).getRecordOnCount();
        }

        public Builder setRecordOnCount(boolean value) {
            copyOnWrite();
            ((PbCameraSettingsAlarmState) this.instance).setRecordOnCount(value);
            return this;
        }

        public Builder clearRecordOnCount() {
            copyOnWrite();
            ((PbCameraSettingsAlarmState) this.instance).clearRecordOnCount();
            return this;
        }

        public boolean getSpotlightFlashOnAlarm() {
            return ((PbCameraSettingsAlarmState) this.instance).getSpotlightFlashOnAlarm();
        }

        public Builder setSpotlightFlashOnAlarm(boolean value) {
            copyOnWrite();
            ((PbCameraSettingsAlarmState) this.instance).setSpotlightFlashOnAlarm(value);
            return this;
        }

        public Builder clearSpotlightFlashOnAlarm() {
            copyOnWrite();
            ((PbCameraSettingsAlarmState) this.instance).clearSpotlightFlashOnAlarm();
            return this;
        }

        public boolean getSirenOnAlarm() {
            return ((PbCameraSettingsAlarmState) this.instance).getSirenOnAlarm();
        }

        public Builder setSirenOnAlarm(boolean value) {
            copyOnWrite();
            ((PbCameraSettingsAlarmState) this.instance).setSirenOnAlarm(value);
            return this;
        }

        public Builder clearSirenOnAlarm() {
            copyOnWrite();
            ((PbCameraSettingsAlarmState) this.instance).clearSirenOnAlarm();
            return this;
        }
    }
}
