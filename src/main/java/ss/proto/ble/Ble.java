package ss.proto.ble;

import ss.proto.common.Common;

public final class Ble {

    private Ble() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public interface BluetoothMessageToBasestationOrBuilder
            extends com.google.protobuf.MessageLiteOrBuilder {

        BluetoothMessageToBasestation.Type getType();

        boolean hasType();

        Common.BasestationSettings getSettings();

        boolean hasSettings();

        Common.Pin getPin();

        boolean hasPin();
    }

    public interface BluetoothMessageToClientOrBuilder
            extends com.google.protobuf.MessageLiteOrBuilder {

        BluetoothMessageToClient.Type getType();

        boolean hasType();

        Common.StatusReply getStatus();

        boolean hasStatus();

        Common.Version getVersion();

        boolean hasVersion();

        WifiStatus getWifiStatus();

        boolean hasWifiStatus();

        java.util.List<Common.SSID>
        getSsidsList();

        Common.SSID getSsids(int index);

        int getSsidsCount();

        Common.BasestationSettings getSettings();

        boolean hasSettings();
    }

    public interface WifiStatusOrBuilder
            extends com.google.protobuf.MessageLiteOrBuilder {

        WifiStatus.WIFI_STATUS_ERROR_Type getErrorType();

        boolean hasErrorType();

        Common.BasestationWifiStatus getWifiStatus();

        boolean hasWifiStatus();
    }

