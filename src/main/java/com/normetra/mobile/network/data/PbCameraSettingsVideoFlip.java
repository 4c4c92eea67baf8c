package com.normetra.mobile.network.data;

import com.google.protobuf.GeneratedMessageLite;

public final class PbCameraSettingsVideoFlip extends
        GeneratedMessageLite<PbCameraSettingsVideoFlip, PbCameraSettingsVideoFlip.Builder> implements
        PbCameraSettingsVideoFlipOrBuilder {

    private PbCameraSettingsVideoFlip() {
    }

    public static final int ENABLE_FIELD_NUMBER = 1;
    private boolean enable_;
    @Override
    public boolean getEnable() {
        return enable_;
    }
    private void setEnable(boolean value) {

        enable_ = value;
    }
    private void clearEnable() {

        enable_ = false;
    }

    public static final int VERTICALFLIP_FIELD_NUMBER = 2;
    private boolean verticalFlip_;
    @Override
    public boolean getVerticalFlip() {
        return verticalFlip_;
    }
    private void setVerticalFlip(boolean value) {

        verticalFlip_ = value;
    }
    private void clearVerticalFlip() {

        verticalFlip_ = false;
    }

    public static final int HORIZONTALFLIP_FIELD_NUMBER = 3;
    private boolean horizontalFlip_;
    @Override
    public boolean getHorizontalFlip() {
        return horizontalFlip_;
    }
    private void setHorizontalFlip(boolean value) {

        horizontalFlip_ = value;
    }
    private void clearHorizontalFlip() {

        horizontalFlip_ = false;
    }

    public static PbCameraSettingsVideoFlip parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PbCameraSettingsVideoFlip parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbCameraSettingsVideoFlip parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PbCameraSettingsVideoFlip parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbCameraSettingsVideoFlip parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PbCameraSettingsVideoFlip parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbCameraSettingsVideoFlip parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PbCameraSettingsVideoFlip parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PbCameraSettingsVideoFlip parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PbCameraSettingsVideoFlip parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PbCameraSettingsVideoFlip parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PbCameraSettingsVideoFlip parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PbCameraSettingsVideoFlip prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PbCameraSettingsVideoFlip();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "enable_",
                        "verticalFlip_",
                        "horizontalFlip_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002"
                                + "\u0007\u0003\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PbCameraSettingsVideoFlip> parser = PARSER;
                if (parser == null) {
                    synchronized (PbCameraSettingsVideoFlip.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PbCameraSettingsVideoFlip>(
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

    private static final PbCameraSettingsVideoFlip DEFAULT_INSTANCE;
    static {
        PbCameraSettingsVideoFlip defaultInstance = new PbCameraSettingsVideoFlip();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PbCameraSettingsVideoFlip.class, defaultInstance);
    }

    public static PbCameraSettingsVideoFlip getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PbCameraSettingsVideoFlip> PARSER;

    public static com.google.protobuf.Parser<PbCameraSettingsVideoFlip> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PbCameraSettingsVideoFlip, PbCameraSettingsVideoFlip.Builder> implements
            PbCameraSettingsVideoFlipOrBuilder {
        // Construct using com.normetra.mobile.network.data.PbCameraSettingsVideoFlip.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public boolean getEnable() {
            return instance.getEnable();
        }
        public Builder setEnable(boolean value) {
            copyOnWrite();
            instance.setEnable(value);
            return this;
        }
        public Builder clearEnable() {
            copyOnWrite();
            instance.clearEnable();
            return this;
        }

        @Override
        public boolean getVerticalFlip() {
            return instance.getVerticalFlip();
        }
        public Builder setVerticalFlip(boolean value) {
            copyOnWrite();
            instance.setVerticalFlip(value);
            return this;
        }
        public Builder clearVerticalFlip() {
            copyOnWrite();
            instance.clearVerticalFlip();
            return this;
        }

        @Override
        public boolean getHorizontalFlip() {
            return instance.getHorizontalFlip();
        }
        public Builder setHorizontalFlip(boolean value) {
            copyOnWrite();
            instance.setHorizontalFlip(value);
            return this;
        }
        public Builder clearHorizontalFlip() {
            copyOnWrite();
            instance.clearHorizontalFlip();
            return this;
        }
    }
}