    public static final class BluetoothMessageToBasestation extends
            com.google.protobuf.GeneratedMessageLite<
                    BluetoothMessageToBasestation, BluetoothMessageToBasestation.Builder> implements
            BluetoothMessageToBasestationOrBuilder {
        private BluetoothMessageToBasestation() {
        }

        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BluetoothMessageToBasestation();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and verifiers in the order the encoded layout expects them
                    Object[] objects = {"bitField0_", "type_", Type.internalGetVerifier(), "settings_", "pin_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\0\u0001\u0001\u1d0c\0\u0002\u1009\u0001\u0003\u1009\u0002",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (BluetoothMessageToBasestation.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private byte memoizedIsInitialized = 2;
        private int bitField0_;
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;

        public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public BluetoothMessageToBasestation.Type getType() {
            BluetoothMessageToBasestation.Type result =
                    BluetoothMessageToBasestation.Type.forNumber(type_);
            return result == null ? BluetoothMessageToBasestation.Type.BLEMESSAGETOBASESTATION_TYPE_UNKNOWN : result;
        }

        private void setType(BluetoothMessageToBasestation.Type value) {
            type_ = value.getNumber();
            bitField0_ |= 0x00000001;
        }

        private void clearType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            type_ = 0;
        }

        public static final int SETTINGS_FIELD_NUMBER = 2;
        private Common.BasestationSettings settings_;

        public boolean hasSettings() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public Common.BasestationSettings getSettings() {
            return settings_ == null ? Common.BasestationSettings
                    .getDefaultInstance() : settings_;
        }

        private void setSettings(
                Common.BasestationSettings value) {
            if (value == null) {
                throw new NullPointerException();
            }
            settings_ = value;
            bitField0_ |= 0x00000002;
        }

        private void mergeSettings(
                Common.BasestationSettings value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (settings_ != null &&
                    settings_ != Common.BasestationSettings
                            .getDefaultInstance()) {
                settings_ =
                        Common.BasestationSettings.newBuilder(
                                settings_).mergeFrom(value).buildPartial();
            } else {
                settings_ = value;
            }
            bitField0_ |= 0x00000002;
        }

        private void clearSettings() {
            settings_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        public static final int PIN_FIELD_NUMBER = 3;
        private Common.Pin pin_;

        public boolean hasPin() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public Common.Pin getPin() {
            return pin_ == null ? Common.Pin.getDefaultInstance() : pin_;
        }

        private void setPin(Common.Pin value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pin_ = value;
            bitField0_ |= 0x00000004;
        }

        private void mergePin(Common.Pin value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (pin_ != null &&
                    pin_ != Common.Pin.getDefaultInstance()) {
                pin_ =
                        Common.Pin.newBuilder(pin_).mergeFrom(value)
                                .buildPartial();
            } else {
                pin_ = value;
            }
            bitField0_ |= 0x00000004;
        }

        private void clearPin() {
            pin_ = null;
            bitField0_ = (bitField0_ & ~0x00000004);
        }

        public static BluetoothMessageToBasestation parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static BluetoothMessageToBasestation parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BluetoothMessageToBasestation parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static BluetoothMessageToBasestation parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BluetoothMessageToBasestation parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static BluetoothMessageToBasestation parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BluetoothMessageToBasestation parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static BluetoothMessageToBasestation parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BluetoothMessageToBasestation parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static BluetoothMessageToBasestation parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BluetoothMessageToBasestation parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static BluetoothMessageToBasestation parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(BluetoothMessageToBasestation prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        BluetoothMessageToBasestation, Builder> implements
                BluetoothMessageToBasestationOrBuilder {
            // Construct using BluetoothMessageToBasestation.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasType() {
                return instance.hasType();
            }

            public BluetoothMessageToBasestation.Type getType() {
                return instance.getType();
            }

            public Builder setType(BluetoothMessageToBasestation.Type value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }

            public boolean hasSettings() {
                return instance.hasSettings();
            }

            public Common.BasestationSettings getSettings() {
                return instance.getSettings();
            }

            public Builder setSettings(Common.BasestationSettings value) {
                copyOnWrite();
                instance.setSettings(value);
                return this;
            }

            public Builder setSettings(
                    Common.BasestationSettings.Builder builderForValue) {
                copyOnWrite();
                instance.setSettings(builderForValue.build());
                return this;
            }

            public Builder mergeSettings(Common.BasestationSettings value) {
                copyOnWrite();
                instance.mergeSettings(value);
                return this;
            }

            public Builder clearSettings() {
                copyOnWrite();
                instance.clearSettings();
                return this;
            }

            public boolean hasPin() {
                return instance.hasPin();
            }

            public Common.Pin getPin() {
                return instance.getPin();
            }

            public Builder setPin(Common.Pin value) {
                copyOnWrite();
                instance.setPin(value);
                return this;
            }

            public Builder setPin(
                    Common.Pin.Builder builderForValue) {
                copyOnWrite();
                instance.setPin(builderForValue.build());
                return this;
            }

            public Builder mergePin(Common.Pin value) {
                copyOnWrite();
                instance.mergePin(value);
                return this;
            }

            public Builder clearPin() {
                copyOnWrite();
                instance.clearPin();
                return this;
            }
        }

        public enum Type
                implements com.google.protobuf.Internal.EnumLite {
            /**
             * <code>BLEMESSAGETOBASESTATION_TYPE_UNKNOWN = 0;</code>
             */
            BLEMESSAGETOBASESTATION_TYPE_UNKNOWN(0),
            /**
             * <code>GET_BASESTATION_VERSION = 1;</code>
             */
            GET_BASESTATION_VERSION(1),
            /**
             * <code>INITIATE_SSID_SCAN = 2;</code>
             */
            INITIATE_SSID_SCAN(2),
            /**
             * <code>GET_SETTINGS = 3;</code>
             */
            GET_SETTINGS(3),
            /**
             * <code>SET_SETTINGS = 4;</code>
             */
            SET_SETTINGS(4),
            /**
             * <code>BASESTATION_CONFIRM_REQUEST = 5;</code>
             */
            BASESTATION_CONFIRM_REQUEST(5),

            /**
             * <code>WIFI_RESET = 6;</code>
             */
            WIFI_RESET(6),

            BLE_COMM_UNLOCK_REQ(7),

            BLE_COMM_UNLOCK_STATUS(8);

            /**
             * <code>BLEMESSAGETOBASESTATION_TYPE_UNKNOWN = 0;</code>
             */
            public static final int BLEMESSAGETOBASESTATION_TYPE_UNKNOWN_VALUE = 0;
            /**
             * <code>GET_BASESTATION_VERSION = 1;</code>
             */
            public static final int GET_BASESTATION_VERSION_VALUE = 1;
            /**
             * <code>INITIATE_SSID_SCAN = 2;</code>
             */
            public static final int INITIATE_SSID_SCAN_VALUE = 2;
            /**
             * <code>GET_SETTINGS = 3;</code>
             */
            public static final int GET_SETTINGS_VALUE = 3;
            /**
             * <code>SET_SETTINGS = 4;</code>
             */
            public static final int SET_SETTINGS_VALUE = 4;
            /**
             * <code>BASESTATION_CONFIRM_REQUEST = 5;</code>
             */
            public static final int BASESTATION_CONFIRM_REQUEST_VALUE = 5;
            /**
             * <code>WIFI_RESET = 6;</code>
             */
            public static final int WIFI_RESET_VALUE = 6;
            public static final int BLE_COMM_UNLOCK_REQ_VALUE = 7;
            public static final int BLE_COMM_UNLOCK_STATUS_VALUE = 8;


            @java.lang.Override
            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @java.lang.Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                switch (value) {
                    case 0:
                        return BLEMESSAGETOBASESTATION_TYPE_UNKNOWN;
                    case 1:
                        return GET_BASESTATION_VERSION;
                    case 2:
                        return INITIATE_SSID_SCAN;
                    case 3:
                        return GET_SETTINGS;
                    case 4:
                        return SET_SETTINGS;
                    case 5:
                        return BASESTATION_CONFIRM_REQUEST;
                    case 6:
                        return WIFI_RESET;
                    case 7:
                        return BLE_COMM_UNLOCK_REQ;
                    case 8:
                        return BLE_COMM_UNLOCK_STATUS;
                    default:
                        return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<Type>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final com.google.protobuf.Internal.EnumLiteMap<Type> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<Type>() {
                        public Type findValueByNumber(int number) {
                            return Type.forNumber(number);
                        }
                    };

            public static com.google.protobuf.Internal.EnumVerifier
            internalGetVerifier() {
                return TypeVerifier.INSTANCE;
            }

            private static final class TypeVerifier
                    implements com.google.protobuf.Internal.EnumVerifier {
                static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                        new TypeVerifier();

                public boolean isInRange(int number) {
                    return Type.forNumber(number) != null;
                }
            }

            private final int value;

            private Type(int value) {
                this.value = value;
            }
        }

        private static final BluetoothMessageToBasestation DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new BluetoothMessageToBasestation();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    BluetoothMessageToBasestation.class, DEFAULT_INSTANCE);
        }

        public static BluetoothMessageToBasestation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<BluetoothMessageToBasestation> PARSER;

        public static com.google.protobuf.Parser<BluetoothMessageToBasestation> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class BluetoothMessageToClient extends
            com.google.protobuf.GeneratedMessageLite<
                    BluetoothMessageToClient, BluetoothMessageToClient.Builder> implements
            BluetoothMessageToClientOrBuilder {
        private BluetoothMessageToClient() {
            ssids_ = emptyProtobufList();
        }

        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BluetoothMessageToClient();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names, verifiers and element classes in the order the encoded layout expects them
                    Object[] objects = {"bitField0_", "type_", Type.internalGetVerifier(), "status_", "version_",
                            "wifiStatus_", "ssids_", Common.SSID.class, "settings_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0001\u0006\0\u0001\u0001\u0006\u0006\0\u0001\u0001\u0001\u1d0c\0\u0002\u1009\u0001\u0003\u1009\u0002\u0004\u1009\u0003\u0005\u001b\u0006\u1009\u0004",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (BluetoothMessageToClient.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private byte memoizedIsInitialized = 2;
        private int bitField0_;
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_ = 1;

        public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public BluetoothMessageToClient.Type getType() {
            BluetoothMessageToClient.Type result =
                    BluetoothMessageToClient.Type.forNumber(type_);
            return result == null ? BluetoothMessageToClient.Type.BASESTATION_VERSION_REPLY : result;
        }

        private void setType(BluetoothMessageToClient.Type value) {
            type_ = value.getNumber();
            bitField0_ |= 0x00000001;
        }

        private void clearType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            type_ = 1;
        }

        public static final int STATUS_FIELD_NUMBER = 2;
        private Common.StatusReply status_;

        public boolean hasStatus() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public Common.StatusReply getStatus() {
            return status_ == null ? Common.StatusReply.getDefaultInstance() : status_;
        }

        private void setStatus(Common.StatusReply value) {
            if (value == null) {
                throw new NullPointerException();
            }
            status_ = value;
            bitField0_ |= 0x00000002;
        }

        private void mergeStatus(Common.StatusReply value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (status_ != null &&
                    status_ != Common.StatusReply.getDefaultInstance()) {
                status_ =
                        Common.StatusReply.newBuilder(status_)
                                .mergeFrom(value).buildPartial();
            } else {
                status_ = value;
            }
            bitField0_ |= 0x00000002;
        }

        private void clearStatus() {
            status_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        public static final int VERSION_FIELD_NUMBER = 3;
        private Common.Version version_;

        public boolean hasVersion() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public Common.Version getVersion() {
            return version_ == null ? Common.Version.getDefaultInstance() : version_;
        }

        private void setVersion(Common.Version value) {
            if (value == null) {
                throw new NullPointerException();
            }
            version_ = value;
            bitField0_ |= 0x00000004;
        }

        private void mergeVersion(Common.Version value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (version_ != null &&
                    version_ != Common.Version.getDefaultInstance()) {
                version_ =
                        Common.Version.newBuilder(version_).mergeFrom(value)
                                .buildPartial();
            } else {
                version_ = value;
            }
            bitField0_ |= 0x00000004;
        }

        private void clearVersion() {
            version_ = null;
            bitField0_ = (bitField0_ & ~0x00000004);
        }

        public static final int WIFISTATUS_FIELD_NUMBER = 4;
        private WifiStatus wifiStatus_;

        public boolean hasWifiStatus() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public WifiStatus getWifiStatus() {
            return wifiStatus_ == null ? WifiStatus.getDefaultInstance() : wifiStatus_;
        }

        private void setWifiStatus(WifiStatus value) {
            if (value == null) {
                throw new NullPointerException();
            }
            wifiStatus_ = value;
            bitField0_ |= 0x00000008;
        }

        private void mergeWifiStatus(WifiStatus value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (wifiStatus_ != null &&
                    wifiStatus_ != WifiStatus.getDefaultInstance()) {
                wifiStatus_ =
                        WifiStatus.newBuilder(wifiStatus_).mergeFrom(value).buildPartial();
            } else {
                wifiStatus_ = value;
            }
            bitField0_ |= 0x00000008;
        }

        private void clearWifiStatus() {
            wifiStatus_ = null;
            bitField0_ = (bitField0_ & ~0x00000008);
        }

        public static final int SSIDS_FIELD_NUMBER = 5;
        private com.google.protobuf.Internal.ProtobufList<Common.SSID> ssids_;

        public java.util.List<Common.SSID> getSsidsList() {
            return ssids_;
        }

        public java.util.List<? extends Common.SSIDOrBuilder>
        getSsidsOrBuilderList() {
            return ssids_;
        }

        public int getSsidsCount() {
            return ssids_.size();
        }

        public Common.SSID getSsids(int index) {
            return ssids_.get(index);
        }

        public Common.SSIDOrBuilder getSsidsOrBuilder(
                int index) {
            return ssids_.get(index);
        }

        private void ensureSsidsIsMutable() {
            if (!ssids_.isModifiable()) {
                ssids_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(ssids_);
            }
        }

        private void setSsids(
                int index, Common.SSID value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSsidsIsMutable();
            ssids_.set(index, value);
        }

        private void addSsids(Common.SSID value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSsidsIsMutable();
            ssids_.add(value);
        }

        private void addSsids(
                int index, Common.SSID value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSsidsIsMutable();
            ssids_.add(index, value);
        }

        private void addAllSsids(
                Iterable<? extends Common.SSID> values) {
            ensureSsidsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, ssids_);
        }

        private void clearSsids() {
            ssids_ = emptyProtobufList();
        }

        private void removeSsids(int index) {
            ensureSsidsIsMutable();
            ssids_.remove(index);
        }

        public static final int SETTINGS_FIELD_NUMBER = 6;
        private Common.BasestationSettings settings_;

        public boolean hasSettings() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public Common.BasestationSettings getSettings() {
            return settings_ == null ? Common.BasestationSettings
                    .getDefaultInstance() : settings_;
        }

        private void setSettings(
                Common.BasestationSettings value) {
            if (value == null) {
                throw new NullPointerException();
            }
            settings_ = value;
            bitField0_ |= 0x00000010;
        }

        private void mergeSettings(
                Common.BasestationSettings value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (settings_ != null &&
                    settings_ != Common.BasestationSettings
                            .getDefaultInstance()) {
                settings_ =
                        Common.BasestationSettings.newBuilder(
                                settings_).mergeFrom(value).buildPartial();
            } else {
                settings_ = value;
            }
            bitField0_ |= 0x00000010;
        }

        private void clearSettings() {
            settings_ = null;
            bitField0_ = (bitField0_ & ~0x00000010);
        }

        public static BluetoothMessageToClient parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static BluetoothMessageToClient parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BluetoothMessageToClient parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static BluetoothMessageToClient parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BluetoothMessageToClient parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static BluetoothMessageToClient parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static BluetoothMessageToClient parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static BluetoothMessageToClient parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BluetoothMessageToClient parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static BluetoothMessageToClient parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BluetoothMessageToClient parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static BluetoothMessageToClient parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(BluetoothMessageToClient prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        BluetoothMessageToClient, Builder> implements
                BluetoothMessageToClientOrBuilder {
            // Construct using BluetoothMessageToClient.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasType() {
                return instance.hasType();
            }

            public BluetoothMessageToClient.Type getType() {
                return instance.getType();
            }

            public Builder setType(BluetoothMessageToClient.Type value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }

            public boolean hasStatus() {
                return instance.hasStatus();
            }

            public Common.StatusReply getStatus() {
                return instance.getStatus();
            }

            public Builder setStatus(Common.StatusReply value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            public Builder setStatus(
                    Common.StatusReply.Builder builderForValue) {
                copyOnWrite();
                instance.setStatus(builderForValue.build());
                return this;
            }

            public Builder mergeStatus(Common.StatusReply value) {
                copyOnWrite();
                instance.mergeStatus(value);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            public boolean hasVersion() {
                return instance.hasVersion();
            }

            public Common.Version getVersion() {
                return instance.getVersion();
            }

            public Builder setVersion(Common.Version value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }

            public Builder setVersion(
                    Common.Version.Builder builderForValue) {
                copyOnWrite();
                instance.setVersion(builderForValue.build());
                return this;
            }

            public Builder mergeVersion(Common.Version value) {
                copyOnWrite();
                instance.mergeVersion(value);
                return this;
            }

            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }

            public boolean hasWifiStatus() {
                return instance.hasWifiStatus();
            }

            public WifiStatus getWifiStatus() {
                return instance.getWifiStatus();
            }

            public Builder setWifiStatus(WifiStatus value) {
                copyOnWrite();
                instance.setWifiStatus(value);
                return this;
            }

            public Builder setWifiStatus(
                    WifiStatus.Builder builderForValue) {
                copyOnWrite();
                instance.setWifiStatus(builderForValue.build());
                return this;
            }

            public Builder mergeWifiStatus(WifiStatus value) {
                copyOnWrite();
                instance.mergeWifiStatus(value);
                return this;
            }

            public Builder clearWifiStatus() {
                copyOnWrite();
                instance.clearWifiStatus();
                return this;
            }

            public java.util.List<Common.SSID> getSsidsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getSsidsList());
            }

            public int getSsidsCount() {
                return instance.getSsidsCount();
            }
            public Common.SSID getSsids(int index) {
                return instance.getSsids(index);
            }

            public Builder setSsids(
                    int index, Common.SSID value) {
                copyOnWrite();
                instance.setSsids(index, value);
                return this;
            }

            public Builder setSsids(
                    int index, Common.SSID.Builder builderForValue) {
                copyOnWrite();
                instance.setSsids(index, builderForValue.build());
                return this;
            }

            public Builder addSsids(Common.SSID value) {
                copyOnWrite();
                instance.addSsids(value);
                return this;
            }

            public Builder addSsids(
                    int index, Common.SSID value) {
                copyOnWrite();
                instance.addSsids(index, value);
                return this;
            }

            public Builder addSsids(
                    Common.SSID.Builder builderForValue) {
                copyOnWrite();
                instance.addSsids(builderForValue.build());
                return this;
            }

            public Builder addSsids(
                    int index, Common.SSID.Builder builderForValue) {
                copyOnWrite();
                instance.addSsids(index, builderForValue.build());
                return this;
            }

            public Builder addAllSsids(
                    Iterable<? extends Common.SSID> values) {
                copyOnWrite();
                instance.addAllSsids(values);
                return this;
            }

            public Builder clearSsids() {
                copyOnWrite();
                instance.clearSsids();
                return this;
            }

            public Builder removeSsids(int index) {
                copyOnWrite();
                instance.removeSsids(index);
                return this;
            }

            public boolean hasSettings() {
                return instance.hasSettings();
            }

            public Common.BasestationSettings getSettings() {
                return instance.getSettings();
            }

            public Builder setSettings(Common.BasestationSettings value) {
                copyOnWrite();
                instance.setSettings(value);
                return this;
            }

            public Builder setSettings(
                    Common.BasestationSettings.Builder builderForValue) {
                copyOnWrite();
                instance.setSettings(builderForValue.build());
                return this;
            }

            public Builder mergeSettings(Common.BasestationSettings value) {
                copyOnWrite();
                instance.mergeSettings(value);
                return this;
            }

            public Builder clearSettings() {
                copyOnWrite();
                instance.clearSettings();
                return this;
            }
        }

        public enum Type
                implements com.google.protobuf.Internal.EnumLite {
            /**
             * <code>BASESTATION_VERSION_REPLY = 1;</code>
             */
            BASESTATION_VERSION_REPLY(1),
            /**
             * <code>SSID_SCAN_RESULTS = 2;</code>
             */
            SSID_SCAN_RESULTS(2),
            /**
             * <code>WIFI_STATUS = 3;</code>
             */
            WIFI_STATUS(3),
            /**
             * <code>GET_SETTINGS_REPLY = 4;</code>
             */
            GET_SETTINGS_REPLY(4),
            /**
             * <code>SET_SETTINGS_REPLY = 5;</code>
             */
            SET_SETTINGS_REPLY(5),
            /**
             * <code>BASESTATION_CONFIRM_REPLY = 6;</code>
             */
            BASESTATION_CONFIRM_REPLY(6),
            BLE_COMM_UNLOCK_REPLY(7),
            BLE_COMM_UNLOCK_STATUS_REPLY(8);

            /**
             * <code>BASESTATION_VERSION_REPLY = 1;</code>
             */
            public static final int BASESTATION_VERSION_REPLY_VALUE = 1;
            /**
             * <code>SSID_SCAN_RESULTS = 2;</code>
             */
            public static final int SSID_SCAN_RESULTS_VALUE = 2;
            /**
             * <code>WIFI_STATUS = 3;</code>
             */
            public static final int WIFI_STATUS_VALUE = 3;
            /**
             * <code>GET_SETTINGS_REPLY = 4;</code>
             */
            public static final int GET_SETTINGS_REPLY_VALUE = 4;
            /**
             * <code>SET_SETTINGS_REPLY = 5;</code>
             */
            public static final int SET_SETTINGS_REPLY_VALUE = 5;
            /**
             * <code>BASESTATION_CONFIRM_REPLY = 6;</code>
             */
            public static final int BASESTATION_CONFIRM_REPLY_VALUE = 6;
            public static final int BLE_COMM_UNLOCK_REPLY_VALUE = 7;
            public static final int BLE_COMM_UNLOCK_STATUS_REPLY_VALUE = 8;


            @java.lang.Override
            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @java.lang.Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                switch (value) {
                    case 1:
                        return BASESTATION_VERSION_REPLY;
                    case 2:
                        return SSID_SCAN_RESULTS;
                    case 3:
                        return WIFI_STATUS;
                    case 4:
                        return GET_SETTINGS_REPLY;
                    case 5:
                        return SET_SETTINGS_REPLY;
                    case 6:
                        return BASESTATION_CONFIRM_REPLY;
                    case 7:
                        return BLE_COMM_UNLOCK_REPLY;
                    case 8:
                        return BLE_COMM_UNLOCK_STATUS_REPLY;
                    default:
                        return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<Type>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final com.google.protobuf.Internal.EnumLiteMap<Type> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<Type>() {
                        public Type findValueByNumber(int number) {
                            return Type.forNumber(number);
                        }
                    };

            public static com.google.protobuf.Internal.EnumVerifier
            internalGetVerifier() {
                return TypeVerifier.INSTANCE;
            }

            private static final class TypeVerifier
                    implements com.google.protobuf.Internal.EnumVerifier {
                static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                        new TypeVerifier();

                public boolean isInRange(int number) {
                    return Type.forNumber(number) != null;
                }
            }

            private final int value;

            private Type(int value) {
                this.value = value;
            }
        }

        private static final BluetoothMessageToClient DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new BluetoothMessageToClient();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    BluetoothMessageToClient.class, DEFAULT_INSTANCE);
        }

        public static BluetoothMessageToClient getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<BluetoothMessageToClient> PARSER;

        public static com.google.protobuf.Parser<BluetoothMessageToClient> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class WifiStatus extends
            com.google.protobuf.GeneratedMessageLite<
                    WifiStatus, WifiStatus.Builder> implements
            WifiStatusOrBuilder {
        private WifiStatus() {
        }

        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new WifiStatus();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Field names and verifiers in the order the encoded layout expects them
                    Object[] objects = {"bitField0_", "errorType_", WIFI_STATUS_ERROR_Type.internalGetVerifier(),
                            "wifiStatus_", Common.BasestationWifiStatus.internalGetVerifier()};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u180c\0\u0002\u180c\u0001", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (WifiStatus.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private int bitField0_;
        public static final int ERROR_TYPE_FIELD_NUMBER = 1;
        private int errorType_;

        public boolean hasErrorType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public WifiStatus.WIFI_STATUS_ERROR_Type getErrorType() {
            WifiStatus.WIFI_STATUS_ERROR_Type result =
                    WifiStatus.WIFI_STATUS_ERROR_Type.forNumber(errorType_);
            return result == null ? WifiStatus.WIFI_STATUS_ERROR_Type.WIFI_OUTAGE : result;
        }

        private void setErrorType(WifiStatus.WIFI_STATUS_ERROR_Type value) {
            errorType_ = value.getNumber();
            bitField0_ |= 0x00000001;
        }

        private void clearErrorType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            errorType_ = 0;
        }

        public static final int WIFISTATUS_FIELD_NUMBER = 2;
        private int wifiStatus_ = 1;

        public boolean hasWifiStatus() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public Common.BasestationWifiStatus getWifiStatus() {
            Common.BasestationWifiStatus result =
                    Common.BasestationWifiStatus.forNumber(wifiStatus_);
            return result == null ? Common.BasestationWifiStatus.WIFI_HAS_OBIWAN : result;
        }

        private void setWifiStatus(Common.BasestationWifiStatus value) {
            wifiStatus_ = value.getNumber();
            bitField0_ |= 0x00000002;
        }

        private void clearWifiStatus() {
            bitField0_ = (bitField0_ & ~0x00000002);
            wifiStatus_ = 1;
        }

        public static WifiStatus parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static WifiStatus parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WifiStatus parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static WifiStatus parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WifiStatus parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static WifiStatus parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static WifiStatus parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static WifiStatus parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static WifiStatus parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static WifiStatus parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static WifiStatus parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static WifiStatus parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(WifiStatus prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        WifiStatus, Builder> implements
                WifiStatusOrBuilder {
            // Construct using WifiStatus.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasErrorType() {
                return instance.hasErrorType();
            }
            public WifiStatus.WIFI_STATUS_ERROR_Type getErrorType() {
                return instance.getErrorType();
            }
            public Builder setErrorType(WifiStatus.WIFI_STATUS_ERROR_Type value) {
                copyOnWrite();
                instance.setErrorType(value);
                return this;
            }
            public Builder clearErrorType() {
                copyOnWrite();
                instance.clearErrorType();
                return this;
            }

            public boolean hasWifiStatus() {
                return instance.hasWifiStatus();
            }
            public Common.BasestationWifiStatus getWifiStatus() {
                return instance.getWifiStatus();
            }
            public Builder setWifiStatus(Common.BasestationWifiStatus value) {
                copyOnWrite();
                instance.setWifiStatus(value);
                return this;
            }
            public Builder clearWifiStatus() {
                copyOnWrite();
                instance.clearWifiStatus();
                return this;
            }
        }

        public enum WIFI_STATUS_ERROR_Type
                implements com.google.protobuf.Internal.EnumLite {
            /**
             * <code>WIFI_OUTAGE = 0;</code>
             */
            WIFI_OUTAGE(0),
            /**
             * <code>WIFI_RESTORED = 1;</code>
             */
            WIFI_RESTORED(1),
            /**
             * <code>WIFI_ERROR = 2;</code>
             */
            WIFI_ERROR(2),
            /**
             * <code>WIFI_SUCCESS = 3;</code>
             */
            WIFI_SUCCESS(3),
            /**
             * <code>WIFI_AP_NOT_FOUND = 4;</code>
             */
            WIFI_AP_NOT_FOUND(4),
            /**
             * <code>WIFI_CONNECT_FAIL = 5;</code>
             */
            WIFI_CONNECT_FAIL(5),
            ;

            /**
             * <code>WIFI_OUTAGE = 0;</code>
             */
            public static final int WIFI_OUTAGE_VALUE = 0;
            /**
             * <code>WIFI_RESTORED = 1;</code>
             */
            public static final int WIFI_RESTORED_VALUE = 1;
            /**
             * <code>WIFI_ERROR = 2;</code>
             */
            public static final int WIFI_ERROR_VALUE = 2;
            /**
             * <code>WIFI_SUCCESS = 3;</code>
             */
            public static final int WIFI_SUCCESS_VALUE = 3;
            /**
             * <code>WIFI_AP_NOT_FOUND = 4;</code>
             */
            public static final int WIFI_AP_NOT_FOUND_VALUE = 4;
            /**
             * <code>WIFI_CONNECT_FAIL = 5;</code>
             */
            public static final int WIFI_CONNECT_FAIL_VALUE = 5;


            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static WIFI_STATUS_ERROR_Type valueOf(int value) {
                return forNumber(value);
            }

            public static WIFI_STATUS_ERROR_Type forNumber(int value) {
                switch (value) {
                    case 0:
                        return WIFI_OUTAGE;
                    case 1:
                        return WIFI_RESTORED;
                    case 2:
                        return WIFI_ERROR;
                    case 3:
                        return WIFI_SUCCESS;
                    case 4:
                        return WIFI_AP_NOT_FOUND;
                    case 5:
                        return WIFI_CONNECT_FAIL;
                    default:
                        return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<WIFI_STATUS_ERROR_Type>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final com.google.protobuf.Internal.EnumLiteMap<
                    WIFI_STATUS_ERROR_Type> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<WIFI_STATUS_ERROR_Type>() {
                        public WIFI_STATUS_ERROR_Type findValueByNumber(int number) {
                            return WIFI_STATUS_ERROR_Type.forNumber(number);
                        }
                    };

            public static com.google.protobuf.Internal.EnumVerifier
            internalGetVerifier() {
                return WIFI_STATUS_ERROR_TypeVerifier.INSTANCE;
            }

            private static final class WIFI_STATUS_ERROR_TypeVerifier implements
                    com.google.protobuf.Internal.EnumVerifier {
                static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                        new WIFI_STATUS_ERROR_TypeVerifier();

                public boolean isInRange(int number) {
                    return WIFI_STATUS_ERROR_Type.forNumber(number) != null;
                }
            }

            private final int value;

            private WIFI_STATUS_ERROR_Type(int value) {
                this.value = value;
            }
        }

        private static final WifiStatus DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new WifiStatus();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    WifiStatus.class, DEFAULT_INSTANCE);
        }

        public static WifiStatus getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<WifiStatus> PARSER;
        public static com.google.protobuf.Parser<WifiStatus> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
